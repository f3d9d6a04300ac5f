/*
 * Backs the one-to-one filter panel. On top of the inherited filter views it inflates two
 * ViewStubs into a study-manager item and a status item, adds two number fields, and keeps the
 * chosen filter in o2oRequestParam. The constructor runs the superclass setup, then
 * initManageTeacher and initStyle, then onClearFilter, which needs both items to exist.
 * getRequestParam copies the number fields into the parameter object and hands it out.
 * setRequestParam adopts a caller's object and pushes its values back into the widgets, and both
 * it and onClearFilter replace o2oRequestParam outright.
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

public class StudentO2OFiltrateDelegate extends StudentFiltrateDelegate {

    /**
     * Placeholder for the study-manager item; inflating it in initManageTeacher removes the stub
     * from the view tree, so it can be inflated only once.
     */
    ViewStub stuOtOManagerTeacherViewStub;

    ViewStub stuOtOStyleViewStub;

    Button clearFilter;

    /**
     * Free-text range bounds whose text reaches o2oRequestParam only when getRequestParam runs,
     * not as the user types.
     */
    EditText beginNum;
    EditText endNum;

    /**
     * Live filter state; onClearFilter and setRequestParam swap in another object, so a reference
     * taken earlier stops receiving the number-field updates made by getRequestParam.
     */
    public RequestParam o2oRequestParam = new RequestParam();

    public InfoItemDelegate o2oManagerDelegate;
    public InfoItemDelegate status;

    @Override
    protected void findView(View rootView) {
        // The inherited lookup runs first, and the stubs below must be found before the
        // constructor's init methods inflate them.
        super.findView(rootView);
        beginNum = (EditText) rootView.findViewById(R.id.beginNum);
        endNum = (EditText) rootView.findViewById(R.id.endNum);
        clearFilter = (Button) rootView.findViewById(R.id.clearFilter);

        stuOtOManagerTeacherViewStub = (ViewStub) rootView.findViewById(R.id.stuOtOManagerTeacherViewStub);
        stuOtOStyleViewStub = (ViewStub) rootView.findViewById(R.id.stuOtOStyleViewStub);
    }

    /**
     * Each filter is held twice, as a value and as a Key; setRequestParam restores the two items
     * from the Key fields but the number fields from beginNum and endNum. Every field starts as an
     * empty string, the same text an empty EditText yields.
     */
    public static class RequestParam
            extends BaseRequestParam
            implements Comparator<RequestParam> {

        protected String studyManager = "";
        protected String studentOneOnOneStatus = "";
        protected String beginNum = "";
        protected String endNum = "";
        protected String studyManagerKey = "";
        protected String studentOneOnOneStatusKey = "";
        protected String beginNumKey = "";
        protected String endNumKey = "";

        public String getStudyManager() {
            return studyManager;
        }

        public void setStudyManager(String studyManager) {
            this.studyManager = studyManager;
        }

        public String getStudentOneOnOneStatus() {
            return studentOneOnOneStatus;
        }

        public void setStudentOneOnOneStatus(String studentOneOnOneStatus) {
            this.studentOneOnOneStatus = studentOneOnOneStatus;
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

        public String getStudentOneOnOneStatusKey() {
            return studentOneOnOneStatusKey;
        }

        public void setStudentOneOnOneStatusKey(String studentOneOnOneStatusKey) {
            this.studentOneOnOneStatusKey = studentOneOnOneStatusKey;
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
         * Orders by the inherited comparison first, then studyManager, endNum, beginNum and
         * status, each by String.compareTo, so numbers sort as text: beginNum "10" against "9" is
         * negative because '1' precedes '9'. Key fields take no part, and a field set to null
         * makes this throw NullPointerException.
         */
        @Override
        public int compare(RequestParam lhs, RequestParam rhs) {
            if (super.compare(lhs, rhs) != 0) {
                return super.compare(lhs, rhs);
            }
            if (lhs.getStudyManager().compareTo(rhs.getStudyManager()) != 0) {
                return lhs.getStudyManager().compareTo(rhs.getStudyManager());
            }
            if (lhs.getEndNum().compareTo(rhs.getEndNum()) != 0) {
                return lhs.getEndNum().compareTo(rhs.getEndNum());
            }
            if (lhs.getBeginNum().compareTo(rhs.getBeginNum()) != 0) {
                return lhs.getBeginNum().compareTo(rhs.getBeginNum());
            }
            if (lhs.getStudentOneOnOneStatus().compareTo(rhs.getStudentOneOnOneStatus()) != 0) {
                return lhs.getStudentOneOnOneStatus().compareTo(rhs.getStudentOneOnOneStatus());
            }
            return 0;
        }
    }

    public StudentO2OFiltrateDelegate(View root, Dialog dialog) {
        super(root, dialog);
        // Both init calls must precede onClearFilter, which calls value on o2oManagerDelegate and
        // status and would hit null otherwise.
        initManageTeacher();
        initStyle();
        onClearFilter();
    }

    protected void onClearFilter() {
        super.onClearFilter();
        // A fresh object drops every stored value and Key at once; the two items are reset to the
        // all label to match it.
        o2oRequestParam = new RequestParam();
        o2oManagerDelegate.value(R.string.all);
        status.value(R.string.all);
        beginNum.getText().clear();
        endNum.getText().clear();
    }

    @Override
    public BaseRequestParam getRequestParam() {
        // Read on every call, so an empty field gives an empty string; all other fields come back
        // as they were last set.
        o2oRequestParam.setBeginNum(beginNum.getText().toString());
        o2oRequestParam.setEndNum(endNum.getText().toString());
        return o2oRequestParam;
    }


    /**
     * Keeps the passed object itself, then redraws the inherited grade and campus items and the
     * two local items from its Key fields.
     */
    public void setRequestParam(BaseRequestParam requestParam) {
        if (requestParam instanceof RequestParam) {
            o2oRequestParam = (RequestParam) requestParam;
            grade.value(o2oRequestParam.getGradeKey());
            campus.value(o2oRequestParam.getCampusKey());
            o2oManagerDelegate.value(o2oRequestParam.getStudyManagerKey());
            status.value(o2oRequestParam.getStudentOneOnOneStatusKey());
            beginNum.setText(o2oRequestParam.getBeginNum());
            endNum.setText(o2oRequestParam.getEndNum());
        } else {
            // Null or any other BaseRequestParam subtype fails instanceof, and
            // Validate.isTrue(false, ...) throws IllegalArgumentException with nothing changed.
            Validate.isTrue(false, "requestParam not instance of StudentO2OFiltrateDelegate.RequestParam");
        }
    }


    private void initManageTeacher() {
        // The layout must be set before inflate, which builds whatever resource is set at that
        // moment.
        stuOtOManagerTeacherViewStub.setLayoutResource(R.layout.info_item_layout_12);
        o2oManagerDelegate = new InfoItemDelegate(stuOtOManagerTeacherViewStub.inflate());
        ItemSetBordersAndBottomPaddingLeftAndRightSize(o2oManagerDelegate, 1, R.color.com_border, 16, 16);
        o2oManagerDelegate.title(R.string.stuOtOManagerTeacher);
        o2oManagerDelegate.value(R.string.all);
    }

    private void initStyle() {
        stuOtOStyleViewStub.setLayoutResource(R.layout.info_item_layout_12);
        // Same sequence and styling arguments as initManageTeacher; only the stub and title
        // differ.
        status = new InfoItemDelegate(stuOtOStyleViewStub.inflate());
        ItemSetBordersAndBottomPaddingLeftAndRightSize(status, 1, R.color.com_border, 16, 16);
        status.title(R.string.O2OStyle);
        status.value(R.string.all);
    }
}
