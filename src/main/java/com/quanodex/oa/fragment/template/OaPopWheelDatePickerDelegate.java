/*
 * Opens wheel pickers for a form entry's date or time and hands the picked value to the caller as
 * a string. show picks one of three flows from the entity's format flags: a date-only picker that
 * reports "yyyy-MM-dd", a time-only picker whose string is passed on unchanged, or a date picker
 * that chains into a time picker and reports both joined by a space. Each picker is built lazily
 * on first use and then reused. The chained flow keeps the picked day in a field until the time
 * arrives.
 */
package com.quanodex.oa.fragment.template;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.Date;

/**
 * Oa 时间选择器帮助 ：年-月-日  、时:分    、 年-月-日 时分
 */
public class OaPopWheelDatePickerDelegate {
    private Fragment mFragment;
    private TemplateFormValueEntity entity;

    //年月日
    private PopWheelDatePickerDelegate mDayPopWheelDatePickerDelegate;
    //时 分
    private PopWheelDatePickerHMDelegate mHMPopWheelDatePickerHMDelegate;


    /**
     * Separate instances for the combined date-and-time flow, so it never shares pickers with the
     * date-only or time-only flows.
     */
    private PopWheelDatePickerDelegate mBeginDayPopWheelDatePickerDelegate;
    private PopWheelDatePickerHMDelegate mBeginHMPopWheelDatePickerHMDelegate;

    public OaPopWheelDatePickerDelegate(TemplateFormValueEntity entity, Fragment fragment) {
        this.entity = entity;
        this.mFragment = fragment;
    }
    /**
     * Day part picked in the combined flow, held until the time picker reports.
     */
    private String date;

    /**
     * The flags are checked in order: date-only, then time-only, then combined. If none is set,
     * nothing is shown.
     */
    public void show(final IOnParamChangedListener onParamChangedListener) {

        if (entity.isYMD()) {

            getDayPopWheelDatePickerDelegate(onParamChangedListener).pop();
        } else if (entity.isHM()) {

            getHMPopWheelDatePickerHMDelegate(onParamChangedListener).pop();
        } else if (entity.isYMDHM()) {

            getBeginDayPopWheelDatePickerDelegate(onParamChangedListener).pop();

        }


    }

    private PopWheelDatePickerDelegate getDayPopWheelDatePickerDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        // Built only once; the listener wrapped here is the one passed on the first call, and
        // later calls reuse it even if they pass another listener.
        if (mDayPopWheelDatePickerDelegate == null) {
            // Years are offered from 1950 to 2066, and the picked Date is formatted as
            // "yyyy-MM-dd" before it reaches the caller.
            mDayPopWheelDatePickerDelegate = new PopWheelDatePickerDelegate(mFragment, 1950,
                    2066,
                    new IOnParamChangedListener<Date>() {
                        @Override
                        public void onParamChanged(Date param) {
                            onParamChangedListener.onParamChanged(DateUtil.convertDateToString("yyyy-MM-dd", param));
                        }
                    });

        }
        return mDayPopWheelDatePickerDelegate;
    }

    private PopWheelDatePickerHMDelegate getHMPopWheelDatePickerHMDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mHMPopWheelDatePickerHMDelegate == null) {
            // The time picker already yields a string, which is forwarded unchanged.
            mHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(mFragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    onParamChangedListener.onParamChanged(param);
                }
            });
        }
        return mHMPopWheelDatePickerHMDelegate;
    }

    //年月日时分
    private PopWheelDatePickerDelegate getBeginDayPopWheelDatePickerDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mBeginDayPopWheelDatePickerDelegate == null) {
            mBeginDayPopWheelDatePickerDelegate = new PopWheelDatePickerDelegate(
                    mFragment
                    , 1950
                    , 2066
                    , new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                   // The caller is not notified here; the day is stored and the time picker opens
                   // next, so the caller hears only once both parts are chosen.
                   date  = DateUtil.convertDateToString("yyyy-MM-dd", param);

                    getBeginHMPopWheelDatePickerHMDelegate(onParamChangedListener).pop();
                }
            });

        }
        return mBeginDayPopWheelDatePickerDelegate;
    }

    private PopWheelDatePickerHMDelegate getBeginHMPopWheelDatePickerHMDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mBeginHMPopWheelDatePickerHMDelegate == null) {
            mBeginHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(mFragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    // Joins the stored day and the time with one space, e.g. a day in the form
                    // yyyy-MM-dd and a time string t give "yyyy-MM-dd t", which is what the caller
                    // receives.
                    date+=" "+param;
                    onParamChangedListener.onParamChanged(date);

                }
            });
        }
        return mBeginHMPopWheelDatePickerHMDelegate;
    }
}
