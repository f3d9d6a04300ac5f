/*
 * Opens wheel pickers for a form field and reports the chosen value as a string through the
 * caller's listener. The entity's format flags choose the flow: a date picker formatted as
 * yyyy-MM-dd, an hour-minute picker whose string is passed on unchanged, or a chained pair in
 * which the picked day is stored in date and the hour-minute picker then appends its time. Each
 * picker is created on first use and kept after that.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.Date;

public class OaPopWheelDatePickerDelegate {
    private TemplateFormValueEntity entity;
    private Fragment mFragment;

    /**
     * Pickers for the date-only and time-only flows.
     */
    private PopWheelDatePickerDelegate mDayPopWheelDatePickerDelegate;
    private PopWheelDatePickerHMDelegate mHMPopWheelDatePickerHMDelegate;
    /**
     * Pickers for the chained date-then-time flow, kept apart from the single-step ones so each
     * carries its own listener.
     */
    private PopWheelDatePickerDelegate mBeginDayPopWheelDatePickerDelegate;
    private PopWheelDatePickerHMDelegate mBeginHMPopWheelDatePickerHMDelegate;

    public OaPopWheelDatePickerDelegate( TemplateFormValueEntity entity, Fragment mFragment) {
        this.entity = entity;
        this.mFragment = mFragment;
    }
    /**
     * Holds the day part between the two steps of the date-time flow, then the full joined value.
     */
    private String date;

    /**
     * Flags are checked in the order date, time, date-time; when none is set, nothing opens.
     */
    public void show( final IOnParamChangedListener<String> onParamChangedListener) {
        if(entity.isYMD()){
            getDayPopWheelDatePickerDelegate(onParamChangedListener).pop();
        }else if(entity.isHM()){
            getHMPopWheelDatePickerHMDelegate(onParamChangedListener).pop();
        }else if(entity.isYMDHM()){
            getBeginDayPopWheelDatePickerDelegate(onParamChangedListener).pop();
        }
    }




    /**
     * The listener is captured only when the picker is first built, so later show calls with a
     * different listener still report to the first one.
     */
    private PopWheelDatePickerDelegate getDayPopWheelDatePickerDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mDayPopWheelDatePickerDelegate ==null){
            mDayPopWheelDatePickerDelegate =new PopWheelDatePickerDelegate(mFragment, 2013, 2018, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    onParamChangedListener.onParamChanged(DateUtil.convertDateToString("yyyy-MM-dd",param));
                }
            });
        }
        return mDayPopWheelDatePickerDelegate;
    }

    /**
     * The picked time string is forwarded as it is, with no formatting.
     */
    private PopWheelDatePickerHMDelegate getHMPopWheelDatePickerHMDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mHMPopWheelDatePickerHMDelegate==null){
            mHMPopWheelDatePickerHMDelegate=new PopWheelDatePickerHMDelegate(mFragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    onParamChangedListener.onParamChanged(param);
                }
            });
        }
        return mHMPopWheelDatePickerHMDelegate;
    }



    private PopWheelDatePickerDelegate getBeginDayPopWheelDatePickerDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mBeginDayPopWheelDatePickerDelegate ==null){
            mBeginDayPopWheelDatePickerDelegate =new PopWheelDatePickerDelegate(mFragment, 2014, 2018, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    // Stores the day part and then opens the time picker, so a date-time value
                    // always comes from two picks in sequence.
                    date=DateUtil.convertDateToString("yyyy-MM-dd",param);
                    getBeginHMPopWheelDatePickerHMDelegate(onParamChangedListener).pop();
                }
            });
        }
        return mBeginDayPopWheelDatePickerDelegate;
    }

    private PopWheelDatePickerHMDelegate getBeginHMPopWheelDatePickerHMDelegate(final IOnParamChangedListener<String> onParamChangedListener) {
        if (mBeginHMPopWheelDatePickerHMDelegate ==null){
            mBeginHMPopWheelDatePickerHMDelegate =new PopWheelDatePickerHMDelegate(mFragment, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    // The stored day string and the picked time are joined with one space, and the
                    // result replaces date. A later day pick resets it, so the time is never
                    // appended twice.
                    date=date+" "+param;
                    onParamChangedListener.onParamChanged(date);
                }
            });
        }
        return mBeginHMPopWheelDatePickerHMDelegate;
    }
}
