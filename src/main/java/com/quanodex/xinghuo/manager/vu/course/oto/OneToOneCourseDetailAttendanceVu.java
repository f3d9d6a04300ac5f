/*
 * Holds the widgets of the one-to-one lesson attendance screen as public fields for a caller to
 * wire up: three mode-switch labels, hour and minute inputs, a panel of four quick-pick hour
 * labels and a confirm button. onCreateBannerView inflates the shared title bar.
 * onCreateContentView inflates the attendance layout and then fills every field through findView,
 * so the fields stay null until it has run. The title-bar callbacks are reached through
 * getIBannerOnePageListener and look up the back and title views in the inherited root view each
 * time they are called.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 *
 * 正常考勤 输入消课 三种模式的上课
 */

public class OneToOneCourseDetailAttendanceVu extends BannerOnePageVu {

    /**
     * Three labels for switching between normal attendance, teacher leave and student leave; this
     * class attaches no listeners to them, so the caller must.
     */
    public TextView mSwitchNormalAttendanceTv;
    public TextView mSwitchTeacherLeaveTv;
    /**
     * 学生请假切换
     * */
    public TextView mSwitchStudentLeaveTv;

    /**
     *  输入考勤
     * */
    public View mAttendanceInputLL;
    /**
     * Hour and minute parts of a manually entered duration inside mAttendanceInputLL; they are
     * only exposed here, with no parsing or range check.
     */
    public EditText mAttendanceInputHourEt;
    public EditText mAttendanceInputMinuteEt;

    /**
     * 快速考勤学时
     * */
    public View mAttendanceCommonlyLL;
    /**
     * Fixed at four slots and filled in order in findView, so adding a quick option means changing
     * this size and findView together.
     */
    public TextView[] mAttendanceCommonlyHourTvArray = new TextView[4];

    /**
     *  考勤确定按钮
     * */
    public Button mAttendanceSureBtn;



    //region init

    protected void findView(View topLayout) {
        mSwitchNormalAttendanceTv = (TextView) topLayout.findViewById(R.id.mSwitchNormalAttendanceTv);
        mSwitchTeacherLeaveTv = (TextView) topLayout.findViewById(R.id.mSwitchTeacherLeaveTv);
        mSwitchStudentLeaveTv = (TextView) topLayout.findViewById(R.id.mSwitchStudentLeaveTv);
        /**
         *  输入考勤
         * */
        mAttendanceInputLL  = topLayout.findViewById(R.id.mAttendanceInputLL);
        mAttendanceInputHourEt = (EditText) topLayout.findViewById(R.id.mAttendanceInputHourEt);
        mAttendanceInputMinuteEt = (EditText) topLayout.findViewById(R.id.mAttendanceInputMinuteEt);

        /**
         * 快速考勤学时
         * */
        mAttendanceCommonlyLL = topLayout.findViewById(R.id.mAttendanceCommonlyLL);
        // Slot i holds the view whose id ends in Hour{i}Tv, so a caller can map a tapped view back
        // to its position.
        mAttendanceCommonlyHourTvArray[0] = (TextView) topLayout.findViewById(R.id.mAttendanceCommonlyHour0Tv);
        mAttendanceCommonlyHourTvArray[1] = (TextView) topLayout.findViewById(R.id.mAttendanceCommonlyHour1Tv);
        mAttendanceCommonlyHourTvArray[2] = (TextView) topLayout.findViewById(R.id.mAttendanceCommonlyHour2Tv);
        mAttendanceCommonlyHourTvArray[3] = (TextView) topLayout.findViewById(R.id.mAttendanceCommonlyHour3Tv);

        mAttendanceSureBtn = (Button) topLayout.findViewById(R.id.mAttendanceSureBtn);
    }
    //endregion

    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        // Looks the back label up on every call instead of caching it, so this works only once the
        // banner layout containing tv_back has been inflated.
        @Override
        public void setBackBtnClickListener(View.OnClickListener onBackClickListener) {
            final TextView mTvBack = (TextView) view.findViewById(R.id.tv_back);
            Drawable drawable = view.getResources().getDrawable(R.drawable.fanhui);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvBack.setCompoundDrawables(drawable,null,null,null);
            mTvBack.setOnClickListener(onBackClickListener);
        }

        // Takes a string resource id, so setText resolves the text from resources.
        @Override
        public void setTitleLable(int titleResId) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(titleResId);
        }
    };

    /**
     * Does no setup; widgets exist only after onCreateContentView runs findView.
     */
    public OneToOneCourseDetailAttendanceVu(){

    }



    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageListener() {
        return bannerOnePageImpl;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // findView searches the root view, so it must follow inflate; called before it, every
        // field would stay null.
        contentStub.setLayoutResource(R.layout.onetoone_coursedetail_attendance_fragment);
        contentStub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // Inflates the title bar that holds the tv_back and tv_title views used by the banner
        // callbacks.
        bannerStub.setLayoutResource(R.layout.title_bar);
        bannerStub.inflate();
    }

}
