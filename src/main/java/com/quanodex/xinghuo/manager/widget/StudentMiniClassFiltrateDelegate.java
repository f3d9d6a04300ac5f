/*
 * Builds the mini-class version of the student filter panel. Besides grade and campus from
 * StudentFiltrateDelegate, it inflates five InfoItemDelegate rows from ViewStubs and holds the
 * chosen criteria in its own RequestParam. The stubs are located by findView, which the base
 * constructor calls before this class's constructor body. The constructor then inflates each row
 * once and calls onClearFilter so the panel starts from an empty parameter object. setRequestParam
 * swaps in a saved parameter object and shows its key strings, and RequestParam.compare orders two
 * filter states field by field.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.quanodex.xinghuo.manager.R;

import java.util.Comparator;

import org.apache.commons.lang.Validate;

public class StudentMiniClassFiltrateDelegate extends StudentFiltrateDelegate {
    /**
     * These fields are set in findView during the base constructor, before this class's
     * initializers run. They have no initializer, so the found views survive; adding one would
     * overwrite them before the init methods inflate the stubs.
     */
    ViewStub yearViewStub;
    public InfoItemDelegate yearDelegate;
    ViewStub quarterViewStub;
    public InfoItemDelegate quarterDelegate;
    public InfoItemDelegate studentManagerTeacherDelegate;
    ViewStub classManagerViewStub;
    public InfoItemDelegate teacherDelegate;
    ViewStub tearchViewStub;
    public InfoItemDelegate miniclassStudentStyle;
    ViewStub miniclassStudentStyleViewStub;
    /**
     * The same view the base findView attaches the clear listener to. The cast means the layout's
     * clearFilter view must be a Button, or findView throws ClassCastException.
     */
    Button clearFilter;

    /**
     * Mini-class filter state. The plain fields feed compare, and the *Key fields are the strings
     * setRequestParam shows on the rows. All fields start as "", so the getters give null only
     * after a setter was passed null.
     */
    public static class RequestParam extends BaseRequestParam implements Comparator<RequestParam> {
        protected String studyManager = "";
        protected String year = "";
        protected String quarter = "";
        protected String miniclassStudentStatus = "";// 学生状态
        protected String teacher = "";// 老师

        protected String studyManagerKey = "";
        protected String yearKey = "";
        protected String quarterKey = "";
        protected String miniclassStudentStatusKey = "";
        protected String teacherKey = "";
        protected String beginNumKey = "";// 期数
        protected String endNumKey = "";// 期数

        /**
         * 学管
         */
        public String getStudyManager() {
            return studyManager;
        }

        public void setStudyManager(String studyManager) {
            this.studyManager = studyManager;
        }

        /**
         * 项目年
         */
        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * 项目季度
         */
        public String getQuarter() {
            return quarter;
        }

        public void setQuarter(String quarter) {
            this.quarter = quarter;
        }

        /**
         * 学生状态
         */
        public String getMiniclassStudentStatus() {
            return miniclassStudentStatus;
        }

        public void setMiniclassStudentStatus(String miniclassStudentStatus) {
            this.miniclassStudentStatus = miniclassStudentStatus;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getStudyManagerKey() {
            return studyManagerKey;
        }

        public void setStudyManagerKey(String studyManagerKey) {
            this.studyManagerKey = studyManagerKey;
        }

        public String getYearKey() {
            return yearKey;
        }

        public void setYearKey(String yearKey) {
            this.yearKey = yearKey;
        }

        public String getQuarterKey() {
            return quarterKey;
        }

        public void setQuarterKey(String quarterKey) {
            this.quarterKey = quarterKey;
        }

        public String getMiniclassStudentStatusKey() {
            return miniclassStudentStatusKey;
        }

        public void setMiniclassStudentStatusKey(String miniclassStudentStatusKey) {
            this.miniclassStudentStatusKey = miniclassStudentStatusKey;
        }

        public String getTeacherKey() {
            return teacherKey;
        }

        public void setTeacherKey(String teacherKey) {
            this.teacherKey = teacherKey;
        }

        public String getBeginNumKey() {
            return beginNumKey;
        }

        public void setBeginNumKey(String beginNumKey) {
            this.beginNumKey = beginNumKey;
        }

        public String getEndNumKey() {
            return endNumKey;
        }

        public void setEndNumKey(String endNumKey) {
            this.endNumKey = endNumKey;
        }

        /**
         * Compares grade and campus through the base compare, then quarter,
         * miniclassStudentStatus, studyManager, teacher and year, and returns the first non-zero
         * String.compareTo result. For example, with grade, campus, quarter, status and
         * studyManager equal and teachers "a" and "b", the result is negative and year is never
         * read. The *Key fields do not take part, and 0 means all seven compared fields match.
         */
        @Override
        public int compare(RequestParam lhs, RequestParam rhs) {
            if (super.compare(lhs, rhs) != 0) return super.compare(lhs, rhs);
            if (lhs.getQuarter().compareTo(rhs.getQuarter()) != 0)
                return lhs.getQuarter().compareTo(rhs.getQuarter());
            if (lhs.getMiniclassStudentStatus().compareTo(rhs.getMiniclassStudentStatus()) != 0)
                return lhs.getMiniclassStudentStatus().compareTo(rhs.getMiniclassStudentStatus());
            if (lhs.getStudyManager().compareTo(rhs.getStudyManager()) != 0)
                return lhs.getStudyManager().compareTo(rhs.getStudyManager());
            if (lhs.getTeacher().compareTo(rhs.getTeacher()) != 0)
                return lhs.getTeacher().compareTo(rhs.getTeacher());
            if (lhs.getYear().compareTo(rhs.getYear()) != 0)
                return lhs.getYear().compareTo(rhs.getYear());
            return 0;
        }
    }

    /**
     * Live state returned by getRequestParam. It is replaced, not changed, by onClearFilter and
     * setRequestParam, so earlier references keep their old values.
     */
    public RequestParam miniClassRequestParam = new RequestParam();

    /**
     * Runs from the base constructor, so only view lookups belong here; the row delegates are
     * still null.
     */
    @Override
    protected void findView(View view) {
        super.findView(view);
        clearFilter = (Button) view.findViewById(R.id.clearFilter);
        miniclassStudentStyleViewStub = (ViewStub) view.findViewById(R.id.miniclassStudentStyleViewStub);
        yearViewStub = (ViewStub) view.findViewById(R.id.yearViewStub);
        quarterViewStub = (ViewStub) view.findViewById(R.id.quarterViewStub);
        classManagerViewStub = (ViewStub) view.findViewById(R.id.classManagerViewStub);
        tearchViewStub = (ViewStub) view.findViewById(R.id.tearchViewStub);
    }

    /**
     * Each init inflates its stub once and cannot be repeated. onClearFilter goes last because it
     * sets every row delegate, and those would still be null before the inits.
     */
    public StudentMiniClassFiltrateDelegate(View view, Dialog dialog) {
        super(view, dialog);
        miniclassStudentStyle();
        initYear();
        initProjectQuarter();
        initManagerTeacher();
        initTeacher();
        onClearFilter();
    }

    /**
     * Called at construction and on each click of the clear-filter view. After the base reset it
     * sets grade and campus to all again, replaces the parameter object with a fresh all-"" one,
     * and sets every extra row to the all string.
     */
    @Override
    protected void onClearFilter() {
        super.onClearFilter();
        miniClassRequestParam = new RequestParam();
        grade.value(R.string.all);
        campus.value(R.string.all);
        yearDelegate.value(R.string.all);
        miniclassStudentStyle.value(R.string.all);
        quarterDelegate.value(R.string.all);
        teacherDelegate.value(R.string.all);
        studentManagerTeacherDelegate.value(R.string.all);
    }

    /**
     * Hands out the live object; use clone for an independent copy that keeps the subclass fields.
     */
    @Override
    public BaseRequestParam getRequestParam() {
        return miniClassRequestParam;
    }

    /**
     * Stores the given object itself as the live state and shows each *Key string on its row. Null
     * or any other type, including the elite panel's RequestParam, fails instanceof, and
     * Validate.isTrue(false, …) throws IllegalArgumentException with the current state left
     * untouched.
     */
    @Override
    public void setRequestParam(BaseRequestParam requestParam) {
        if (requestParam instanceof RequestParam) {
            miniClassRequestParam = (RequestParam) requestParam;
            grade.value(miniClassRequestParam.getGradeKey());
            campus.value(miniClassRequestParam.getCampusKey());
            yearDelegate.value(miniClassRequestParam.getYearKey());
            miniclassStudentStyle.value(miniClassRequestParam.getMiniclassStudentStatusKey());
            quarterDelegate.value(miniClassRequestParam.getQuarterKey());
            teacherDelegate.value(miniClassRequestParam.getTeacherKey());
            studentManagerTeacherDelegate.value(miniClassRequestParam.getStudyManagerKey());
        } else {
            Validate.isTrue(false, "requestParam not instance of StudentMiniClassFiltrateDelegate.RequestParam");
        }
    }

    /**
     * 老师
     */
    private void initTeacher() {
        // The layout must be set before inflate. The inflated row gets the shared 1 dp com_border
        // border with 16 dp of side padding and is shown by setRequestParam from teacherKey.
        tearchViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(teacherDelegate = new InfoItemDelegate(tearchViewStub.inflate()), 1, R.color.com_border, 16, 16);
        teacherDelegate.title(R.string.teacher);
        teacherDelegate.value(R.string.all);
    }

    /**
     * 学生状态
     */
    private void miniclassStudentStyle() {
        // The method and the field it assigns share a name. The row it builds is filled from
        // miniclassStudentStatusKey in setRequestParam.
        miniclassStudentStyleViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(miniclassStudentStyle = new InfoItemDelegate(miniclassStudentStyleViewStub.inflate()), 1, R.color.com_border, 16, 16);
        miniclassStudentStyle.title(R.string.miniclassStyle);
        miniclassStudentStyle.value(R.string.all);
    }

    /**
     * 项目年
     */
    private void initYear() {
        yearViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(yearDelegate = new InfoItemDelegate(yearViewStub.inflate()), 1, R.color.com_border, 16, 16);
        yearDelegate.title(R.string.projectYear);
        yearDelegate.value(R.string.all);
    }

    /**
     * 项目季度
     */
    private void initProjectQuarter() {
        quarterViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(quarterDelegate = new InfoItemDelegate(quarterViewStub.inflate()), 1, R.color.com_border, 16, 16);
        quarterDelegate.title(R.string.projectQuarter);
        quarterDelegate.value(R.string.all);
    }

    /**
     * 管理老师
     */
    private void initManagerTeacher() {
        // This stub is found under R.id.classManagerViewStub. Its row is the one setRequestParam
        // fills from studyManagerKey.
        classManagerViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(studentManagerTeacherDelegate = new InfoItemDelegate(classManagerViewStub.inflate()), 1, R.color.com_border, 16, 16);
        studentManagerTeacherDelegate.title(R.string.classManageTeacher);
        studentManagerTeacherDelegate.value(R.string.all);
    }
}
