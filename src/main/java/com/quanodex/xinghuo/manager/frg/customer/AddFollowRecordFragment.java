/*
 * Collects a follow-up record: a follow-up day and time, a visiting day and time, an intention and
 * a remark. The values live in one lazily created AddRequestParam. The day rows open wheel date
 * pickers limited to the years 1950 to 2066, and each picker is built on first use by its getter.
 * Choosing a day stores it as yyyy-MM-dd and at once pops the matching hour-minute picker. After
 * every choice, notityDataUpdate rewrites the view rows from the parameter. The banner function
 * button returns result code -3, while the ripple back action just closes the activity.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.customer.AddFollowRecordFragmentVu;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.Date;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * <p/>
 * 新增跟进记录
 */

public class AddFollowRecordFragment extends BaseBannerOnePagePresenterFragment<AddFollowRecordFragmentVu> {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once the back ripple finishes, the activity closes without a result code.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("跟进记录");

        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Result code -3 is handed to the caller before closing.
                getActivity().setResult(-3);
                getActivity().finish();
            }
        });
        vu.followTimeDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getFollowTimeDayPopWheelDatePickerDelegate().pop();
            }
        });
        vu.visitingDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getVisitingDayPopWheelDatePickerDelegate().pop();
            }
        });

        vu.intentionDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    /**
     * Created on the first call to its getter and reused afterwards, so the picker keeps its state
     * between openings.
     */
    private PopWheelDatePickerDelegate followTimeDayPopWheelDatePickerDelegate;

    public PopWheelDatePickerDelegate getFollowTimeDayPopWheelDatePickerDelegate() {

        if (followTimeDayPopWheelDatePickerDelegate == null) {

            followTimeDayPopWheelDatePickerDelegate
                    = new PopWheelDatePickerDelegate(AddFollowRecordFragment.this, 1950, 2045 + 21, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    //添加天
                    getAddRequestParam().setFollowDay(DateUtil.convertDateToString("yyyy-MM-dd", param));
                    //打开小时
                    getFollowTimeHMPopWheelDatePickerHMDelegate().pop();

                    // Refreshes the rows while the time picker is still open; its own callback
                    // refreshes them again once a time is chosen.
                    notityDataUpdate();
                }
            });

        }
        return followTimeDayPopWheelDatePickerDelegate;
    }


    /**
     * Checks follow-up day, visiting day, intention and remark in that order. It shows a toast for
     * the first blank one and returns false; the empty-string defaults fail until set.
     */
    private boolean validate() {
        if (StringUtils.isBlank(getAddRequestParam().getFollowDay())) {
            XToast.show(getContext(), "预约跟进时间不能为空");
            return false;
        }
        if (StringUtils.isBlank(getAddRequestParam().getVisitingDay())) {
            XToast.show(getContext(), "预约上门时间不能为空");
            return false;
        }
        if (StringUtils.isBlank(getAddRequestParam().getIntention())) {
            XToast.show(getContext(), "合作意向不能为空");
            return false;
        }
        if (StringUtils.isBlank(getAddRequestParam().getRemark())) {
            XToast.show(getContext(), "跟进备注不能为空");
            return false;
        }
        return true;
    }

    private void notityDataUpdate() {
        // Each row shows the day, two spaces, then the time. Before a day is picked it reads "" +
        // "  " + "00:00", i.e. "  00:00".
        vu.followTimeDelegate.value(getAddRequestParam().getFollowDay() + "  " + getAddRequestParam().getFollowTime());
        vu.visitingDelegate.value(getAddRequestParam().getVisitingDay() + "  " + getAddRequestParam().getVisitingTime());
        // The typed remark is stored in the parameter first, then written back to the view.
        getAddRequestParam().setRemark(vu.remark.getText().toString());
        vu.remark.setText(getAddRequestParam().getRemark());
        // The intention row is also rewritten from the parameter, so it shows "" until an
        // intention is stored.
        vu.intentionDelegate.value(getAddRequestParam().getIntention());


    }

    /**
     * Lazily built hour-minute picker for the follow-up time; it is package-visible, unlike the
     * day picker field.
     */
    PopWheelDatePickerHMDelegate followTimeHMPopWheelDatePickerHMDelegate;

    public PopWheelDatePickerHMDelegate getFollowTimeHMPopWheelDatePickerHMDelegate() {

        if (followTimeHMPopWheelDatePickerHMDelegate == null) {
            followTimeHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(AddFollowRecordFragment.this, new IOnParamChangedListener<String>() {

                @Override
                public void onParamChanged(String param) {
                    // Reads the field directly instead of using getAddRequestParam. The day
                    // picker's callback has already created the parameter before it pops this
                    // picker.
                    addRequestParam.setFollowTime(param);
                    notityDataUpdate();

                }
            });
        }

        return followTimeHMPopWheelDatePickerHMDelegate;
    }

    PopWheelDatePickerDelegate visitingDayPopWheelDatePickerDelegate;

    public PopWheelDatePickerDelegate getVisitingDayPopWheelDatePickerDelegate() {

        if (visitingDayPopWheelDatePickerDelegate == null) {

            // Same year range and flow as the follow-up day picker, but it writes the visiting day
            // and opens the visiting time picker.
            visitingDayPopWheelDatePickerDelegate
                    = new PopWheelDatePickerDelegate(AddFollowRecordFragment.this, 1950, 2045 + 21, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date param) {
                    //添加天
                    getAddRequestParam().setVisitingDay(DateUtil.convertDateToString("yyyy-MM-dd", param));
                    //打开小时
                    getVisitingHMPopWheelDatePickerHMDelegate().pop();
                    notityDataUpdate();
                }
            });

        }
        return visitingDayPopWheelDatePickerDelegate;
    }


    /**
     * Lazily built hour-minute picker for the visiting time, opened from the visiting day
     * callback.
     */
    PopWheelDatePickerHMDelegate visitingHMPopWheelDatePickerHMDelegate;

    public PopWheelDatePickerHMDelegate getVisitingHMPopWheelDatePickerHMDelegate() {

        if (visitingHMPopWheelDatePickerHMDelegate == null) {
            visitingHMPopWheelDatePickerHMDelegate = new PopWheelDatePickerHMDelegate(AddFollowRecordFragment.this, new IOnParamChangedListener<String>() {

                @Override
                public void onParamChanged(String param) {
                    // As with the follow-up time, the field is used directly because the visiting
                    // day callback created it first.
                    addRequestParam.setVisitingTime(param);
                    notityDataUpdate();
                }


            });
        }

        return visitingHMPopWheelDatePickerHMDelegate;
    }


    /**
     * Holds the form values as plain strings. Days, intention and remark start empty, and both
     * times start at "00:00", so the rows and validate never see null unless a setter stores one.
     */
    public static class AddRequestParam {
        public String getFollowTime() {
            return followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
        }

        public AddRequestParam() {
        }

        /**
         * The default time is shown until the user picks an hour and minute.
         */
        String followTime = "00:00";
        String followDay = "";
        String visitingDay = "";

        public String getFollowDay() {
            return followDay;
        }

        public void setFollowDay(String followDay) {
            this.followDay = followDay;
        }

        public String getVisitingDay() {
            return visitingDay;
        }

        public void setVisitingDay(String visitingDay) {
            this.visitingDay = visitingDay;
        }

        public String getVisitingTime() {
            return visitingTime;
        }

        public void setVisitingTime(String visitingTime) {
            this.visitingTime = visitingTime;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        String visitingTime = "00:00";

        String intention = "";
        String remark = "";
    }


    /**
     * Created on demand by getAddRequestParam, so every caller shares one instance for the
     * fragment's life.
     */
    private AddRequestParam addRequestParam;

    public AddRequestParam getAddRequestParam() {
        if (addRequestParam == null) {
            addRequestParam = new AddRequestParam();
        }
        return addRequestParam;
    }

    @Override
    protected Class<AddFollowRecordFragmentVu> getVuClass() {
        return AddFollowRecordFragmentVu.class;
    }
}
