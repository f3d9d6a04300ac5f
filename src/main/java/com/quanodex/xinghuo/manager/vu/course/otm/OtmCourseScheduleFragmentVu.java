/*
 * Builds the one-to-many course schedule screen. The banner area holds an empty wrap-height
 * layout, and the content area holds a grid of per-day markers, a tab strip with a view pager, and
 * a search bar with a dropdown. onCreateContentView inflates and binds the content, then fills the
 * grid from a copy of CourseFragment.SERVER_COURSEPERIOD; setCoursePeriodDateStyles later replaces
 * that data in place. Each grid cell is a MarkItemVu, which picks a coloured hint from the current
 * tab in CourseHelper and the day's status strings. SelectDataTips is created by
 * initSearchParamLayout once the view is bound; it opens the parameter popup, turns its arrow and
 * shows today's completion count.
 */
package com.quanodex.xinghuo.manager.vu.course.otm;

import android.content.Context;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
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

public class OtmCourseScheduleFragmentVu extends BannerOnePageVu {

    @BindView(R.id.coursesStyle)
    GridView mStyleGridView;

    @BindView(R.id.tips_select_layout)
    RelativeLayout mSelectDataTipsLayout;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabsLayout)
    LinearLayout tabsLayout;
    /**
     * Null until initSearchParamLayout runs, so getSelectDataTips returns null before that call.
     */
    private SelectDataTips mSelectDataTips;
    private MyGridViewAdapter mGridViewAdapter;
    /**
     * Owned by this Vu and handed to the adapter; setCoursePeriodDateStyles clears and refills
     * this same list object rather than replacing it.
     */
    private List<CoursePeriodDateStyle> mGridViewAdapterData;

    /**
     * Shows or hides only the search bar layout, which exists only after onCreateContentView has
     * bound it.
     */
    public void setVisibility(int visibility){
        mSelectDataTipsLayout.setVisibility(visibility);
    }
    public SelectDataTips getSelectDataTips() {
        return mSelectDataTips;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_onetoone_course);
        contentStub.inflate();
        // Binds the annotated fields against view; mStyleGridView and the other fields stay null
        // until this runs.
        ButterKnife.bind(this, view);
        mGridViewAdapterData = new ArrayList<>();
        // Copies the shared course-period entries into a list of its own, so the clear in
        // setCoursePeriodDateStyles never empties SERVER_COURSEPERIOD.
        mGridViewAdapterData.addAll(CourseFragment.SERVER_COURSEPERIOD);
        mGridViewAdapter = new MyGridViewAdapter(mGridViewAdapterData,view.getContext());
        mStyleGridView.setAdapter(mGridViewAdapter);
        // Removes any item click listener, so taps on grid cells do nothing here.
        mStyleGridView.setOnItemClickListener(null);
    }

    public void initSearchParamLayout(SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callBack) {
        // Call this after onCreateContentView, since mSelectDataTipsLayout is null before binding;
        // a second call replaces the earlier SelectDataTips and its popup.
        mSelectDataTips = new SelectDataTips(mSelectDataTipsLayout,callBack);
    }

    public void setCoursePeriodDateStyles(List<CoursePeriodDateStyle> pData){
        // An empty pData leaves the grid empty; a null pData throws at addAll after the old
        // entries have already been cleared.
        mGridViewAdapterData.clear();
        mGridViewAdapterData.addAll(pData);
        mGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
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

    /*******************************************************************************/
    //自定义ITEM表明当天是否有课程
    public static class MarkItemVu extends BaseVuStatus<CoursePeriodDateStyle> {
        /**
         * Status strings compared with the entity's status field; any other value falls through to
         * the transparent hint.
         */
        private static final String HAS_UNCHECH_ATTENDANCE = "HAS_UNCHECH_ATTENDANCE";
        private static final String HAS_NO_UNCHECH_ATTENDANCE = "HAS_NO_UNCHECH_ATTENDANCE";
        private static final String NO_COURSE = "NO_COURSE";
        private ImageView iv;


        @Override
        public void setEntity(CoursePeriodDateStyle pEntity) {
            // The current tab decides which status field is read. teacherAttendance reads
            // getHasValue, while classTeacherDeduction and studyManegerVerify both read
            // getHasDeductionValue, and any other tab shows the transparent hint. A null status
            // string throws NullPointerException at equals.
            switch (CourseHelper.getInstance().getOneTomanyCurrentCourseSelectTab()){
                case "teacherAttendance":
                    if (pEntity.getHasValue().equals(HAS_UNCHECH_ATTENDANCE)) {//存在未点名
                        // With unchecked attendance, the marker is red when
                        // DateUtil.compareTo(date, today) is true or when the date string equals
                        // DateUtil.getDate(), and green when neither holds. For example, a date
                        // equal to today takes the equals branch and shows red.
                        if (DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {//过去时间
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else {
                            if (pEntity.getDateValue().equals(DateUtil.getDate())) {//如果是当天，则不需要判断是否过期
                                iv.setImageResource(R.drawable.anez_red_hint);
                            } else {
                                if (!DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {
                                    iv.setImageResource(R.drawable.anez_green_hint);
                                }
                            }
                        }
                    } else if (pEntity.getHasValue().equals(HAS_NO_UNCHECH_ATTENDANCE)) {
                        // Attendance present but none left unchecked shows gray.
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else {//不存在点名
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                case "classTeacherDeduction":
                    if (pEntity.getHasDeductionValue().equals(HAS_UNCHECH_ATTENDANCE)) {//存在未点名
                        if (DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else {
                            if (pEntity.getDateValue().equals(DateUtil.getDate())) {//如果是当天，则不需要判断是否过期
                                iv.setImageResource(R.drawable.anez_red_hint);
                            } else {
                                if (!DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {
                                    iv.setImageResource(R.drawable.anez_green_hint);
                                }
                            }
                        }
                    } else if (pEntity.getHasDeductionValue().equals(HAS_NO_UNCHECH_ATTENDANCE)) {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                case "studyManegerVerify":
                    if (pEntity.getHasDeductionValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        if (DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else {
                            if (pEntity.getDateValue().equals(DateUtil.getDate())) {//如果是当天，则不需要判断是否过期
                                iv.setImageResource(R.drawable.anez_red_hint);
                            } else {
                                if (!DateUtil.compareTo(pEntity.getDateValue(), DateUtil.getDate())) {
                                    iv.setImageResource(R.drawable.anez_green_hint);
                                }
                            }
                        }
                    } else if (pEntity.getHasDeductionValue().equals(HAS_NO_UNCHECH_ATTENDANCE)) {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                default:
                    iv.setImageResource(R.drawable.anez_transparent_hint);
                    break;
            }
        }

        @Override
        public void init(LayoutInflater pInflater, ViewGroup pViewGroup, CoursePeriodDateStyle pCoursePeriodDateStyle) {
            // init must run before setEntity, because iv is set only here; the cell is inflated
            // without being attached to the parent.
            view = pInflater.inflate(R.layout.c_course_style, pViewGroup, false);
            iv = ImageView.class.cast(view.findViewById(R.id.imageview));
        }
    }

    public static class MyGridViewAdapter extends BasePresenterStatusAdapter<CoursePeriodDateStyle, MarkItemVu> {

        public MyGridViewAdapter(List<CoursePeriodDateStyle> users, Context context) {
            super( users, context);
        }
        @Override
        protected Class<MarkItemVu> getVuClass() {
            return MarkItemVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            // Pushes the entry at position into the adapter's current vu, whose setEntity then
            // picks the marker image.
            vu.setEntity(getItem(position));
        }
    }

    //头部搜索栏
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
         * Arrow angles in degrees, animation length in milliseconds, and a pivot at the view's
         * centre given as a fraction of its own size.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private static final long DEFAULT_ROTATE_DURATION_MS = 200L;
        private static final float PIVOT_VALUE = 0.5f;
        //popupWindow
        private SelectSearchCourseParamPopupWindow selectSearchCourseParamPopupWindow;

        /**
         * View.setRotation is an API 11 call, so the click path turns the arrow only when this
         * flag is true.
         */
        final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        public SelectDataTips(View view,SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callBack) {
            // The view passed in is the search bar layout from initSearchParamLayout, so the ids
            // are looked up within it.
            ButterKnife.bind(this, view);
            // The popup is anchored on tipsSelectLayout and tagged with the otm course tab name.
            selectSearchCourseParamPopupWindow = new SelectSearchCourseParamPopupWindow(tipsSelectLayout.getContext(), callBack,tipsSelectLayout,CourseDatePickerFragment.CourseTabIndex.otm.Name);
            selectSearchCourseParamPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //条目选择器popupWindow消失，执行此事件。
                    RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                    // On dismissal the arrow plays from 180 to 0 degrees over 200 ms, then its
                    // rotation is reset to 0 so it rests unflipped.
                    rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                    rotateAnimation.setFillAfter(true);
                    tipIv.startAnimation(rotateAnimation);
                    tipIv.setRotation(INITIAL_POSITION);
                }
            });
        }

        @OnClick(R.id.paramTv)
        public void onParamTvClick(){

            //获取spinner 点击位置
            final int[] spinnerLocation = new int[2];
            // getLocationOnScreen fills in the screen x and y of paramTv's top-left corner. The
            // popup's y is that top, minus the popup height, plus the bar height, so the popup's
            // bottom edge lands one bar height below paramTv's top. For example, a top of 300, a
            // popup height of 200 and a bar height of 48 give y = 148 and a bottom edge at 348.
            paramTv.getLocationOnScreen(spinnerLocation);
            //定位，显示到tipsSelectLayout
            selectSearchCourseParamPopupWindow.showAtLocation(paramTv, Gravity.NO_GRAVITY, spinnerLocation[0]
                    ,spinnerLocation[1] - selectSearchCourseParamPopupWindow.getHeight() + tipsSelectLayout.getHeight());
            if(HONEYCOMB_AND_ABOVE){
                //Honeycomb及以上版本，旋转下拉箭头
                RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                rotateAnimation.setFillAfter(true);
                tipIv.startAnimation(rotateAnimation);
                // The animation plays from 180 to 0 degrees with fillAfter, and then the rotation
                // property is set to 180, leaving the arrow flipped while the popup is open.
                tipIv.setRotation(ROTATED_POSITION);
            }
        }

        //在切换课程指导的条目，修改提示
        public void setTIps(CoursePeriodDateStyle CoursePeriodDateStyle,String statusParam){
            // Starts empty, so an unknown statusParam still sets the label, just with no count
            // after it.
            String tipstr = "";
            switch (statusParam){
                case "teacherAttendance":
                    // Builds "checked/total": for example, 3 checked out of 5 teachers gives 3/5.
                    tipstr = CoursePeriodDateStyle.getTeacherCheckCount()+"/"+CoursePeriodDateStyle.getTeacherCount();
                    break;
                case "studyManegerVerify":
                    tipstr = CoursePeriodDateStyle.getStudyCheckCount()+"/"+CoursePeriodDateStyle.getStudyCount();
                    break;
                case "classTeacherDeduction":
                    tipstr = CoursePeriodDateStyle.getDeductionCheckCount()+"/"+CoursePeriodDateStyle.getDeductionCount();
                    break;
                default:
                    // For an unknown status, a short toast is shown using the outer Vu's view
                    // context, and the label is then written with an empty count.
                    Toast.makeText(getView().getContext(), "参数错误", Toast.LENGTH_SHORT).show();
            }
            numTips.setText("今日课程完成情况："+tipstr);
        }

    }
}
