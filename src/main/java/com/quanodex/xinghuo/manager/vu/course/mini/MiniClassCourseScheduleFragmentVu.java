/*
 * Builds the mini-class course schedule screen. It inflates the content layout into its stub,
 * binds the grid, tabs, pager and tips bar, and fills the grid with per-day markers from a list
 * first copied from CourseFragment.SERVER_COURSEPERIOD. MarkItemVu picks each day's hint icon from
 * the tab name held by CourseHelper and the entity's status string, and MyGridViewAdapter binds
 * one such item per cell. SelectDataTips wraps the tips bar: tapping its text opens a parameter
 * popup and turns the arrow, dismissing the popup turns it back, and setTIps writes a done/total
 * count. onCreateContentView must run before setCoursePeriodDateStyles, and initSearchParamLayout
 * must run before getSelectDataTips returns anything but null.
 */
package com.quanodex.xinghuo.manager.vu.course.mini;

import android.content.Context;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.BaseVuStatus;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MiniClassCourseScheduleFragmentVu extends BannerOnePageVu {
    @BindView(R.id.coursesStyle)
    GridView mStyleGridView;
    @BindView(R.id.tabsLayout)
    LinearLayout tabsLayout;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tips_select_layout)
    RelativeLayout mSelectDataTipsLayout;
    /**
     * Stays null until initSearchParamLayout runs.
     */
    private SelectDataTips mSelectDataTips;
    private MyGridViewAdapter mGridViewAdapter;

    /**
     * Affects only the tips bar, and needs the binding from onCreateContentView to have run first.
     */
    public void setVisibility(int visibility){
        mSelectDataTipsLayout.setVisibility(visibility);
    }

    public SelectDataTips getSelectDataTips() {
        return mSelectDataTips;
    }

    @Override
    public void onCreateContentView(ViewStub cStub) {
        cStub.setLayoutResource(R.layout.fragment_onetoone_course);
        cStub.inflate();
        // Binding has to follow inflate, because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this, view);
        // The data is copied into a private list, so the clear and addAll in
        // setCoursePeriodDateStyles never change the shared static list.
        mGridViewAdapterData = new ArrayList<>();
        mGridViewAdapterData.addAll(CourseFragment.SERVER_COURSEPERIOD);
        mGridViewAdapter = new MyGridViewAdapter(mGridViewAdapterData, view.getContext());
        mStyleGridView.setAdapter(mGridViewAdapter);
        // Passing null means a tap on a grid cell does nothing.
        mStyleGridView.setOnItemClickListener(null);
    }

    public void initSearchParamLayout(SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callback) {
        // Each call builds a new holder with its own popup and replaces the previous one.
        mSelectDataTips = new SelectDataTips(mSelectDataTipsLayout, callback);
    }

    /**
     * 课程选择状态
     */
    public static class MarkItemVu extends BaseVuStatus<CoursePeriodDateStyle> {
        /**
         * These values are compared against getHasValue or getHasDeductionValue, depending on the
         * tab.
         */
        private static final String HAS_UNCHECH_ATTENDANCE = "HAS_UNCHECH_ATTENDANCE";
        private static final String NO_COURSE = "NO_COURSE";
        private static final String HAS_NO_UNCHECH_ATTENDANCE = "HAS_NO_UNCHECH_ATTENDANCE";
        private ImageView iv;

        @Override
        public void setEntity(CoursePeriodDateStyle param) {
            // A null tab name would make the string switch throw NullPointerException.
            String tips = CourseHelper.getInstance().getCurrentMiniClassCourseSelectTab();
            switch (tips) {
                case "teacherAttendance":
                    // The icon is red when DateUtil.compareTo(date, today) is true or when the
                    // date string equals today's. Otherwise it is green.
                    if (param.getHasValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        /**
                         * 当天之前的日期都显示红色
                         * 当天之后的日期 都显示为绿色
                         */
                        if (DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else if (param.getDateValue().equals(DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else if (DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())) {
                        } else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if (param.getHasValue().equals(HAS_NO_UNCHECH_ATTENDANCE)) {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                // The same date rule is applied here, but to the deduction status instead of the
                // attendance status.
                case "classTeacherDeduction":
                    if (param.getHasDeductionValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        /**
                         * 当天之前的日期都显示红色
                         * 当天之后的日期 都显示为绿色
                         */
                        if (DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else if (param.getDateValue().equals(DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else if (DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())) {
                        } else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if (param.getHasDeductionValue().equals(HAS_NO_UNCHECH_ATTENDANCE)) {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                // Any other tab, for example studyManegerVerify, shows the transparent marker in
                // every cell.
                default:
                    iv.setImageResource(R.drawable.anez_transparent_hint);
            }
        }

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, CoursePeriodDateStyle t) {
            // The view is inflated without attaching it to the container. The image view is cached
            // so that setEntity can set its drawable on every rebind.
            view = inflater.inflate(R.layout.c_course_style, container, false);
            iv = (ImageView) view.findViewById(R.id.imageview);
        }
    }

    /**
     * getVuClass tells the base adapter which item type to use for cells, and onBindListItemVu
     * hands it the entity at the given position.
     */
    public static class MyGridViewAdapter extends BasePresenterStatusAdapter<CoursePeriodDateStyle, MarkItemVu> {

        public MyGridViewAdapter(List<CoursePeriodDateStyle> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class<MarkItemVu> getVuClass() {
            return MarkItemVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(getItem(position));
        }

    }

    /**
     * This is the same list instance the adapter was built with, so changing its contents changes
     * what the grid shows.
     */
    private List<CoursePeriodDateStyle> mGridViewAdapterData;

    /**
     * The grid is refreshed in place. If pData is this same list, clear empties it before addAll
     * runs, and the grid ends up empty.
     */
    public void setCoursePeriodDateStyles(List<CoursePeriodDateStyle> pData) {
        mGridViewAdapterData.clear();
        mGridViewAdapterData.addAll(pData);
        mGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The banner slot gets a layout with no content.
        bannerStub.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        bannerStub.inflate();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public TabLayout getmTabLayout() {
        return mTabLayout;
    }

    public LinearLayout getTabsLayout() {
        return tabsLayout;
    }

    public GridView getStyleGridView() {
        return mStyleGridView;
    }


    /**
     * An inner class, so the toast in setTIps can reach the outer getView for a context.
     */
    public class SelectDataTips {
        @BindView(R.id.tips_select_layout)
        RelativeLayout tipsSelectLayout;
        @BindView(R.id.paramTv)
        public TextView paramTv;
        @BindView(R.id.xiala_iv)
        ImageView tipIv;
        @BindView(R.id.numTips)
        TextView numTips;
        /**
         * Gates the rotation in onParamTvClick, because View.setRotation exists only from API 11.
         */
        final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        private SelectSearchCourseParamPopupWindow selectSearchCourseParamPopupWindow;
        /**
         * A pivot of 0.5 relative to the view itself turns the arrow about its centre. The angles
         * run between 180 and 0 degrees over 200 ms.
         */
        private static final float PIVOT_VALUE = 0.5f;
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private static final long DEFAULT_ROTATE_DURATION_MS = 200;

        public SelectDataTips(View view, SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callback) {
            // The passed view is the tips layout itself. The lookup of tips_select_layout finds
            // that same view, because findViewById matches the view it is called on.
            ButterKnife.bind(this, view);
            // The popup is built with the tips layout as its anchor and the mini tab's name.
            selectSearchCourseParamPopupWindow = new SelectSearchCourseParamPopupWindow(
                    tipsSelectLayout.getContext(), callback, tipsSelectLayout, CourseDatePickerFragment.CourseTabIndex.mini.Name);
            selectSearchCourseParamPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow animates from 180 back to 0, and its rotation is then reset to 0
                    // so the resting state matches the end of the animation.
                    RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE,
                            RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
                    rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                    rotateAnimation.setFillAfter(true);
                    tipIv.startAnimation(rotateAnimation);
                    tipIv.setRotation(0);
                }
            });
        }

        @OnClick(R.id.paramTv)
        public void onParamTvClick() {
            // getLocationOnScreen fills index 0 with the x coordinate and index 1 with the y
            // coordinate on screen.
            int[] locations = new int[2];
            paramTv.getLocationOnScreen(locations);
            // The y value is paramTv's top minus the popup height plus the bar height. For
            // example, a top of 1500, a popup of 600 and a bar of 100 give 1000.
            selectSearchCourseParamPopupWindow.showAtLocation(paramTv, Gravity.NO_GRAVITY,
                    locations[0], locations[1] -
                            selectSearchCourseParamPopupWindow.getHeight() + tipsSelectLayout.getHeight());
            if (HONEYCOMB_AND_ABOVE) {
                // The view's rotation stays at 180 while the popup is open, and onDismiss sets it
                // back to 0.
                RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE,
                        RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
                rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                rotateAnimation.setFillAfter(true);
                tipIv.startAnimation(rotateAnimation);
                tipIv.setRotation(ROTATED_POSITION);
            }
        }

        /**
         * Writes "checked/total" counts for the given status. For example, teacherCheckCount 3 and
         * teacherCount 5 show "3/5". An unknown status shows a toast and leaves the count part
         * empty, and a null status throws NullPointerException.
         */
        public void setTIps(CoursePeriodDateStyle tips, String statusParam) {
            String tipstr = "";
            switch (statusParam) {
                case "teacherAttendance":
                    tipstr = tips.getTeacherCheckCount() + "/" + tips.getTeacherCount();
                    break;
                case "studyManegerVerify":
                    tipstr = tips.getStudyCheckCount() + "/" + tips.getStudyCount();
                    break;
                case "classTeacherDeduction":
                    tipstr = tips.getDeductionCheckCount() + "/" + tips.getDeductionCount();
                    break;
                default:
                    Toast.makeText(getView().getContext(), "参数错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            numTips.setText("今日课程完成情况：" + tipstr);
        }
    }
}
