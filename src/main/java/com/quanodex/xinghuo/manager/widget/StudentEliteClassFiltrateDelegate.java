/*
 * Builds the elite-class version of the student filter panel. On top of the grade and campus items
 * from StudentFiltrateDelegate, it inflates five more InfoItemDelegate rows from ViewStubs and
 * keeps the chosen criteria in a RequestParam. The base constructor calls the overridden findView
 * first, so the stubs are found before this constructor inflates them, and onClearFilter then
 * resets both the rows and the parameter object. getRequestParam hands out the live parameter
 * object. setRequestParam swaps in another one and shows its key strings on each row, and
 * RequestParam.compare orders two filter states field by field.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;

import com.quanodex.xinghuo.manager.R;

import java.util.Comparator;

import org.apache.commons.lang.Validate;

public class StudentEliteClassFiltrateDelegate extends StudentFiltrateDelegate {
    /**
     * The stub fields are assigned in findView, which runs from the base constructor before this
     * class's field initializers. They have no initializer, so those assignments survive; adding
     * one, even = null, would wipe the found stubs before the init methods use them.
     */
    ViewStub yearViewStub;
    public InfoItemDelegate yearDelegate;
    ViewStub quarterViewStub;
    public InfoItemDelegate quarterDelegate;
    public InfoItemDelegate studentManagerTeacherDelegate;
    ViewStub stuManagerTeacherViewStub;
    public InfoItemDelegate studentStatusDelegate;
    ViewStub studentStyle;
    public InfoItemDelegate courseStyleDelegate;
    ViewStub courseStyleViewStub;
    /**
     * Elite-class filter state. The plain fields are what compare looks at, and the *Key fields
     * are the strings setRequestParam shows on the matching rows. Every field starts as "", so the
     * getters return null only if a setter was given null.
     */
    public static class RequestParam extends StudentFiltrateDelegate.BaseRequestParam implements Comparator<RequestParam> {
        protected String studyManager = "";
        protected String year = "";
        protected String quarter = "";
        protected String studentStatus = "";
        protected String beginNum = "";// 期数
        protected String endNum = "";
        protected String courseEndStatus = "";//选课完结
        protected String studyManagerKey = "";
        protected String yearKey = "";
        protected String quarterKey = "";
        protected String studentStatusKey = "";
        protected String beginNumKey = "";// 期数
        protected String endNumKey = "";
        protected String courseEndStatusKey = "";//选课完结

        /**
         * 学管
         */
        public String getStudyManager() {
            return studyManager;
        }

        public void setStudyManager(String studyManager) {
            this.studyManager = studyManager;
        }

        public String getCourseEndStatus() {
            return courseEndStatus;
        }

        public void setCourseEndStatus(String courseEndStatus) {
            this.courseEndStatus = courseEndStatus;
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

        public String getStudentStatus() {
            return studentStatus;
        }

        /**
         * 学生状态
         */
        public void setStudentStatus(String studentstatus) {
            this.studentStatus = studentstatus;
        }

        /**
         * 开始期数
         */
        public String getBeginNum() {
            return beginNum;
        }

        public void setBeginNum(String beginNum) {
            this.beginNum = beginNum;
        }

        /**
         * 结束期数
         */
        public String getEndNum() {
            return endNum;
        }

        public void setEndNum(String endNum) {
            this.endNum = endNum;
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

        public String getStudentStatusKey() {
            return studentStatusKey;
        }

        public void setStudentStatusKey(String studentStatusKey) {
            this.studentStatusKey = studentStatusKey;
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

        public String getCourseEndStatusKey() {
            return courseEndStatusKey;
        }

        public void setCourseEndStatusKey(String courseEndStatusKey) {
            this.courseEndStatusKey = courseEndStatusKey;
        }

        /**
         * Compares grade and campus through the base compare first, then quarter, beginNum,
         * courseEndStatus, endNum, studentStatus, studyManager and year, and returns the first
         * non-zero String.compareTo result. The *Key fields take no part. Values compare as text,
         * so a beginNum of "10" orders before "9". The result is 0 only when all nine compared
         * fields are equal, and a null field in either object throws NullPointerException.
         */
        @Override
        public int compare(RequestParam lhs, RequestParam rhs) {
            if (super.compare(lhs, rhs) != 0) return super.compare(lhs, rhs);
            if (lhs.getQuarter().compareTo(rhs.getQuarter()) != 0)
                return lhs.getQuarter().compareTo(rhs.getQuarter());
            if (lhs.getBeginNum().compareTo(rhs.getBeginNum()) != 0)
                return lhs.getBeginNum().compareTo(rhs.getBeginNum());
            if (lhs.getCourseEndStatus().compareTo(rhs.getCourseEndStatus()) != 0)
                return lhs.getCourseEndStatus().compareTo(rhs.getCourseEndStatus());
            if (lhs.getEndNum().compareTo(rhs.getEndNum()) != 0)
                return lhs.getEndNum().compareTo(rhs.getEndNum());

            if (lhs.getStudentStatus().compareTo(rhs.getStudentStatus()) != 0)
                return lhs.getStudentStatus().compareTo(rhs.getStudentStatus());
            if (lhs.getStudyManager().compareTo(rhs.getStudyManager()) != 0)
                return lhs.getStudyManager().compareTo(rhs.getStudyManager());
            if (lhs.getYear().compareTo(rhs.getYear()) != 0)
                return lhs.getYear().compareTo(rhs.getYear());
            return 0;
        }
    }

    /**
     * Live filter state returned by getRequestParam. onClearFilter and setRequestParam replace
     * this object instead of changing it, so a caller still holding an earlier reference keeps the
     * old values.
     */
    public RequestParam eliteClassRequestParam = new RequestParam();

    /**
     * Runs inside the base constructor, before this class's constructor body. It may only look up
     * views, because none of this class's row delegates exist yet.
     */
    @Override
    protected void findView(View view) {
        super.findView(view);
        studentStyle = (ViewStub) view.findViewById(R.id.studentStyle);
        yearViewStub = (ViewStub) view.findViewById(R.id.yearViewStub);
        quarterViewStub = (ViewStub) view.findViewById(R.id.quarterViewStub);
        stuManagerTeacherViewStub = (ViewStub) view.findViewById(R.id.stuOtOManagerTeacherViewStub);
        courseStyleViewStub = (ViewStub) view.findViewById(R.id.courseStyleViewStub);
    }

    /**
     * Each init method inflates its stub once; a ViewStub has no parent after inflate, so an init
     * cannot be repeated. onClearFilter comes last because it touches every row delegate, and
     * calling it before the inits would hit null fields.
     */
    public StudentEliteClassFiltrateDelegate(View view, Dialog dialog) {
        super(view, dialog);
        initStudentStyle();
        initYear();
        initProjectQuarter();
        initManagerTeacher();
        iniCourseStyle();
        onClearFilter();
    }

    /**
     * Runs at construction and whenever the clearFilter view is clicked, through the listener set
     * in the base findView. The base resets grade and campus, then this drops the parameter object
     * for a fresh all-"" one and shows the all string on each extra row.
     */
    @Override
    protected void onClearFilter() {
        super.onClearFilter();
        eliteClassRequestParam = new RequestParam();
        studentStatusDelegate.value(R.string.all);
        yearDelegate.value(R.string.all);
        quarterDelegate.value(R.string.all);
        studentManagerTeacherDelegate.value(R.string.all);
        courseStyleDelegate.value(R.string.all);
    }

    /**
     * Returns the live object, not a copy; clone on it gives a snapshot that includes this
     * subclass's fields.
     */
    @Override
    public BaseRequestParam getRequestParam() {
        return eliteClassRequestParam;
    }

    /**
     * Adopts the given object as the live state without copying it, then shows each *Key string on
     * its row; the course style row takes courseEndStatusKey. Anything else fails instanceof,
     * including null or a StudentMiniClassFiltrateDelegate.RequestParam, and
     * Validate.isTrue(false, …) throws IllegalArgumentException, leaving the current state
     * unchanged.
     */
    @Override
    public void setRequestParam(BaseRequestParam requestParam) {
        if (requestParam instanceof RequestParam) {
            eliteClassRequestParam = (RequestParam) requestParam;
            grade.value(requestParam.getGradeKey());
            campus.value(requestParam.getCampusKey());
            studentStatusDelegate.value(eliteClassRequestParam.getStudentStatusKey());
            yearDelegate.value(eliteClassRequestParam.getYearKey());
            quarterDelegate.value(eliteClassRequestParam.getQuarterKey());
            studentManagerTeacherDelegate.value(eliteClassRequestParam.getStudyManagerKey());
            courseStyleDelegate.value(eliteClassRequestParam.getCourseEndStatusKey());
        } else {
            Validate.isTrue(false, "requestParam not instance of StudentEliteClassFiltrateDelegate.RequestParam");
        }
    }

    /**
     * 学生状态
     */
    private void initStudentStyle() {
        // The layout must be set before inflate, because inflate builds the view from the stub's
        // layout resource.
        studentStyle.setLayoutResource(R.layout.info_item_layout_12);
        // inflate swaps the stub for the inflated view and returns it. The new row gets a 1 dp
        // border in R.color.com_border with 16 dp of bottom-border padding on each side, the same
        // as every other row here.
        ItemSetBordersAndBottomPaddingLeftAndRightSize(studentStatusDelegate = new InfoItemDelegate(studentStyle.inflate()), 1, R.color.com_border, 16, 16);
        studentStatusDelegate.title(R.string.studentStyle);
        studentStatusDelegate.value(R.string.all);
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
        // This stub was looked up under R.id.stuOtOManagerTeacherViewStub in findView.
        stuManagerTeacherViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(studentManagerTeacherDelegate = new InfoItemDelegate(stuManagerTeacherViewStub.inflate()), 1, R.color.com_border, 16, 16);
        studentManagerTeacherDelegate.title(R.string.classManageTeacher);
        studentManagerTeacherDelegate.value(R.string.all);
    }

    /**
     * 课程样式
     */
    private void iniCourseStyle() {
        courseStyleViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(courseStyleDelegate = new InfoItemDelegate(courseStyleViewStub.inflate()), 1, R.color.com_border, 16, 16);
        courseStyleDelegate.title(R.string.courseStyle);
        courseStyleDelegate.value(R.string.all);
    }
}
