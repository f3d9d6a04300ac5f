/*
 * Lets the user record the attendance outcome of a one-to-one lesson and returns it to the calling
 * activity. Three tappable labels choose normal attendance, teacher leave or student leave.
 * switchAttendanceResultType stores the choice in mAttendanceResultType, restyles the labels and
 * shows the duration inputs only for normal attendance. Preset buttons fill the hour and minute
 * fields. The confirm button acts on mAttendanceResultType: leave types return only the type,
 * while normal attendance validates the entered minutes and then returns type and minutes with
 * RESULT_OK. onActivityCreated must run first, because it wires every listener and applies the
 * initial normal state.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.KeyBoardUtil;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailAttendanceVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class OneToOneCourseDetailAttendanceFragment extends BaseBannerOnePagePresenterFragment<OneToOneCourseDetailAttendanceVu> {

    /**
     * Outcome codes sent back under RETURN_KEY_ATTENDANCE_RESULT_TYPE; switchAttendanceResultType
     * and handleSureClick each switch over exactly these three values.
     */
    public static final int ATTENDANCE_RESULT_TYPE_NORMAL = 0;
    public static final int ATTENDANCE_RESULT_TYPE_TEACHER_LEAVE = 1;
    public static final int ATTENDANCE_RESULT_TYPE_STUDENT_LEAVE = 2;

    /**
     * Intent extra keys for the result; the minutes key is set only for normal attendance.
     */
    static final String RETURN_KEY_ATTENDANCE_RESULT_TYPE = "ATTENDANCE_RESULT_TYPE";
    static final String RETURN_KEY_ATTENDANCE_MINUTES = "ATTENDANCE_MINUTES";


    /**
     * The currently selected outcome. The click handlers read it to skip reselecting the same
     * type, and handleSureClick reads it to decide what to return.
     */
    private int mAttendanceResultType = ATTENDANCE_RESULT_TYPE_NORMAL;

    /**
     * One listener serves every tappable view and dispatches by comparing identity against the vu
     * fields, so a new control needs both a registration in onActivityCreated and a branch here.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is passed to VdsAgent before being dispatched.
            VdsAgent.onClick(this, v);
            if (v == vu.mSwitchNormalAttendanceTv) {
                handleSwitchNormalClick();
            } else if (v == vu.mSwitchTeacherLeaveTv) {
                handleSwitchTeacherLeaveClick();
            } else if (v == vu.mSwitchStudentLeaveTv) {
                handleSwitchStudentLeaveClick();
            } else if (v == vu.mAttendanceCommonlyHourTvArray[0]) { // 30分钟
                handleCommonlyHourClick(30);
            } else if (v == vu.mAttendanceCommonlyHourTvArray[1]) { // 1小时
                handleCommonlyHourClick(60);
            } else if (v == vu.mAttendanceCommonlyHourTvArray[2]) { // 1.5小时
                handleCommonlyHourClick(90);
            } else if (v == vu.mAttendanceCommonlyHourTvArray[3]) { // 2小时
                handleCommonlyHourClick(120);
            } else if (v == vu.mAttendanceSureBtn) {
                handleSureClick();
            }
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Back closes the activity without setting any result.
            getActivity().finish();
        }
    };

    /**
     * The isAlive guard makes a late call after the fragment is gone do nothing. Otherwise it
     * hides the keyboard, records the type and restyles all three labels so that exactly one is
     * marked selected.
     */
    private void switchAttendanceResultType(int attendanceResultType) {
        if (!isAlive()) {
            return;
        }
        hideKeyBoard();
        mAttendanceResultType = attendanceResultType;
        switch (attendanceResultType) {
            case ATTENDANCE_RESULT_TYPE_NORMAL:
                setAttendanceResultTypeTv(vu.mSwitchNormalAttendanceTv, "正常考勤", true);
                setAttendanceResultTypeTv(vu.mSwitchTeacherLeaveTv, "老师请假", false);
                setAttendanceResultTypeTv(vu.mSwitchStudentLeaveTv, "学生请假", false);
                // 显示时长输入布局
                vu.mAttendanceInputLL.setVisibility(View.VISIBLE);
                // Each visibility change is mirrored to VdsAgent right after it is applied.
                VdsAgent.onSetViewVisibility(vu.mAttendanceInputLL, View.VISIBLE);
                vu.mAttendanceCommonlyLL.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mAttendanceCommonlyLL, View.VISIBLE);
                break;
            case ATTENDANCE_RESULT_TYPE_TEACHER_LEAVE:
                setAttendanceResultTypeTv(vu.mSwitchNormalAttendanceTv, "正常考勤", false);
                setAttendanceResultTypeTv(vu.mSwitchTeacherLeaveTv, "老师请假", true);
                setAttendanceResultTypeTv(vu.mSwitchStudentLeaveTv, "学生请假", false);
                // 隐藏时长输入布局
                vu.mAttendanceInputLL.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the space the hidden blocks occupied. Any
                // values already typed stay in the fields, but handleSureClick ignores them for
                // leave types.
                VdsAgent.onSetViewVisibility(vu.mAttendanceInputLL, View.INVISIBLE);
                vu.mAttendanceCommonlyLL.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vu.mAttendanceCommonlyLL, View.INVISIBLE);
                break;
            case ATTENDANCE_RESULT_TYPE_STUDENT_LEAVE:
                setAttendanceResultTypeTv(vu.mSwitchNormalAttendanceTv, "正常考勤", false);
                setAttendanceResultTypeTv(vu.mSwitchTeacherLeaveTv, "老师请假", false);
                setAttendanceResultTypeTv(vu.mSwitchStudentLeaveTv, "学生请假", true);
                // 隐藏时长输入布局
                vu.mAttendanceInputLL.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vu.mAttendanceInputLL, View.INVISIBLE);
                vu.mAttendanceCommonlyLL.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vu.mAttendanceCommonlyLL, View.INVISIBLE);
                break;
        }
    }

    /**
     * A selected label gets a check-mark prefix, the bold and underline paint flags, the darker
     * color and 16dp text. An unselected label loses those two flags and uses the lighter color at
     * 14dp. The text is always rewritten from typeName, so the prefix never piles up across
     * switches.
     */
    private void setAttendanceResultTypeTv(TextView textView, String typeName, boolean select) {
        int currentMode = textView.getPaint().getFlags();
        if (select) {
            textView.getPaint().setFlags(currentMode | Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
            textView.setText("√" + typeName);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        } else {
            // Clearing only these two bits keeps any other paint flags that were already set in
            // currentMode.
            textView.getPaint().setFlags(currentMode & ~Paint.FAKE_BOLD_TEXT_FLAG & ~Paint.UNDERLINE_TEXT_FLAG);
            textView.setText(typeName);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        }
    }

    /**
     * Besides hiding the soft keyboard, it clears focus from both duration fields, so no cursor is
     * left after a tap elsewhere or a type switch.
     */
    private void hideKeyBoard() {
        if (!isAlive()) {
            return;
        }
        KeyBoardUtil.hideKeyboard(getActivity());
        vu.mAttendanceInputHourEt.clearFocus();
        vu.mAttendanceInputMinuteEt.clearFocus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.getIBannerOnePageListener().setTitleLable(R.string.input_class);
        vu.getIBannerOnePageListener().setBackBtnClickListener(backOnClickListener);
        vu.mSwitchNormalAttendanceTv.setOnClickListener(mOnClickListener);
        vu.mSwitchTeacherLeaveTv.setOnClickListener(mOnClickListener);
        vu.mSwitchStudentLeaveTv.setOnClickListener(mOnClickListener);
        vu.mAttendanceCommonlyHourTvArray[0].setOnClickListener(mOnClickListener);
        vu.mAttendanceCommonlyHourTvArray[1].setOnClickListener(mOnClickListener);
        vu.mAttendanceCommonlyHourTvArray[2].setOnClickListener(mOnClickListener);
        vu.mAttendanceCommonlyHourTvArray[3].setOnClickListener(mOnClickListener);
        vu.mAttendanceSureBtn.setOnClickListener(mOnClickListener);
        // Touching the page background dismisses the keyboard; returning false lets the touch
        // continue to normal handling.
        vu.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
        vu.mAttendanceInputHourEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the hour field moves focus to the minute field and puts the cursor after
                // its existing text, for example after the 30 that the 1.5-hour preset wrote.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    vu.mAttendanceInputHourEt.clearFocus();
                    vu.mAttendanceInputMinuteEt.requestFocus();
                    vu.mAttendanceInputMinuteEt.setSelection(vu.mAttendanceInputMinuteEt.getText().length());
                    return true;
                } else {
                    return false;
                }
            }
        });
        vu.mAttendanceInputMinuteEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the minute field only closes the keyboard; it does not submit.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyBoard();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Resetting to normal and calling switchAttendanceResultType applies the initial label
        // styling and input visibility, so the screen always starts in normal attendance.
        mAttendanceResultType = ATTENDANCE_RESULT_TYPE_NORMAL;
        switchAttendanceResultType(mAttendanceResultType);
    }

    @Override
    protected Class<OneToOneCourseDetailAttendanceVu> getVuClass() {
        return OneToOneCourseDetailAttendanceVu.class;
    }

    private void handleSwitchNormalClick() {
        // Tapping the type that is already selected returns early, skipping a redundant restyle
        // and keyboard hide.
        if (mAttendanceResultType == ATTENDANCE_RESULT_TYPE_NORMAL) {
            return;
        }
        switchAttendanceResultType(ATTENDANCE_RESULT_TYPE_NORMAL);
    }

    private void handleSwitchTeacherLeaveClick() {
        if (mAttendanceResultType == ATTENDANCE_RESULT_TYPE_TEACHER_LEAVE) {
            return;
        }
        switchAttendanceResultType(ATTENDANCE_RESULT_TYPE_TEACHER_LEAVE);
    }

    private void handleSwitchStudentLeaveClick() {
        if (mAttendanceResultType == ATTENDANCE_RESULT_TYPE_STUDENT_LEAVE) {
            return;
        }
        switchAttendanceResultType(ATTENDANCE_RESULT_TYPE_STUDENT_LEAVE);
    }

    /**
     * Splits the minutes into whole hours and a remainder and overwrites whatever the user typed;
     * for example, 90 gives hour 1 and minute 30.
     */
    private void handleCommonlyHourClick(int totalMinute) {
        vu.mAttendanceInputHourEt.setText(String.valueOf(totalMinute / 60));
        vu.mAttendanceInputMinuteEt.setText(String.valueOf(totalMinute % 60));
    }

    /**
     * Validation messages leave the screen open for correction; only an accepted input sets the
     * result and finishes the activity.
     */
    private void handleSureClick() {
        switch (mAttendanceResultType) {
            // Leave types skip the duration checks and return only the type code.
            case ATTENDANCE_RESULT_TYPE_TEACHER_LEAVE: // 老师请假
            case ATTENDANCE_RESULT_TYPE_STUDENT_LEAVE: { // 学生请假
                Intent intent = new Intent();
                intent.putExtra(RETURN_KEY_ATTENDANCE_RESULT_TYPE, mAttendanceResultType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            }
            case ATTENDANCE_RESULT_TYPE_NORMAL: { //正常考勤
                String hourStr = vu.mAttendanceInputHourEt.getText().toString().trim();
                // Blank fields count as zero, so an empty hour field with 45 minutes yields 45.
                int hour = TextUtils.isEmpty(hourStr) ? 0 : Integer.valueOf(hourStr);
                String minuteStr = vu.mAttendanceInputMinuteEt.getText().toString().trim();
                int minute = TextUtils.isEmpty(minuteStr) ? 0 : Integer.valueOf(minuteStr);
                // Minutes are not capped at 59, so 1 hour plus 90 minutes is accepted as 150.
                int totalMinute = hour * 60 + minute;
                // Valid totals run from 1 to 1080 minutes (18 hours); for example, 18 hours and 1
                // minute gives 1081 and is rejected.
                if (totalMinute <= 0) {
                    XToast.show(getContext(), "实际时长须大于0小时0分钟，请检查后重试", Toast.LENGTH_LONG);
                } else if (totalMinute > 18 * 60) {
                    XToast.show(getContext(), "实际时长不能超过18小时0分钟，请检查后重试", Toast.LENGTH_LONG);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(RETURN_KEY_ATTENDANCE_RESULT_TYPE, mAttendanceResultType);
                    intent.putExtra(RETURN_KEY_ATTENDANCE_MINUTES, totalMinute);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            }
        }
    }
}
