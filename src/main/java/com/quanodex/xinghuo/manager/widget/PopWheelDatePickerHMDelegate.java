/*
 * Inflates the date-picker layout on each pop() and turns its first two wheels into cyclic 0–23
 * and 0–59 number wheels starting at the current time. It then shows them in a focusable
 * full-screen PopupWindow centred on the owner Fragment's view. One shared change listener keeps a
 * single enlarged, selected item across both wheels in curView. Confirm formats the wheel
 * positions and hands the string to the listener; cancel and taps on the backdrop only dismiss.
 */
package com.quanodex.xinghuo.manager.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.widgets.wheel.NumericWheelAdapter;
import com.prileria.layouts.widgets.wheel.OnWheelChangedListener;
import com.prileria.layouts.widgets.wheel.WheelView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows hour and minute wheels in a full-screen popup over the owner Fragment's view, on the date
 * picker's layout (its first wheel holds the hours, its second the minutes, the third is hidden).
 * On confirm the listener gets the time as HH:mm.
 */
public class PopWheelDatePickerHMDelegate {

    private final Fragment owner;
    private final IOnParamChangedListener<String> selectedTime;
    private PopupWindow popwin;
    /**
     * Shared by both wheels: moving either one resets whichever item was enlarged last, even on
     * the other wheel, before enlarging the new current item.
     */
    private View curView;

    public PopWheelDatePickerHMDelegate(Fragment owner, IOnParamChangedListener<String> selectedTime) {
        this.owner = owner;
        this.selectedTime = selectedTime;
    }

    /** Opens the wheels at the current time. The owner must be attached. */
    public void pop() {
        // With a null root the layout's own root layout params are not applied; the PopupWindow
        // sets the size instead.
        final View v = LayoutInflater.from(owner.getActivity()).inflate(R.layout.c_wheel_datepicker, null, false);
        Calendar calendar = Calendar.getInstance();

        final WheelView hour = (WheelView) v.findViewById(R.id.year);
        final WheelView minute = (WheelView) v.findViewById(R.id.month);
        // GONE rather than INVISIBLE, so the day wheel takes no space.
        v.findViewById(R.id.day).setVisibility(View.GONE);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (curView != null) {
                    curView.setSelected(false);
                    CommonUtil.sp2pxForView(curView, 16.0f / 3);
                }
                curView = wheel.getCurrentView();
                if (curView != null) {
                    curView.setSelected(true);
                    CommonUtil.sp2pxForView(curView, 23.0f / 3);
                }
            }
        };
        setUp(hour, 23, calendar.get(Calendar.HOUR_OF_DAY), listener);
        setUp(minute, 59, calendar.get(Calendar.MINUTE), listener);

        // The last argument makes the popup focusable, so it receives key input and the back key
        // can close it.
        popwin = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.setTouchable(true);
        popwin.setOutsideTouchable(true);
        popwin.setBackgroundDrawable(new ColorDrawable(0x7F000000));
        View anchor = owner.getView();
        popwin.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popwin, anchor, Gravity.CENTER, 0, 0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // v fills the whole popup, so a tap anywhere not taken by a clickable child closes
                // it.
                if (view == v) {
                    popwin.dismiss();
                }
            }
        });
        v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // getCurrentItem is an index, and both adapters start at 0, so it equals the
                // number shown: hour 7 and minute 5 give "07:05".
                selectedTime.onParamChanged(String.format(Locale.CHINA, "%02d:%02d",
                        hour.getCurrentItem(), minute.getCurrentItem()));
                popwin.dismiss();
            }
        });
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popwin.dismiss();
            }
        });
        // An empty listener makes the panel clickable, so taps on it between the controls are
        // consumed here instead of reaching v and closing the popup.
        v.findViewById(R.id.llDatepickerContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
    }

    /**
     * Five rows are visible; the wheel is cyclic, so scrolling past max wraps to 0.
     */
    private void setUp(WheelView wheel, int max, int current, OnWheelChangedListener listener) {
        wheel.setVisibleItems(5);
        wheel.setShadowColor(0xF0FFFFFF, 0xA0FFFFFF, 0x00FFFFFF);
        NumericWheelAdapter adapter = new NumericWheelAdapter(owner.getActivity(), 0, max);
        adapter.setItemResource(R.layout.c_wheel_datepicker_itemtext);
        adapter.setItemTextResource(R.id.txtWheelItemText);
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setCurrentItem(current);
        // Registered after setCurrentItem, so the initial position does not reach the listener and
        // no item starts enlarged.
        wheel.addChangingListener(listener);
    }
}
