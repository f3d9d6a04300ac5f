/*
 * Holds a student's exam paper record together with its parts, exam details and automatic-question
 * settings as mutable beans that can be passed between Android components through a Parcel. Each
 * class writes its fields in writeToParcel and reads them back in a protected Parcel constructor,
 * and both must follow the same sequence. Each static CREATOR is what the framework, and
 * typed-list reads, call to rebuild an instance. Serialization nests: the outer entity writes a
 * typed list of PaperPart and a parcelable ExamBean. A PaperPart writes its SubjectPartContent
 * list and an AutoQuest, and an ExamBean writes a StudentPaper and a Paper, neither of which
 * carries any fields.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level record. It is built either empty through the no-arg constructor and then filled by
 * setters, or rebuilt from a Parcel through CREATOR. No method here checks or changes values
 * beyond plain assignment.
 */
public class StudentPaperWithPaperPartsRoughEntity implements Parcelable {
    /**
     * Accessors for the backsubj and limit flags sit above the field declarations. Both flags
     * travel as the last two bytes of this class's parcel form.
     */
    public boolean isBacksubj() {
        return backsubj;
    }

    public void setBacksubj(boolean backsubj) {
        this.backsubj = backsubj;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    /**
     * All String fields may be null. Parcel.writeString and readString carry null through, so a
     * null id written out comes back as null.
     */
    private String id;
    private String examId;
    private String studentId;
    private String paperId;
    private String paperName;
    private String paperDescribe;
    private String examDescribe;
    /**
     * The plain int state defaults to 0 on a newly constructed instance; no range is enforced by
     * this class.
     */
    private int state;
    /**
     * The field is named getCredit, so its accessor pair is getGetCredit and setGetCredit.
     */
    private String getCredit;
    private String completeRate;
    private int leftTime;
    private String isScored;
    /**
     * The list fields default to null. Parcel writes a null list as a null marker, and
     * createStringArrayList or createTypedArrayList then returns null rather than an empty list.
     */
    private List<String> paperPartIds;
    private List<PaperPart> paperParts;
    /**
     * Nested ExamBean, written with writeParcelable so the class name precedes its contents; null
     * is allowed and reads back as null.
     */
    private ExamBean exam;
    private int totalTime;
    
    /**
     * Both booleans default to false and are encoded as a single byte each in the parcel.
     */
    private boolean backsubj;
    private boolean limit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperDescribe() {
        return paperDescribe;
    }

    public void setPaperDescribe(String paperDescribe) {
        this.paperDescribe = paperDescribe;
    }

    public String getExamDescribe() {
        return examDescribe;
    }

    public void setExamDescribe(String examDescribe) {
        this.examDescribe = examDescribe;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGetCredit() {
        return getCredit;
    }

    public void setGetCredit(String getCredit) {
        this.getCredit = getCredit;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public String getIsScored() {
        return isScored;
    }

    public void setIsScored(String isScored) {
        this.isScored = isScored;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it are seen by this
     * entity and by anything later written to a Parcel.
     */
    public List<String> getPaperPartIds() {
        return paperPartIds;
    }

    public void setPaperPartIds(List<String> paperPartIds) {
        this.paperPartIds = paperPartIds;
    }

    public List<PaperPart> getPaperParts() {
        return paperParts;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show up here.
     */
    public void setPaperParts(List<PaperPart> paperParts) {
        this.paperParts = paperParts;
    }

    public ExamBean getExam() {
        return exam;
    }

    public void setExam(ExamBean exam) {
        this.exam = exam;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }


    /**
     * Leaves every field at its Java default (null, 0 or false) for callers that fill the entity
     * through setters.
     */
    public StudentPaperWithPaperPartsRoughEntity() {
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.examId);
        dest.writeString(this.studentId);
        dest.writeString(this.paperId);
        dest.writeString(this.paperName);
        dest.writeString(this.paperDescribe);
        dest.writeString(this.examDescribe);
        // state and leftTime are written as ints between strings; swapping their order with a
        // neighbouring string on only one side would misread the stream.
        dest.writeInt(this.state);
        dest.writeString(this.getCredit);
        dest.writeString(this.completeRate);
        dest.writeInt(this.leftTime);
        dest.writeString(this.isScored);
        // Writes the part id strings as a counted string list, or a null marker when the list is
        // null.
        dest.writeStringList(this.paperPartIds);
        // Each PaperPart in the list is written through its own writeToParcel, so PaperPart's
        // field order is embedded in this stream too.
        dest.writeTypedList(this.paperParts);
        // The flags passed in are forwarded so the nested ExamBean sees the same write flags.
        dest.writeParcelable(this.exam, flags);
        dest.writeInt(this.totalTime);
        // true becomes byte 1 and false becomes byte 0.
        dest.writeByte(backsubj ? (byte)1 :(byte) 0);
        dest.writeByte(limit ? (byte)1 :(byte) 0);
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them; it is reached through
     * CREATOR.createFromParcel.
     */
    protected StudentPaperWithPaperPartsRoughEntity(Parcel in) {
        this.id = in.readString();
        this.examId = in.readString();
        this.studentId = in.readString();
        this.paperId = in.readString();
        this.paperName = in.readString();
        this.paperDescribe = in.readString();
        this.examDescribe = in.readString();
        this.state = in.readInt();
        this.getCredit = in.readString();
        this.completeRate = in.readString();
        this.leftTime = in.readInt();
        this.isScored = in.readString();
        // Rebuilds a fresh ArrayList of strings from the stream, or null if a null list was
        // written.
        this.paperPartIds = in.createStringArrayList();
        // Uses PaperPart.CREATOR to rebuild each part in turn; this relies on PaperPart reading
        // back exactly what its writeToParcel wrote.
        this.paperParts = in.createTypedArrayList(PaperPart.CREATOR);
        // writeParcelable stored the class name, and ExamBean's class loader is used to resolve it
        // to the right CREATOR.
        this.exam = in.readParcelable(ExamBean.class.getClassLoader());
        this.totalTime = in.readInt();
        // Any nonzero byte reads as true, so the 1/0 encoding written above round-trips exactly.
        this.backsubj = in.readByte()!= 0;
        this.limit = in.readByte()!= 0;
    }

    /**
     * The framework finds this public static final field by the name CREATOR when it unparcels the
     * entity or a typed list of it.
     */
    public static final Creator<StudentPaperWithPaperPartsRoughEntity> CREATOR = new Creator<StudentPaperWithPaperPartsRoughEntity>() {
        @Override
        public StudentPaperWithPaperPartsRoughEntity createFromParcel(Parcel source) {
            return new StudentPaperWithPaperPartsRoughEntity(source);
        }

        @Override
        public StudentPaperWithPaperPartsRoughEntity[] newArray(int size) {
            return new StudentPaperWithPaperPartsRoughEntity[size];
        }
    };

    /**
     * One part of a paper. It carries its own limit flag and state, separate from the outer
     * entity's fields of the same names, plus subject-id lists and an optional AutoQuest.
     */
    public static class PaperPart implements Parcelable {
        private String id;
        private String name;
        private String describe;
        private int timeAmount;
        private boolean limit;
        private int itemAmount;
        private String credit;
        private int state;
        private String createUserId;
        /**
         * createTime here is a long, whereas ExamBean and AutoQuest store their createTime as a
         * String.
         */
        private long createTime;
        private String autoQuestId;
        private String getCredit;
        private String isScored;
        /**
         * subjects, subjectVOs and writeSubjs are plain strings; this class does not parse them.
         */
        private String subjects;
        private String subjectVOs;
        private String writeSubjs;
        private AutoQuest autoQuest;
        private List<SubjectPartContent> subjectPartContents;
        /**
         * Because the fields start with a single lowercase letter, the accessors are named
         * getwSubjectIds and getcSubjectIds, which bean tools may map to properties differently.
         */
        private List<String> wSubjectIds;
        private String wwithSubjectIds;
        private List<String> cSubjectIds;

        public AutoQuest getAutoQuest() {
            return autoQuest;
        }

        public void setAutoQuest(AutoQuest autoQuest) {
            this.autoQuest = autoQuest;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getTimeAmount() {
            return timeAmount;
        }

        public void setTimeAmount(int timeAmount) {
            this.timeAmount = timeAmount;
        }

        public boolean isLimit() {
            return limit;
        }

        public void setLimit(boolean limit) {
            this.limit = limit;
        }

        public int getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(int itemAmount) {
            this.itemAmount = itemAmount;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<SubjectPartContent> getSubjectPartContents() {
            return subjectPartContents;
        }

        public void setSubjectPartContents(List<SubjectPartContent> subjectPartContents) {
            this.subjectPartContents = subjectPartContents;
        }

        public List<String> getwSubjectIds() {
            // Returns the live list reference; editing it edits this part.
            return wSubjectIds;
        }

        public void setwSubjectIds(List<String> wSubjectIds) {
            this.wSubjectIds = wSubjectIds;
        }

        public String getWwithSubjectIds() {
            return wwithSubjectIds;
        }

        public void setWwithSubjectIds(String wwithSubjectIds) {
            this.wwithSubjectIds = wwithSubjectIds;
        }

        public List<String> getcSubjectIds() {
            return cSubjectIds;
        }

        public void setcSubjectIds(List<String> cSubjectIds) {
            this.cSubjectIds = cSubjectIds;
        }


        public String getAutoQuestId() {
            return autoQuestId;
        }

        public void setAutoQuestId(String autoQuestId) {
            this.autoQuestId = autoQuestId;
        }

        public String getGetCredit() {
            return getCredit;
        }

        public void setGetCredit(String getCredit) {
            this.getCredit = getCredit;
        }

        public String getIsScored() {
            return isScored;
        }

        public void setIsScored(String isScored) {
            this.isScored = isScored;
        }

        public String getSubjects() {
            return subjects;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        public String getSubjectVOs() {
            return subjectVOs;
        }

        public void setSubjectVOs(String subjectVOs) {
            this.subjectVOs = subjectVOs;
        }

        public String getWriteSubjs() {
            return writeSubjs;
        }

        public void setWriteSubjs(String writeSubjs) {
            this.writeSubjs = writeSubjs;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.describe);
            dest.writeInt(this.timeAmount);
            // limit is written as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.limit ? (byte) 1 : (byte) 0);
            dest.writeInt(this.itemAmount);
            dest.writeString(this.credit);
            dest.writeInt(this.state);
            dest.writeString(this.createUserId);
            // createTime is written as a long, so it occupies 8 bytes where the string fields
            // around it are length-prefixed.
            dest.writeLong(this.createTime);
            // Each SubjectPartContent writes its three strings through its own writeToParcel.
            dest.writeTypedList(this.subjectPartContents);
            dest.writeStringList(this.wSubjectIds);
            dest.writeString(this.wwithSubjectIds);
            dest.writeStringList(this.cSubjectIds);
            dest.writeString(this.autoQuestId);
            dest.writeString(this.getCredit);
            dest.writeString(this.isScored);
            dest.writeString(this.subjects);
            dest.writeString(this.subjectVOs);
            dest.writeString(this.writeSubjs);
            // autoQuest may be null; writeParcelable then writes a null marker, and readParcelable
            // returns null.
            dest.writeParcelable(this.autoQuest, flags);
        }

        /**
         * Empty part with default values, for filling through setters.
         */
        public PaperPart() {
        }

        /**
         * Mirrors writeToParcel read for read; it is called through PaperPart.CREATOR, including
         * from the outer entity's createTypedArrayList.
         */
        protected PaperPart(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.describe = in.readString();
            this.timeAmount = in.readInt();
            this.limit = in.readByte() != 0;
            this.itemAmount = in.readInt();
            this.credit = in.readString();
            this.state = in.readInt();
            this.createUserId = in.readString();
            this.createTime = in.readLong();
            // Rebuilds the content list with SubjectPartContent.CREATOR.
            this.subjectPartContents = in.createTypedArrayList(SubjectPartContent.CREATOR);
            this.wSubjectIds = in.createStringArrayList();
            this.wwithSubjectIds = in.readString();
            this.cSubjectIds = in.createStringArrayList();
            this.autoQuestId = in.readString();
            this.getCredit = in.readString();
            this.isScored = in.readString();
            this.subjects = in.readString();
            this.subjectVOs = in.readString();
            this.writeSubjs = in.readString();
            // Resolves the class name written by writeParcelable using AutoQuest's class loader.
            this.autoQuest = in.readParcelable(AutoQuest.class.getClassLoader());
        }

        /**
         * Needed both for direct unparceling and for the outer entity's typed-list read of
         * paperParts.
         */
        public static final Creator<PaperPart> CREATOR = new Creator<PaperPart>() {
            @Override
            public PaperPart createFromParcel(Parcel source) {
                return new PaperPart(source);
            }

            @Override
            public PaperPart[] newArray(int size) {
                return new PaperPart[size];
            }
        };
    }

    /**
     * Entry tying a subject id to a type and state. Unlike the int state elsewhere in this file,
     * its state is a String, and it is parceled as three strings.
     */
    public static class SubjectPartContent implements Parcelable {
        private String subjectId;
        private String type;
        private String state;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.subjectId);
            dest.writeString(this.type);
            dest.writeString(this.state);
        }

        public SubjectPartContent() {
        }

        /**
         * Reads subjectId, type and state back in the order they were written.
         */
        protected SubjectPartContent(Parcel in) {
            this.subjectId = in.readString();
            this.type = in.readString();
            this.state = in.readString();
        }

        /**
         * Used by PaperPart when it reads its subjectPartContents list.
         */
        public static final Creator<SubjectPartContent> CREATOR = new Creator<SubjectPartContent>() {
            @Override
            public SubjectPartContent createFromParcel(Parcel source) {
                return new SubjectPartContent(source);
            }

            @Override
            public SubjectPartContent[] newArray(int size) {
                return new SubjectPartContent[size];
            }
        };
    }

    /**
     * Exam details attached to the outer entity. It holds timing fields as longs, string settings,
     * id lists and two nested parcelables that carry no fields.
     */
    public static class ExamBean implements Parcelable {
        private String id;
        private String title;
        private String describe;
        private long examStart;
        private long examEnd;
        private String settingOption;
        private int state;
        private int taskState;
        /**
         * tips is stored as a String, but getTips below returns it typed as Object, so callers
         * need a cast to treat it as text.
         */
        private String tips;
        private String createId;
        /**
         * createTime here is a String, unlike PaperPart's long createTime.
         */
        private String createTime;
        private String settingAnswer;
        private long answerShowBeginTime;
        private long answerShowOverTime;
        private String showAnswerForever;
        private StudentPaper studentPaper;
        private Paper paper;
        /**
         * paperId and studentId are lists of strings here, whereas the outer entity holds single
         * String ids under the same names.
         */
        private List<String> paperId;
        private List<String> studentId;

        /**
         * Setter for tips placed ahead of the other accessors; it accepts a String while the
         * matching getter returns Object.
         */
        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public long getExamStart() {
            return examStart;
        }

        public void setExamStart(long examStart) {
            this.examStart = examStart;
        }

        public long getExamEnd() {
            return examEnd;
        }

        public void setExamEnd(long examEnd) {
            this.examEnd = examEnd;
        }

        public String getSettingOption() {
            return settingOption;
        }

        public void setSettingOption(String settingOption) {
            this.settingOption = settingOption;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTaskState() {
            return taskState;
        }

        public void setTaskState(int taskState) {
            this.taskState = taskState;
        }

        /**
         * Returns the String field typed as Object.
         */
        public Object getTips() {
            return tips;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSettingAnswer() {
            return settingAnswer;
        }

        public void setSettingAnswer(String settingAnswer) {
            this.settingAnswer = settingAnswer;
        }

        public long getAnswerShowBeginTime() {
            return answerShowBeginTime;
        }

        public void setAnswerShowBeginTime(long answerShowBeginTime) {
            this.answerShowBeginTime = answerShowBeginTime;
        }

        public long getAnswerShowOverTime() {
            return answerShowOverTime;
        }

        public void setAnswerShowOverTime(long answerShowOverTime) {
            this.answerShowOverTime = answerShowOverTime;
        }

        public String getShowAnswerForever() {
            return showAnswerForever;
        }

        public void setShowAnswerForever(String showAnswerForever) {
            this.showAnswerForever = showAnswerForever;
        }

        public Paper getPaper() {
            return paper;
        }

        public void setPaper(Paper paper) {
            this.paper = paper;
        }

        public StudentPaper getStudentPaper() {
            return studentPaper;
        }

        public void setStudentPaper(StudentPaper studentPaper) {
            this.studentPaper = studentPaper;
        }

        public List<String> getPaperId() {
            return paperId;
        }

        public void setPaperId(List<String> paperId) {
            this.paperId = paperId;
        }

        public List<String> getStudentId() {
            return studentId;
        }

        public void setStudentId(List<String> studentId) {
            this.studentId = studentId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.describe);
            // examStart and examEnd are written as longs, 8 bytes each, so a change of type on one
            // side alone misaligns the stream.
            dest.writeLong(this.examStart);
            dest.writeLong(this.examEnd);
            dest.writeString(this.settingOption);
            dest.writeInt(this.state);
            dest.writeInt(this.taskState);
            dest.writeString(this.tips);
            dest.writeString(this.createId);
            dest.writeString(this.createTime);
            dest.writeString(this.settingAnswer);
            dest.writeLong(this.answerShowBeginTime);
            dest.writeLong(this.answerShowOverTime);
            dest.writeString(this.showAnswerForever);
            dest.writeStringList(this.paperId);
            dest.writeStringList(this.studentId);
            // StudentPaper and Paper write no fields of their own, so each contributes only what
            // writeParcelable itself records, or a null marker when the value is null.
            dest.writeParcelable(this.studentPaper, flags);
            dest.writeParcelable(this.paper, flags);
        }

        public ExamBean() {
        }

        /**
         * Mirrors writeToParcel; reached through ExamBean.CREATOR from the outer entity's
         * readParcelable call.
         */
        protected ExamBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.describe = in.readString();
            this.examStart = in.readLong();
            this.examEnd = in.readLong();
            this.settingOption = in.readString();
            this.state = in.readInt();
            this.taskState = in.readInt();
            this.tips = in.readString();
            this.createId = in.readString();
            this.createTime = in.readString();
            this.settingAnswer = in.readString();
            this.answerShowBeginTime = in.readLong();
            this.answerShowOverTime = in.readLong();
            this.showAnswerForever = in.readString();
            // The id lists come back as new ArrayLists, or as null if null was written.
            this.paperId = in.createStringArrayList();
            this.studentId = in.createStringArrayList();
            // Nested objects are resolved with their own class loaders, in the same sequence
            // writeParcelable used.
            this.studentPaper = in.readParcelable(StudentPaper.class.getClassLoader());
            this.paper = in.readParcelable(Paper.class.getClassLoader());
        }

        /**
         * Used by the framework when unparceling an ExamBean directly or as the outer entity's
         * exam.
         */
        public static final Creator<ExamBean> CREATOR = new Creator<ExamBean>() {
            @Override
            public ExamBean createFromParcel(Parcel source) {
                return new ExamBean(source);
            }

            @Override
            public ExamBean[] newArray(int size) {
                return new ExamBean[size];
            }
        };
    }

    /**
     * Parcelable holder with no fields. Its only constructor is the protected Parcel one, so
     * outside this package and its subclasses an instance can be made only through CREATOR.
     */
    public static class Paper implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, which keeps it balanced with the Parcel constructor that reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Reads nothing from the stream, matching the empty writeToParcel.
         */
        protected Paper(Parcel in) {
        }

        /**
         * Called by ExamBean's readParcelable to rebuild a non-null paper.
         */
        public static final Creator<Paper> CREATOR = new Creator<Paper>() {
            @Override
            public Paper createFromParcel(Parcel in) {
                return new Paper(in);
            }

            @Override
            public Paper[] newArray(int size) {
                return new Paper[size];
            }
        };
    }

    /**
     * Same empty shape as Paper: no fields, an empty write, and an empty Parcel constructor, with
     * creation limited to CREATOR outside the package and subclasses.
     */
    public static class StudentPaper implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, which stays balanced with the Parcel constructor that reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Reads nothing from the stream, matching the empty writeToParcel.
         */
        protected StudentPaper(Parcel in) {
        }

        /**
         * Called by ExamBean's readParcelable to rebuild a non-null studentPaper.
         */
        public static final Creator<StudentPaper> CREATOR = new Creator<StudentPaper>() {
            @Override
            public StudentPaper createFromParcel(Parcel in) {
                return new StudentPaper(in);
            }

            @Override
            public StudentPaper[] newArray(int size) {
                return new StudentPaper[size];
            }
        };
    }

    /**
     * Settings record attached to a PaperPart. It holds four boolean flags, three int counts and
     * string metadata, and is parceled as one string, four bytes, three ints and three strings.
     */
    public static class AutoQuest implements Parcelable {
        private String id;
        private boolean subNonOrder;
        private boolean optionNonOrder;
        private boolean backPre;
        private boolean examRate;
        /**
         * simple, normal and difficulty are plain ints with no range checks; they are written and
         * read in that order.
         */
        private int simple;
        private int normal;
        private int difficulty;
        private String state;
        private String createUserId;
        private String createTime;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setSubNonOrder(boolean subNonOrder) {
            this.subNonOrder = subNonOrder;
        }

        /**
         * The boolean getters use a get prefix rather than is, so tools that look for
         * isSubNonOrder will not find them.
         */
        public boolean getSubNonOrder() {
            return subNonOrder;
        }

        public void setOptionNonOrder(boolean optionNonOrder) {
            this.optionNonOrder = optionNonOrder;
        }

        public boolean getOptionNonOrder() {
            return optionNonOrder;
        }

        public void setBackPre(boolean backPre) {
            this.backPre = backPre;
        }

        public boolean getBackPre() {
            return backPre;
        }

        public void setExamRate(boolean examRate) {
            this.examRate = examRate;
        }

        public boolean getExamRate() {
            return examRate;
        }

        public void setSimple(int simple) {
            this.simple = simple;
        }

        public int getSimple() {
            return simple;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public int getNormal() {
            return normal;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeByte(this.subNonOrder ? (byte) 1 : (byte) 0);
            dest.writeByte(this.optionNonOrder ? (byte) 1 : (byte) 0);
            dest.writeByte(this.backPre ? (byte) 1 : (byte) 0);
            dest.writeByte(this.examRate ? (byte) 1 : (byte) 0);
            // The three counts follow as 4-byte ints, then the three trailing strings.
            dest.writeInt(this.simple);
            dest.writeInt(this.normal);
            dest.writeInt(this.difficulty);
            dest.writeString(this.state);
            dest.writeString(this.createUserId);
            dest.writeString(this.createTime);
        }

        /**
         * Empty settings with all flags false and all counts 0, for filling through setters.
         */
        public AutoQuest() {
        }

        /**
         * Reads in the same sequence as writeToParcel; any nonzero flag byte becomes true.
         */
        protected AutoQuest(Parcel in) {
            this.id = in.readString();
            this.subNonOrder = in.readByte() != 0;
            this.optionNonOrder = in.readByte() != 0;
            this.backPre = in.readByte() != 0;
            this.examRate = in.readByte() != 0;
            this.simple = in.readInt();
            this.normal = in.readInt();
            this.difficulty = in.readInt();
            this.state = in.readString();
            this.createUserId = in.readString();
            this.createTime = in.readString();
        }

        /**
         * Used by PaperPart's readParcelable to rebuild its autoQuest.
         */
        public static final Creator<AutoQuest> CREATOR = new Creator<AutoQuest>() {
            @Override
            public AutoQuest createFromParcel(Parcel source) {
                return new AutoQuest(source);
            }

            @Override
            public AutoQuest[] newArray(int size) {
                return new AutoQuest[size];
            }
        };
    }
}
