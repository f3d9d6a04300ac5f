/*
 * Holds one page of exam task results: page counters plus a list of nested task records.
 * TestTaskEntity stores one exam's fields and two derived views: whether the score is visible, and
 * an answered/total progress string. TestTaskEntity can be sent between Android components through
 * a Parcel. writeToParcel and the Parcel constructor must touch the fields in the same order, or
 * values land in the wrong fields.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TestTaskVoListEntity {

    /**
     * currentPage, pageRow, pages and total are stored exactly as set; nothing here checks them
     * against the size of data.
     */
    private int currentPage;
    private int pageRow;
    private int pages;
    private int total;
    /**
     * May be null until setData is called; getData returns the same list reference that was set.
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
     * One exam task. It is filled through setters after the no-arg constructor, or rebuilt from a
     * Parcel through CREATOR.
     */
    public static class TestTaskEntity implements Parcelable {
        private String examId;
        private String title;
        private long examStart;
        private long examEnd;
        /**
         * Read by isShowScore; only the exact value "2" counts there.
         */
        private String settingOption;
        private String tips;
        private String describe;
        private String examDescribe;
        private int state;
        private double getCredit;
        private String settingAnswer;
        private long answerShowBeginTime;
        private long answerShowOverTime;
        private String showAnswerForever;// 是否永久显示正确答案

        /**
         * Together with writeSubjectNumber, feeds getParenct.
         */
        private int totalSubjectNumber;// 总题数
        private int writeSubjectNumber;// 总共作答数

        /**
         * 当前考试任务是否可看到成绩
         */
        public boolean isShowScore(){
            // settingOption must be non-null, because equals is called on it. The check is
            // case-sensitive and exact, so " 2" or "02" gives false.
            return settingOption.equals("2");
        }

        /**
         * Builds the text as answered count, slash, total count. For example, writeSubjectNumber 3
         * and totalSubjectNumber 10 give "3/10". There is no division, so a total of 0 just gives
         * "3/0".
         */
        public String getParenct(){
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
            // Returns 0 because only strings, longs, ints and a double are written, with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract for the Parcel constructor. getCredit is
            // written after showAnswerForever, not in declaration order, and the reader follows
            // that same order.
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

        /**
         * Leaves every field at its default: null strings, zero numbers.
         */
        public TestTaskEntity(){}

        /**
         * Used only through CREATOR. It reads values back in exactly the order writeToParcel wrote
         * them, so adding a field means adding it at the same position in both methods.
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
         * The Android Parcelable mechanism looks up this static CREATOR field to rebuild instances
         * from a Parcel.
         */
        public static final Parcelable.Creator<TestTaskEntity> CREATOR = new Parcelable.Creator<TestTaskEntity>() {
            @Override
            public TestTaskEntity createFromParcel(Parcel source) {
                return new TestTaskEntity(source);
            }

            @Override
            public TestTaskEntity[] newArray(int size) {
                // Returns an array of the requested length whose slots are all null.
                return new TestTaskEntity[size];
            }
        };
    }
}
