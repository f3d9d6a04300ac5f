/*
 * Groups lecture event payloads. Play start, play completion, and manual and automatic progress
 * marking each wrap one Lecture with a getter and setter. The download events carry a course id,
 * and the added-download event also carries the LectureDownloadEntity. The running-lecture
 * deletion event adds a count of deleted lectures.
 */
package cn.quanodex.xinghuo.course.control.event;

import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

public class LectureEvent {

    public static class LecturePlayEvent {

        private Lecture lecture;

        public LecturePlayEvent(Lecture lecture) {
            this.lecture = lecture;
        }

        public Lecture getLecture() {
            return lecture;
        }

        public void setLecture(Lecture lecture) {
            this.lecture = lecture;
        }

    }

    public static class LecturePlayCompleteEvent {

        private Lecture lecture;

        public LecturePlayCompleteEvent(Lecture lecture) {
            this.lecture = lecture;
        }

        public Lecture getLecture() {
            return lecture;
        }

        public void setLecture(Lecture lecture) {
            this.lecture = lecture;
        }

    }

    public static class MarkProgressEvent {

        private Lecture lecture;

        public MarkProgressEvent(Lecture lecture) {
            this.lecture = lecture;
        }

        public Lecture getLecture() {
            return lecture;
        }

        public void setLecture(Lecture lecture) {
            this.lecture = lecture;
        }

    }

    /**
     * Has the same shape as MarkProgressEvent; only its separate type lets receivers tell the two
     * apart.
     */
    public static class AutoMarkProgressEvent {

        private Lecture lecture;

        public AutoMarkProgressEvent(Lecture lecture) {
            this.lecture = lecture;
        }

        public Lecture getLecture() {
            return lecture;
        }

        public void setLecture(Lecture lecture) {
            this.lecture = lecture;
        }

    }

    public static class DeleteDownloadLectureEvent {

        /**
         * Carries only the course id, not which lecture was deleted.
         */
        public DeleteDownloadLectureEvent(String courseId) {
            mCourseId = courseId;
        }

        public String mCourseId;
    }

    /**
     * Both public fields are assigned in the constructor, and receivers read them directly.
     */
    public static class AddDownloadLectureEvent {

        public AddDownloadLectureEvent(String courseId, LectureDownloadEntity entity) {
            mCourseId = courseId;
            mEntity = entity;
        }

        public LectureDownloadEntity mEntity;

        public String mCourseId;

    }

    public static class DeleteRunningLectureEvent {

        public DeleteRunningLectureEvent(String courseId) {
            mCourseId = courseId;
        }

        public DeleteRunningLectureEvent(String courseId, int deletedLectureNumber) {
            mCourseId = courseId;
            mDeletedRunningLectureNumber = deletedLectureNumber;
        }

        public String mCourseId;
        /**
         * Starts at 1, so the one-argument constructor reports a single deleted running lecture;
         * the two-argument constructor replaces it with the given count.
         */
        public int mDeletedRunningLectureNumber = 1;
    }

}
