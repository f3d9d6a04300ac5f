/*
 * Backs the one-to-many filter panel with the same structure as the one-to-one delegate but its
 * own RequestParam type and status title. The constructor inflates the study-manager and status
 * items from ViewStubs and then clears the filter, which needs both items. getRequestParam copies
 * the two number fields into otmRequestParam and returns it, and setRequestParam adopts a caller's
 * object and redraws the widgets from it. otmRequestParam is replaced wholesale by both clearing
 * and setting.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;

import com.quanodex.xinghuo.manager.R;

import java.util.Comparator;

import org.apache.commons.lang.Validate;

/**
 *筛选班组--一对多课程.
 */
public class StudentOtmFiltrateDelegate extends StudentFiltrateDelegate{

    /**
     * Inflated once in initManageTeacher; after that the stub has left the view tree.
     */
    ViewStub stuOtOManagerTeacherViewStub;

    ViewStub stuOtOStyleViewStub;

    Button clearFilter;

    /**
     * Read into otmRequestParam only inside getRequestParam.
     */
    EditText beginNum;
    EditText endNum;

    /**
     * Shared filter state; clearing or setting swaps in a different object, so earlier references
     * stop receiving number-field updates.
     */
    public RequestParam otmRequestParam = new RequestParam();

    public InfoItemDelegate o2oManagerDelegate;
    public InfoItemDelegate status;

    @Override
    protected void findView(View rootView) {
        // The inherited views are found first, and both stubs must be found here before the
        // constructor's init methods inflate them.
        super.findView(rootView);
        beginNum = (EditText) rootView.findViewById(R.id.beginNum);
        endNum = (EditText) rootView.findViewById(R.id.endNum);
        clearFilter = (Button) rootView.findViewById(R.id.clearFilter);

        stuOtOManagerTeacherViewStub = (ViewStub) rootView.findViewById(R.id.stuOtOManagerTeacherViewStub);
        stuOtOStyleViewStub = (ViewStub) rootView.findViewById(R.id.stuOtOStyleViewStub);
    }

    /**
     * A separate type from the one-to-one RequestParam despite matching fields, so an instance of
     * that one fails the instanceof test in setRequestParam. Fields default to empty strings, and
     * the Key variants feed the items while beginNum and endNum feed the text fields.
     */
    public static class RequestParam
            extends BaseRequestParam
            implements Comparator<RequestParam> {


        protected String studyManager = "";
        protected String studentOnetoManyStatus = "";
        protected String beginNum = "";
        protected String endNum = "";
        protected String studyManagerKey = "";
        protected String studentOnetoManyStatusKey = "";
        protected String beginNumKey = "";
        protected String endNumKey = "";

        public String getStudyManager() {
            return studyManager;
        }

        public void setStudyManager(String studyManager) {
            this.studyManager = studyManager;
        }

        public String getStudentOnetoManyStatus() {
            return studentOnetoManyStatus;
        }

        public void setStudentOnetoManyStatus(String studentOnetoManyStatus) {
            this.studentOnetoManyStatus = studentOnetoManyStatus;
        }

        public String getBeginNum() {
            return beginNum;
        }

        public void setBeginNum(String beginNum) {
            this.beginNum = beginNum;
        }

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

        public String getStudentOnetoManyStatusKey() {
            return studentOnetoManyStatusKey;
        }

        public void setStudentOnetoManyStatusKey(String studentOnetoManyStatusKey) {
            this.studentOnetoManyStatusKey = studentOnetoManyStatusKey;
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
         * Inherited comparison first, then studyManager, endNum, beginNum and status by
         * String.compareTo, the first nonzero result winning. Numbers compare as text, so endNum
         * "100" sorts before "20"; Key fields are ignored, and a null field throws
         * NullPointerException.
         */
        @Override
        public int compare(RequestParam lhs, RequestParam rhs) {
            if(super.compare(lhs, rhs) != 0){
                return super.compare(lhs, rhs);
            }
            if(lhs.getStudyManager().compareTo(rhs.getStudyManager()) != 0){
                return lhs.getStudyManager().compareTo(rhs.getStudyManager());
            }
            if(lhs.getEndNum().compareTo(rhs.getEndNum()) != 0){
                return lhs.getEndNum().compareTo(rhs.getEndNum());
            }
            if(lhs.getBeginNum().compareTo(rhs.getBeginNum()) != 0){
                return lhs.getBeginNum().compareTo(rhs.getBeginNum());
            }
            if(lhs.getStudentOnetoManyStatus().compareTo(rhs.getStudentOnetoManyStatus()) != 0){
                return lhs.getStudentOnetoManyStatus().compareTo(rhs.getStudentOnetoManyStatus());
            }
            return 0;
        }
    }
    public StudentOtmFiltrateDelegate(View root, Dialog dialog) {
        super(root, dialog);
        // Order matters: onClearFilter calls value on both items, which exist only after these two
        // calls.
        initManageTeacher();
        initStyle();
        onClearFilter();
    }

    protected void onClearFilter() {
        super.onClearFilter();
        // The new object clears every value and Key together, and the items go back to the all
        // label.
        otmRequestParam= new RequestParam();
        o2oManagerDelegate.value(R.string.all);
        status.value(R.string.all);
        beginNum.getText().clear();
        endNum.getText().clear();
    }

    @Override
    public BaseRequestParam getRequestParam() {
        // Each call overwrites the bounds with the current text, empty text becoming an empty
        // string; the object returned is the live one.
        otmRequestParam.setBeginNum(beginNum.getText().toString());
        otmRequestParam.setEndNum(endNum.getText().toString());
        return otmRequestParam;
    }


    /**
     * Adopts the passed object itself and redraws grade, campus, manager and status from its Key
     * fields and the number fields from its values.
     */
    public void setRequestParam(BaseRequestParam requestParam) {
        if(requestParam instanceof RequestParam){
            otmRequestParam = (RequestParam) requestParam;
            grade.value(otmRequestParam.getGradeKey());
            campus.value(otmRequestParam.getCampusKey());
            o2oManagerDelegate.value(otmRequestParam.getStudyManagerKey());
            status.value(otmRequestParam.getStudentOnetoManyStatusKey());
            beginNum.setText(otmRequestParam.getBeginNum());
            endNum.setText(otmRequestParam.getEndNum());
        } else {
            // Any input failing instanceof, null included, reaches Validate.isTrue(false, ...),
            // which throws IllegalArgumentException before any state changes.
            Validate.isTrue(false, "requestParam not instance of StudentO2OFiltrateDelegate.RequestParam");
        }
    }


    private void initManageTeacher() {
        // setLayoutResource has to precede inflate.
        stuOtOManagerTeacherViewStub.setLayoutResource(R.layout.info_item_layout_12);
        o2oManagerDelegate = new InfoItemDelegate(stuOtOManagerTeacherViewStub.inflate());
        ItemSetBordersAndBottomPaddingLeftAndRightSize(o2oManagerDelegate, 1, R.color.com_border, 16, 16);
        o2oManagerDelegate.title(R.string.stuOtOManagerTeacher);
        o2oManagerDelegate.value(R.string.all);
    }

    private void initStyle() {
        stuOtOStyleViewStub.setLayoutResource(R.layout.info_item_layout_12);
        status = new InfoItemDelegate(stuOtOStyleViewStub.inflate());
        ItemSetBordersAndBottomPaddingLeftAndRightSize(status, 1, R.color.com_border, 16, 16);
        // Uses the one-to-many style title; otherwise the same steps as initManageTeacher.
        status.title(R.string.OtmStyle);
        status.value(R.string.all);
    }
}
