/*
 * Holds one page of test-task results: the outer object carries the paging counters and a list of
 * nested task records. Only the nested record implements Parcelable, so a single task can be
 * passed through an Android Parcel while the page wrapper cannot. Each task record is a plain
 * holder with getters and setters plus two derived views, a score-display check and a progress
 * string. Parcel support depends on writeToParcel and the Parcel constructor handling the same
 * fields in the same order, which is not the declaration order.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TestTaskVoListEntity {

    /**
     * The four paging counters are stored exactly as set; no method here computes one from another
     * or checks them against the size of data.
     */
    private int currentPage;
    private int pageRow;
    private int pages;
    private int total;

    /**
     * Null until setData is called; getData returns the same list reference that was stored, not a
     * copy.
     */
    private List<TestTaskEntity> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageRow() {
        return pageRow;
    }

    public void setPageRow(int pageRow) {
        this.pageRow = pageRow;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TestTaskEntity> getData() {
        return data;
    }

    public void setData(List<TestTaskEntity> data) {
        this.data = data;
    }

    /**
     * A single task record; the public no-arg constructor leaves strings null, ints and longs at
     * zero and getCredit at 0.0, while the protected constructor rebuilds a record from a Parcel
     * filled by writeToParcel.
     */
    public static class TestTaskEntity implements Parcelable {
        private String examId;
        private String title;
        private long examStart;
        private long examEnd;
        private String settingOption;
        private String tips;
        private String describe;
        private String examDescribe;
        private int state;
        private double getCredit;
        private String settingAnswer;
        private long answerShowBeginTime;
        private long answerShowOverTime;
        private String showAnswerForever;
        /**
         * Both counts default to zero and feed getParenct; they are parcelled as the last two
         * ints, totalSubjectNumber first.
         */
        private int totalSubjectNumber, writeSubjectNumber;

        /**
         * Compares settingOption with the literal "2", so it is true only for exactly that string;
         * settingOption must be set before this is called, because a null value makes the equals
         * call throw NullPointerException.
         */
        public boolean isShowScore(){
            return settingOption.equals("2");
        }

        /**
         * Builds "written/total" by string concatenation, for example writeSubjectNumber 3 and
         * totalSubjectNumber 10 give "3/10"; no division is done, so a zero total just yields
         * "0/0".
         */
        public String getParenct() {
            return writeSubjectNumber+"/"+totalSubjectNumber;
        }

        public int getTotalSubjectNumber() {
            return totalSubjectNumber;
        }

        public void setTotalSubjectNumber(int totalSubjectNumber) {
            this.totalSubjectNumber = totalSubjectNumber;
        }

        public int getWriteSubjectNumber() {
            return writeSubjectNumber;
        }

        public void setWriteSubjectNumber(int writeSubjectNumber) {
            this.writeSubjectNumber = writeSubjectNumber;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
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

        public double getGetCredit() {
            return getCredit;
        }

        public void setGetCredit(double getCredit) {
            this.getCredit = getCredit;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.examId);
            dest.writeString(this.title);
            dest.writeLong(this.examStart);
            dest.writeLong(this.examEnd);
            dest.writeString(this.settingOption);
            dest.writeString(this.tips);
            dest.writeString(this.describe);
            dest.writeString(this.examDescribe);
            dest.writeInt(this.state);
            dest.writeString(this.settingAnswer);
            dest.writeLong(this.answerShowBeginTime);
            dest.writeLong(this.answerShowOverTime);
            dest.writeString(this.showAnswerForever);
            dest.writeDouble(this.getCredit);
            dest.writeInt(this.totalSubjectNumber);
            dest.writeInt(this.writeSubjectNumber);
        }

        public TestTaskEntity() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding a field means
         * inserting the write and the read at matching positions in both methods.
         */
        protected TestTaskEntity(Parcel in) {
            this.examId = in.readString();
            this.title = in.readString();
            this.examStart = in.readLong();
            this.examEnd = in.readLong();
            this.settingOption = in.readString();
            this.tips = in.readString();
            this.describe = in.readString();
            this.examDescribe = in.readString();
            this.state = in.readInt();
            this.settingAnswer = in.readString();
            this.answerShowBeginTime = in.readLong();
            this.answerShowOverTime = in.readLong();
            this.showAnswerForever = in.readString();
            this.getCredit = in.readDouble();
            this.totalSubjectNumber = in.readInt();
            this.writeSubjectNumber = in.readInt();
        }

        /**
         * Required by the Parcelable contract; createFromParcel delegates to the Parcel
         * constructor and newArray only allocates an empty typed array of the requested size.
         */
        public static final Creator<TestTaskEntity> CREATOR = new Creator<TestTaskEntity>() {
            @Override
            public TestTaskEntity createFromParcel(Parcel source) {
                return new TestTaskEntity(source);
            }

            @Override
            public TestTaskEntity[] newArray(int size) {
                return new TestTaskEntity[size];
            }
        };
    }
}
