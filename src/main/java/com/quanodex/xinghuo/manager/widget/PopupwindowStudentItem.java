/*
 * Shows a student's name in a full-width dialog pinned to the bottom of the screen, with a row for
 * each action on that student. Each row's click listener passes the click to VdsAgent and then
 * calls one action method. That method hands the stored student to the handler, if there is one,
 * and always dismisses the dialog. The view fields are filled in the constructor. The window
 * layout is applied each time the dialog attaches to its window. Call setStudent before showing
 * the dialog, or the handler is given null.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

public class PopupwindowStudentItem<T extends IStudent> extends Dialog {

    /**
     * Raw handler from the constructor. It may be null; every action checks for null before
     * calling it.
     */
    private IStudent.IStudentItemHandler<IStudent> handler;
    /**
     * Stays null until setStudent is called, and every action passes it on as it is.
     */
    private T student;

    TextView stuName;
    TextView stuDetails;
    TextView stuCourse;
    TextView stuContract;
    TextView stuAccout;
    LinearLayout recommendCourse;

    /**
     * Needs setContentView to have run first, or each lookup returns null and the first
     * setOnClickListener throws. The recommendCourse row is wired here as well, whether or not
     * setRecommendCourse later makes it visible.
     */
    private void findView() {
        stuName = (TextView) findViewById(R.id.stuName);
        stuDetails = (TextView) findViewById(R.id.stuDetails);
        stuCourse = (TextView) findViewById(R.id.stuCourse);
        stuContract = (TextView) findViewById(R.id.stuContract);
        stuAccout = (TextView) findViewById(R.id.stuAccout);
        recommendCourse = (LinearLayout) findViewById(R.id.recommendCourse);
        stuDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                stuDetails();
            }
        });
        stuAccout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                stuAccout();
            }
        });
        stuCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                stuCourse();
            }
        });
        stuContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                stuContract();
            }
        });
        recommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                recommendCourse();
            }
        });
    }

    /**
     * Keeps the student for the action callbacks and shows its name. Calling it again replaces the
     * student the later clicks will report.
     */
    public void setStudent(T student) {
        this.student = student;
        stuName.setText(student.getName());
    }

    /**
     * The window size and gravity are set here rather than in the constructor, so they are applied
     * each time the dialog is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * The decor view's padding is cleared so that MATCH_PARENT reaches both screen edges. Gravity
     * BOTTOM docks the dialog at the foot of the screen, and the custom style supplies its window
     * animation.
     */
    public void setShowPosition() {
        Window window = getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.customMobileDialog);
    }

    /**
     * The layout must be set before findView, because findViewById only searches the content view.
     */
    public PopupwindowStudentItem(Context context, IStudent.IStudentItemHandler handler) {
        super(context, R.style.dialog2);
        this.handler = handler;
        setContentView(R.layout.pop_item_student);
        findView();
    }


    /**
     * Makes the recommend-course row visible and reports the visibility change to VdsAgent.
     */
    public void setRecommendCourse() {
        if (recommendCourse != null) {
            recommendCourse.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recommendCourse, View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each action method follows the same pattern: notify the handler with the current student,
     * then dismiss the dialog even when there is no handler.
     */
    void stuDetails() {
        if (null != handler) {
            handler.onStudentDetailsClick(student);
        }
        dismiss();
    }

    void stuAccout() {
        if (null != handler) {
            handler.onStudentAccoutClick(student);
        }
        dismiss();
    }

    void stuCourse() {
        if (null != handler) {
            handler.onStudentCourseClick(student);
        }
        dismiss();
    }

    void stuContract() {
        if (null != handler) {
            handler.onStudentContractInfoClick(student);
        }
        dismiss();
    }

    private void recommendCourse() {
        if (null != handler) {
            handler.onTeacherCourseClick(student);
        }
        dismiss();
    }
}
