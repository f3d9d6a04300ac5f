/*
 * Builds the course-schedule screen: the content area holds a grid of per-date course marks, a tab
 * strip with its view pager, and a tip bar that opens a search-parameter popup. MyGridViewAdapter
 * feeds the grid and passes the current tab name into each MarkItemVu before binding its
 * CoursePeriodDateStyle. Each item then picks a red, green, gray or transparent mark from the role
 * that CourseHelper returns for that tab. The tab name is kept in three fields (this class, the
 * adapter, each item), and setCurrentTabName keeps the first two in step. onCreateContentView must
 * run before the data setters or initSearchParamLayout, because it finds the views and builds the
 * adapter those methods use.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.content.Context;
import android.os.Build;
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

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.BaseVuStatus;

/**
 * @desc #课程表
 */
public class CourseScheduleFragmentVu extends BannerOnePageVu {
    private static final String TAG = "CourseScheduleFragment";
    GridView mStyleGridView;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    LinearLayout tabsLayout;
    RelativeLayout mSelectDataTipsLayout;
    /**
     * Backing list of the grid. It is a private copy, so clearing it in setCoursePeriodDateStyles
     * leaves CourseFragment.SERVER_COURSEPERIOD untouched.
     */
    private List<CoursePeriodDateStyle> mGridViewAdapterData;
    /**
     * Status strings compared with the CoursePeriodDateStyle getters to pick a mark. A value that
     * matches none of these three status strings gets the transparent mark.
     */
    private static final String HAS_UNCHECH_ATTENDANCE = "HAS_UNCHECH_ATTENDANCE";
    private static final String NO_COURSE = "NO_COURSE";
    private static final String HAS_NO_UNCHECH_ATTENDANCE = "HAS_NO_UNCHECH_ATTENDANCE";
    private MyGridViewAdapter mGridViewAdapter;
    /**
     * Stays null until initSearchParamLayout runs.
     */
    private SelectDataTips mSelectDataTips;
    /**
     * Starts at the oto tab name, the same default the adapter and each MarkItemVu start with.
     */
    public String curTab = CourseDatePickerFragment.CourseTabIndex.oto.Name;

    /**
     * Must run after the content stub is inflated, otherwise every lookup returns null.
     */
    protected void findView(View rootView) {
        mStyleGridView = (GridView) rootView.findViewById(R.id.coursesStyle);
        mTabLayout = rootView.findViewById(R.id.tabs);
        mViewPager = rootView.findViewById(R.id.viewpager);
        tabsLayout = (LinearLayout) rootView.findViewById(R.id.tabsLayout);
        mSelectDataTipsLayout = rootView.findViewById(R.id.tips_select_layout);
    }

    /**
     * Shows or hides the tip bar only, and reports the change to the VdsAgent hook as well.
     */
    public void setVisibility(int visibility){
        this.mSelectDataTipsLayout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this.mSelectDataTipsLayout, visibility);
    }

    public SelectDataTips getSelectDataTips() {
        return mSelectDataTips;
    }

    /**
     * Can be called before onCreateContentView: the name is always stored, and the adapter is
     * updated only once it exists. notifyDataSetChanged rebinds the cells so they pick up the new
     * tab.
     */
    public void setCurrentTabName(String tabName) {
        this.curTab = tabName;
        if (mGridViewAdapter != null) {
            mGridViewAdapter.setCurrentTabName(tabName);
            mGridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContentView(ViewStub viewRoot) {
        // The stub needs its layout set before inflate. findView(view) then finds the inflated
        // children under the base class's view.
        viewRoot.setLayoutResource(R.layout.fragment_onetoone_course);

        viewRoot.inflate();


        findView(view);

        mGridViewAdapterData = new ArrayList<>();
        // Seeds the grid with the shared static periods by copying them into a new list.
        mGridViewAdapterData.addAll(CourseFragment.SERVER_COURSEPERIOD);
        mGridViewAdapter = new MyGridViewAdapter(mGridViewAdapterData, view.getContext());
        mStyleGridView.setAdapter(mGridViewAdapter);
        // Leaves the grid with no item click handler.
        mStyleGridView.setOnItemClickListener(null);
    }

    /**
     * Needs onCreateContentView first, because it passes mSelectDataTipsLayout, which findView
     * fills. Calling it again replaces the earlier SelectDataTips and its popup.
     */
    public void initSearchParamLayout(SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectSearchCourseParamPopupWindowCallBack, String tabName) {
        mSelectDataTips = new SelectDataTips(mSelectDataTipsLayout, selectSearchCourseParamPopupWindowCallBack, tabName);

    }

    /**
     * Replaces the grid contents wholesale, and an empty list empties the grid. Needs the list and
     * adapter built in onCreateContentView.
     */
    public void setCoursePeriodDateStyles(List<CoursePeriodDateStyle> pData) {
        mGridViewAdapterData.clear();
        mGridViewAdapterData.addAll(pData);
        mGridViewAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the adapter's tab name before notifying, so the rebind uses it. This class's own curTab
     * is not changed here.
     */
    public void setCoursePeriodDateStyles(List<CoursePeriodDateStyle> pData, String tabname) {
        mGridViewAdapterData.clear();
        mGridViewAdapterData.addAll(pData);
        mGridViewAdapter.setCurrentTabName(tabname);
        mGridViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreateBannerView(ViewStub viewRoot) {
        // The banner area gets an empty wrap-height layout.
        viewRoot.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        viewRoot.inflate();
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

    public static class MyGridViewAdapter extends BasePresenterStatusAdapter<CoursePeriodDateStyle, MarkItemVu> {
        public String curTab = CourseDatePickerFragment.CourseTabIndex.oto.Name;

        public MyGridViewAdapter(List<CoursePeriodDateStyle> data, Context ctx) {
            super(data, ctx);
        }

        public void setCurrentTabName(String tabName) {
            this.curTab = tabName;
        }

        @Override
        protected Class<MarkItemVu> getVuClass() {
            return MarkItemVu.class;
        }

        /**
         * The tab is set before the entity because setEntity reads curTab to choose the role.
         */
        @Override
        protected void onBindListItemVu(int position) {
            vu.setCurrentTabName(curTab);
            vu.setEntity(getItem(position));
        }
    }

    /**
     * Non-static, so setTIps can use the outer getView() as the toast context. It wires the tip
     * bar, the popup, and an arrow icon that flips when the popup opens and returns when it is
     * dismissed.
     */
    public class SelectDataTips {
        RelativeLayout tipsSelectLayout;
        public TextView paramTv;
        ImageView tipIv;
        TextView numTips;
        private static final long DEFAULT_ROTATE_DURATION_MS = 200;
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        private static final float PIVOT_VALUE = 0.5f;
        private SelectSearchCourseParamPopupWindow selectSearchCourseParamPopupWindow;
        /**
         * setRotation exists only from Honeycomb on, so onParamTvClick skips the arrow flip on
         * older versions.
         */
        final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        /**
         * initViews runs first because the popup constructor needs tipsSelectLayout. When given
         * mSelectDataTipsLayout, findViewById matches that view itself, so tipsSelectLayout is the
         * same layout.
         */
        public SelectDataTips(View view, SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectSearchCourseParamPopupWindowCallBack, String tabName) {
            initViews(view);
            selectSearchCourseParamPopupWindow = new SelectSearchCourseParamPopupWindow(
                    tipsSelectLayout.getContext(), selectSearchCourseParamPopupWindowCallBack, tipsSelectLayout,tabName);
            selectSearchCourseParamPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss the arrow animates from 180 to 0 degrees about its centre over
                    // 200 ms. Setting rotation to 0 afterwards makes the resting state match the
                    // final frame.
                    RotateAnimation rotate = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE, RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
                    rotate.setDuration(DEFAULT_ROTATE_DURATION_MS);
                    rotate.setFillAfter(true);
                    tipIv.startAnimation(rotate);
                    tipIv.setRotation(INITIAL_POSITION);
                }
            });
        }

        protected void initViews(View itemView) {
            tipsSelectLayout = (RelativeLayout) itemView.findViewById(R.id.tips_select_layout);
            paramTv = (TextView) itemView.findViewById(R.id.paramTv);
            tipIv = (ImageView) itemView.findViewById(R.id.xiala_iv);
            numTips = (TextView) itemView.findViewById(R.id.numTips);
            paramTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onParamTvClick();
                }
            });
        }

        /**
         * The y value is paramTv's screen top minus the popup height plus the bar height. For
         * example, top 800, popup 500 and bar 80 give 380, so the popup's bottom lands at 880.
         */
        private void onParamTvClick() {
            int[] location = new int[2];
            paramTv.getLocationOnScreen(location);
            selectSearchCourseParamPopupWindow.showAtLocation(paramTv, 0,
                    location[0], location[1] - selectSearchCourseParamPopupWindow.getHeight() + tipsSelectLayout.getHeight());
            // The popup is still shown on older versions; only the arrow flip is skipped.
            if (!HONEYCOMB_AND_ABOVE) return;


            RotateAnimation rotate = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE, RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);
            rotate.setDuration(DEFAULT_ROTATE_DURATION_MS);
            rotate.setFillAfter(true);
            tipIv.startAnimation(rotate);
            // The rotation stays at 180 so the arrow remains flipped while the popup is open,
            // until onDismiss resets it.
            tipIv.setRotation(ROTATED_POSITION);

        }

        /**
         * Builds a checked/total pair for the role tag; for example, 3 checked of 5 gives "3/5".
         * An unknown tag shows a short toast, leaves the result empty and shows the label prefix
         * alone. A null tag throws in the switch.
         */
        public void setTIps(CoursePeriodDateStyle courses, String whichTag) {
            String result = "";
            switch (whichTag) {
                case "teacherAttendance":
                    result = courses.getTeacherCheckCount() + "/" + courses.getTeacherCount();
                    break;
                case "studyManegerVerify":
                    result = courses.getStudyCheckCount() + "/" + courses.getStudyCount();
                    break;
                case "classTeacherDeduction":
                    result = courses.getDeductionCheckCount() + "/" + courses.getDeductionCount();
                    break;
                default:
                    Toast toast = Toast.makeText(getView().getContext(), "参数错误", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
            }
            numTips.setText("今日课程完成情况：" + result);
        }
    }

    /**
     * One grid cell: a single image whose mark is chosen from the tab's role and the date's
     * status.
     */
    public static class MarkItemVu extends BaseVuStatus<CoursePeriodDateStyle> {
        private ImageView iv;
        /**
         * The adapter overwrites this before each bind.
         */
        public String curTab = CourseDatePickerFragment.CourseTabIndex.oto.Name;

        public void setCurrentTabName(String tabName) {
            this.curTab = tabName;
        }

        @Override
        public void setEntity(CoursePeriodDateStyle coursePeriodDateStyle) {
            // The role is looked up on every bind. A null role throws NullPointerException in the
            // switch.
            String role = CourseHelper.getInstance().getCurrentTabRoleId(curTab);
            switch (role) {
                case "teacherAttendance":
                    // Dates that isBefore flags get the transparent mark, whatever their status.
                    if (isBefore(coursePeriodDateStyle.getDateValue())) {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    } else if (HAS_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasValue())) {
                        if (DateUtil.compareTo(coursePeriodDateStyle.getDateValue(), DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else if (coursePeriodDateStyle.getDateValue().equals(DateUtil.getDate())) {
                            iv.setImageResource(R.drawable.anez_red_hint);
                        } else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if (HAS_NO_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasValue())) {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    } else if (NO_COURSE.equals(coursePeriodDateStyle.getHasValue())) {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                case "studyManegerVerify":
                    // The oto tab uses the study-manager status and the otm tab uses the deduction
                    // status; any other tab gets transparent.
                    if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
                        iv.setImageResource(getHasStudyManagerValueColor(coursePeriodDateStyle));
                    } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
                        iv.setImageResource(getHasDeductionValueColor(coursePeriodDateStyle));
                    } else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                case "classTeacherDeduction":
                    iv.setImageResource(getHasDeductionValueColor(coursePeriodDateStyle));
                    break;
                default:
                    iv.setImageResource(R.drawable.anez_transparent_hint);
                    break;
            }
        }

        @Override
        public void init(LayoutInflater inflater, ViewGroup parent, CoursePeriodDateStyle coursePeriodDateStyle) {
            // Assigns the cell view and iv, which must exist before setEntity is called.
            view = inflater.inflate(R.layout.c_course_style, parent, false);
            iv = (ImageView) view.findViewById(R.id.imageview);
        }

        /**
         * 是否早于今天且相差两个月以上
         */
        private boolean isBefore(String date) {
            // Both tests must hold, and the month gap must be strictly greater than 2: a gap of 2
            // is not hidden, a gap of 3 is.
            return DateUtil.compareTo(date, DateUtil.getDate()) && DateUtil.differentMonth(date,DateUtil.getDate())>2;
        }
    }

    /**
     * Maps getHasStudyManagerValue to a mark drawable. It is static so the static MarkItemVu can
     * call it. Equals is called on the constants, so a null status falls through to transparent.
     */
    private static int getHasStudyManagerValueColor(CoursePeriodDateStyle coursePeriodDateStyle) {
        int result;
        if (HAS_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasStudyManagerValue())) {

            if (DateUtil.compareTo(coursePeriodDateStyle.getDateValue(), DateUtil.getDate())) {
                result = R.drawable.anez_red_hint;
            } else if (coursePeriodDateStyle.getDateValue().equals(DateUtil.getDate())) {
                result = R.drawable.anez_red_hint;
            } else {
                result = R.drawable.anez_green_hint;
            }
        } else if (HAS_NO_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasStudyManagerValue())) {
            result = R.drawable.anez_gray_hint;
        } else if (NO_COURSE.equals(coursePeriodDateStyle.getHasStudyManagerValue())) {
            result = R.drawable.anez_transparent_hint;
        } else {
            result = R.drawable.anez_transparent_hint;
        }
        return result;
    }

    /**
     * Same mapping, read from getHasDeductionValue. Used for the classTeacherDeduction role and
     * for studyManegerVerify on the otm tab.
     */
    private static int getHasDeductionValueColor(CoursePeriodDateStyle coursePeriodDateStyle) {
        int result;
        if (HAS_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasDeductionValue())) {

            if (DateUtil.compareTo(coursePeriodDateStyle.getDateValue(), DateUtil.getDate())) {
                result = R.drawable.anez_red_hint;
            } else if (coursePeriodDateStyle.getDateValue().equals(DateUtil.getDate())) {
                result = R.drawable.anez_red_hint;
            } else {
                result = R.drawable.anez_green_hint;
            }
        } else if (HAS_NO_UNCHECH_ATTENDANCE.equals(coursePeriodDateStyle.getHasDeductionValue())) {
            result = R.drawable.anez_gray_hint;
        } else if (NO_COURSE.equals(coursePeriodDateStyle.getHasDeductionValue())) {
            result = R.drawable.anez_transparent_hint;
        } else {
            result = R.drawable.anez_transparent_hint;
        }
        return result;
    }

}
