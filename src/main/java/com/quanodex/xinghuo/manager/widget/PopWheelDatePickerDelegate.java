/*
 * Shows a full-screen popup with year, month and day wheels and hands the confirmed date to a
 * listener. pop maps a start date onto wheel indices: year minus minYear, the zero-based Calendar
 * month, and day minus one. Confirm reverses that mapping into the same Calendar. Year and month
 * changes rebuild the day wheel through updateDays, and the shared curView field keeps only the
 * last moved wheel's centre item enlarged and selected.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.widgets.wheel.ArrayWheelAdapter;
import com.prileria.layouts.widgets.wheel.NumericWheelAdapter;
import com.prileria.layouts.widgets.wheel.OnWheelChangedListener;
import com.prileria.layouts.widgets.wheel.WheelView;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import calsadex.app.base.BaseApplication;

public class PopWheelDatePickerDelegate {
    static final String TAG = "PopWhe";
    /**
     * Month labels in order, so the wheel index 0–11 matches Calendar.MONTH directly.
     */
    static final String[] months = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    private Fragment owner;
    private PopupWindow popwin;
    private IOnParamChangedListener<Date> selectedDate;
    /**
     * 最早选择日期的年份
     */
    private int minYear;
    /**
     * 最晚选择的年份
     */
    private int maxYear;
    /**
     * When true, confirm refuses a date earlier than today with a toast instead of reporting it.
     */
    public boolean isSaveFollowupRecord = false;
    /**
     * Centre item of the wheel that last changed. Both listener kinds deselect and shrink it
     * before marking the new centre item.
     */
    protected View curView;

    public void setSaveFollowupRecord(Boolean saveFollowupRecord) {
        this.isSaveFollowupRecord = saveFollowupRecord;
    }

    /**
     * minYear and maxYear bound the year wheel. The start date's year should lie between them,
     * because its index is that year minus minYear.
     */
    public PopWheelDatePickerDelegate(Fragment owner, int minYear, int maxYear, IOnParamChangedListener<Date> selectedDate) {
        this.owner = owner;
        this.selectedDate = selectedDate;
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void pop() {
        pop(new Date());
    }

    /**
     * Each call inflates a new view and popup. The Calendar built from date is reused by confirm,
     * so fields the wheels never set, such as the time of day, come from date.
     */
    public void pop(final Date date) {
        final View v = LayoutInflater.from(owner.getActivity()).inflate(R.layout.c_wheel_datepicker, null, false);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        final WheelView month = (WheelView) v.findViewById(R.id.month);
        month.setVisibleItems(5);
        final WheelView year = (WheelView) v.findViewById(R.id.year);
        year.setVisibleItems(5);
        final WheelView day = (WheelView) v.findViewById(R.id.day);
        day.setVisibleItems(5);
        // listener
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

                // A year or month change can change the month's length, so the day wheel is
                // rebuilt after every such change.
                updateDays(year, month, day);
            }
        };
        year.setShadowColor(0xF0FFFFFF, 0xA0FFFFFF, 0x00FFFFFF);//设置阴影
        month.setShadowColor(0xF0FFFFFF, 0xA0FFFFFF, 0x00FFFFFF);//设置阴影
        day.setShadowColor(0xF0FFFFFF, 0xA0FFFFFF, 0x00FFFFFF);//设置阴影
        int curMonth = calendar.get(Calendar.MONTH);
        month.setViewAdapter(new DateArrayAdapter(owner.getActivity(), months, curMonth, R.layout.c_wheel_datepicker_itemtext, R.id.txtWheelItemText));
        // The start month is set before the listener is attached, so this does not run updateDays;
        // the explicit call below builds the first day wheel.
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);
        month.setCyclic(true);
        // year
        int curYear = calendar.get(Calendar.YEAR) - minYear;
        year.setViewAdapter(new DateNumericAdapter(owner.getActivity(), minYear, maxYear, curYear, R.layout.c_wheel_datepicker_itemtext, R.id.txtWheelItemText));
        year.addChangingListener(listener);
        year.setCurrentItem(curYear);
        // Builds the day adapter for the start year and month, so the day index set next is
        // checked against that month's length.
        updateDays(year, month, day);

        // Day changes only move the highlight and never rebuild another wheel.
        day.addChangingListener(new OnWheelChangedListener() {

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
        });

        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        this.popwin = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.setTouchable(true);
        popwin.setOutsideTouchable(true);
        final ColorDrawable dw = new ColorDrawable(0x7F000000);
        popwin.setBackgroundDrawable(dw);
        View anchor = owner.getView();
        popwin.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popwin, anchor, Gravity.CENTER, 0, 0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only clicks on the full-screen root, the backdrop around the picker, dismiss the
                // popup.
                if (view == v) {
                    popwin.dismiss();
                }
            }
        });

        v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Rebuilds the date from the indices: the year index plus minYear, the month index
                // as is, and the day index plus one.
                calendar.set(Calendar.YEAR, year.getCurrentItem() + minYear);
                calendar.set(Calendar.MONTH, month.getCurrentItem());
                calendar.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
                // A past date is refused only when isSaveFollowupRecord is set; the popup then
                // stays open for another choice.
                if (!dateIsPass(calendar) && isSaveFollowupRecord) {
                    XToast.show(BaseApplication.getApplication(), "选择日期须大于等于今日");
                    return;
                }
                selectedDate.onParamChanged(calendar.getTime());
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
        // This no-op listener makes the picker container clickable, so taps inside it are consumed
        // there and do not fall through to the root's dismiss listener.
        v.findViewById(R.id.llDatepickerContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //do nothing
            }
        });
    }

    /**
     * 判断所选日期是否不早于今日
     *
     * @param calendar 所选日期
     * @return 所选日期大于等于今日时为 true
     */
    private boolean dateIsPass(Calendar calendar) {
        // Formats both days as yyyyMMdd and compares them as integers. The fields run from most to
        // least significant, so numeric order matches calendar order and the time of day is
        // ignored.
        SimpleDateFormat pureSdf = new SimpleDateFormat("yyyyMMdd");
        String nowCurrentDay = pureSdf.format(Calendar.getInstance().getTime());
        String chooseCurrentDay = pureSdf.format(calendar.getTime());
        return Integer.parseInt(nowCurrentDay) <= Integer.parseInt(chooseCurrentDay);
    }

    /**
     * Works on its own Calendar, started from now; only the year and the month come from the
     * wheels.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year.getCurrentItem() + minYear);
        // calendar starts at now. If today is the 29th to 31st, setting a shorter month would roll
        // forward into the next month, so the day is reset to 1 first.
        if (today > 28) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);// 防止溢出
        }
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 每月最大天数跟随每月变化
        // The new adapter spans 1 to maxDays and highlights today's day, clamped to the month's
        // length.
        DateNumericAdapter adapterMonth = new DateNumericAdapter(owner.getActivity(), 1, maxDays, Math.min(today, maxDays) - 1, R.layout.c_wheel_datepicker_itemtext, R.id.txtWheelItemText);
        day.setViewAdapter(adapterMonth);
        // Keeps the chosen day if the month still has it, else takes the last day. For example,
        // the 31st (index 30) moved to February of a common year gives min(28, 31) = 28, which is
        // index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * Numeric wheel adapter that marks one index as selected; currentValue is a wheel index, not
     * the number displayed.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current, int itemResource, int itemTextResource) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setItemResource(itemResource);
            setItemTextResource(itemTextResource);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // currentItem is the index passed to the latest getItem, so the item whose index
            // equals currentValue gets the selected state.
            if (this.currentItem == this.currentValue) {
                view.setSelected(true);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Recorded before delegating, for the comparison made in configureTextView.
            this.currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Same highlight logic as DateNumericAdapter, but over a String array; pop uses it for the
     * month labels.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current, int itemResource, int itemTextResource) {
            super(context, items);
            this.currentValue = current;
            setItemResource(itemResource);
            setItemTextResource(itemTextResource);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (this.currentItem == this.currentValue) {
                view.setSelected(true);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            this.currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
