/*
 * Models the reply for one question. subject carries the question, wSubject what the student
 * saved, and response a nested status beside the one inherited from EduCommResponse. Each option
 * carries both its correct flag and the device-side answer state. A screen can therefore render
 * the choices, record picks in wSubmitAnswers or multiChecked, and compare them with isTrue.
 * Setters and getters only store and return references, so lists may be null.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * Answer of getSubjectDetailsBySubjectIdAndPaperPartId.do: one question of a paper part
 * (subject), the student's saved answers to it (wSubject, null when nothing was saved) and, when
 * the answer sheet was already handed in elsewhere, a nested response whose resultCode is -1.
 */
public class SubjectDetailsEntity extends EduCommResponse {

    /**
     * A separate object from the inherited status and not merged into it; read it on its own even
     * when the outer call succeeded.
     */
    private EduCommResponse response;
    private SubjectBean subject;
    private WSubjectBean wSubject;

    public EduCommResponse getResponse() {
        return response;
    }

    public void setResponse(EduCommResponse response) {
        this.response = response;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    public WSubjectBean getwSubject() {
        return wSubject;
    }

    public void setwSubject(WSubjectBean wSubject) {
        this.wSubject = wSubject;
    }

    /**
     * The question: its text, its options (choice questions), the reference answers (essay
     * questions) and the resolution shown with the answers.
     */
    public static class SubjectBean {
        private String id;
        private String content;
        private String resolution;
        /**
         * Reference answers as text. For choice questions the right options are marked instead by
         * isTrue on each OptionsBean.
         */
        private List<String> answers;
        /**
         * Null or empty for questions without choices; guard before iterating.
         */
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }
    }

    /**
     * What the student saved for the question: option ids for choice questions, the text for an
     * essay question.
     */
    public static class WSubjectBean {
        /**
         * Restoring picks means matching each entry against an option id, e.g. submitAnswers
         * ["o2"] marks the option whose id is "o2".
         */
        private List<String> submitAnswers;

        public List<String> getSubmitAnswers() {
            return submitAnswers;
        }

        public void setSubmitAnswers(List<String> submitAnswers) {
            this.submitAnswers = submitAnswers;
        }
    }

    /**
     * One option of a choice question. wSubmitAnswers (the id of the chosen option, "" when not
     * chosen) and multiChecked are set on the device while the student answers.
     */
    public static class OptionsBean {
        private String id;
        private String content;
        /**
         * Marks a correct option; its accessors are spelled isIsTrue and setIsTrue.
         */
        private boolean isTrue;
        /**
         * Initialised non-null, so calling equals on it cannot throw before any pick. Passing null
         * to setwSubmitAnswers would undo that.
         */
        private String wSubmitAnswers = "";
        /**
         * A flag separate from wSubmitAnswers: setting one does not update the other, so a screen
         * must keep them in step.
         */
        private boolean multiChecked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isIsTrue() {
            return isTrue;
        }

        public void setIsTrue(boolean isTrue) {
            this.isTrue = isTrue;
        }

        public String getwSubmitAnswers() {
            return wSubmitAnswers;
        }

        public void setwSubmitAnswers(String wSubmitAnswers) {
            this.wSubmitAnswers = wSubmitAnswers;
        }

        public boolean isMultiChecked() {
            return multiChecked;
        }

        public void setMultiChecked(boolean multiChecked) {
            this.multiChecked = multiChecked;
        }
    }
}
