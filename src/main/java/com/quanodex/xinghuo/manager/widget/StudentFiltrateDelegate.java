/*
 * Shared base for the student filter panels. The constructor calls findView, which finds the
 * cancel and sure buttons, the clear-filter view and the grade and campus stubs. Subclasses
 * override findView to locate their own stubs, so that override runs before any subclass field
 * initializer or constructor body. gradeView and campusView then inflate the two stubs into styled
 * InfoItemDelegate rows. A click on the clear-filter view calls the possibly overridden
 * onClearFilter, and the abstract getRequestParam and setRequestParam let callers read and restore
 * a subclass's BaseRequestParam.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;

public abstract class StudentFiltrateDelegate {

    /**
     * Grade and campus request values plus their *Key display strings, all defaulting to "".
     * Subclass parameter types extend it with their own fields.
     */
    public static class BaseRequestParam implements Cloneable {
        protected String grade = "";
        protected String campus = "";

        protected String gradeKey = "";
        protected String campusKey = "";

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCampus() {
            return campus;
        }

        public void setCampus(String campus) {
            this.campus = campus;
        }

        public String getGradeKey() {
            return gradeKey;
        }

        public void setGradeKey(String gradeKey) {
            this.gradeKey = gradeKey;
        }

        public String getCampusKey() {
            return campusKey;
        }

        public void setCampusKey(String campusKey) {
            this.campusKey = campusKey;
        }

        /**
         * Object.clone copies each field of the runtime class, so a subclass instance comes back
         * with its own fields too, and String fields are immutable, so the copies share nothing
         * changeable. Because the class implements Cloneable, Object.clone does not throw here and
         * the result is not null.
         */
        @Override
        public Object clone() {
            BaseRequestParam o = null;
            try {
                o = (BaseRequestParam) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        /**
         * Compares grade, then campus, with String.compareTo and returns the first non-zero
         * result. For example, grades "A" and "B" give a negative value without campus being read.
         * The *Key fields are ignored.
         */
        public int compare(BaseRequestParam lhs, BaseRequestParam rhs) {
            if (lhs.getGrade().compareTo(rhs.getGrade()) != 0)
                return lhs.getGrade().compareTo(rhs.getGrade());
            if (lhs.getCampus().compareTo(rhs.getCampus()) != 0)
                return lhs.getCampus().compareTo(rhs.getCampus());
            return 0;
        }
    }

    public TextView cancleBtn;
    public TextView sureBtn;

    public InfoItemDelegate grade;
    ViewStub gradelViewStub;
    public InfoItemDelegate campus;
    ViewStub campusViewStub;
    private final Dialog dialog;

    /**
     * Subclass overrides call this first. The listener reports the click to VdsAgent and then
     * calls onClearFilter through dynamic dispatch, so a subclass's override does the clearing.
     */
    protected void findView(View view) {
        this.cancleBtn = (TextView) view.findViewById(R.id.cancleBtn);
        this.sureBtn = (TextView) view.findViewById(R.id.sureBtn);

        gradelViewStub = (ViewStub) view.findViewById(R.id.gradelViewStub);
        campusViewStub = (ViewStub) view.findViewById(R.id.campusViewStub);
        view.findViewById(R.id.clearFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onClearFilter();
            }
        });
    }

    /**
     * findView runs before dialog is stored and before any subclass constructor body; gradeView
     * and campusView need the stubs it found.
     */
    public StudentFiltrateDelegate(View view, Dialog dialog) {
        findView(view);
        this.dialog = dialog;
        gradeView();
        campusView();
    }

    /**
     * Only resets what the two base rows show; subclasses extend it to reset their own rows and
     * parameter object.
     */
    protected void onClearFilter() {
        grade.value(R.string.all);
        campus.value(R.string.all);
    }

    /**
     * A ViewStub can be inflated only once, so calling this again on the same instance would
     * throw.
     */
    protected void gradeView() {
        gradelViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(grade = new InfoItemDelegate(gradelViewStub.inflate()), 1, R.color.com_border, 16, 16);
        grade.value(R.string.all);
        grade.title(R.string.grade);
    }

    protected void campusView() {
        campusViewStub.setLayoutResource(R.layout.info_item_layout_12);
        ItemSetBordersAndBottomPaddingLeftAndRightSize(campus = new InfoItemDelegate(campusViewStub.inflate()), 1, R.color.com_border, 16, 16);
        campus.value(R.string.all);
        campus.title(R.string.campus);
    }

    /**
     * Converts each dp argument to pixels with CommomUtil.dip2px in the row's context and resolves
     * color as a color resource id. It then sets the borders and the bottom border's side padding.
     * Every caller in these files passes 1, R.color.com_border, 16, 16, which gives a 1 dp border
     * and 16 dp of padding on each side.
     */
    public static void ItemSetBordersAndBottomPaddingLeftAndRightSize(InfoItemDelegate itemDelegate, int borderWidthDp, int color, int paddingLeftSizeDp, int paddingRightSizeDp) {
        itemDelegate.setBorders(8, CommomUtil.dip2px(itemDelegate.parentView.getContext(), borderWidthDp), itemDelegate.parentView.getContext().getResources().getColor(color));
        itemDelegate.setBorderBottomPaddingLeftAndRightSize(CommomUtil.dip2px(itemDelegate.parentView.getContext(), paddingLeftSizeDp), CommomUtil.dip2px(itemDelegate.parentView.getContext(), paddingRightSizeDp));
    }

    /**
     * Returns the subclass's live parameter object.
     */
    public abstract BaseRequestParam getRequestParam();

    /**
     * Implementations accept only their own RequestParam subtype.
     */
    public abstract void setRequestParam(BaseRequestParam requestParam);
}
