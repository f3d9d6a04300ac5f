/*
 * Builds the one-to-one course schedule page: a tab bar with a view pager, a seven-cell grid of
 * date status markers, and a tips bar that opens a search parameter popup and shows a completion
 * count. onCreateContentView inflates the layout, binds the views and fills the grid with
 * placeholders. initSearchParamLayout must follow it to create the tips bar, and
 * setCoursePeriodDateStyles later replaces the grid data. Which status the markers and the count
 * reflect depends on a tab string: teacherAttendance, studyManegerVerify or classTeacherDeduction.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prileria.android.utils.TaskUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.CoursePeriodDateStyle;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.BaseVuStatus;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OneToOneCourseScheduleFragmentVu extends BannerOnePageVu {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.tabsLayout)
    LinearLayout tabsLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.coursesStyle)
    GridView mStyleGridView;
    /**
     * Created in onCreateContentView; setCoursePeriodDateStyles edits its data list in place.
     */
    private MyGridViewAdapter mGridViewAdapter;

    /**
     * The initial list handed to the adapter, holding seven references to one placeholder entry.
     */
    private List<CoursePeriodDateStyle> mGridViewAdapterData;
    @BindView(R.id.tips_select_layout)
    RelativeLayout mSelectDataTipsLayout;

    /**
     * Null until initSearchParamLayout runs, so getSelectDataTips returns null before then.
     */
    private SelectDataTips mSelectDataTips;

    /**
     * Shows or hides only the tips bar; the grid and the tabs keep their visibility.
     */
    public void setVisibility(int visibility) {
        mSelectDataTipsLayout.setVisibility(visibility);
    }

    public SelectDataTips getSelectDataTips() {
        return mSelectDataTips;
    }

    /**
     * One grid cell: init inflates its layout and keeps its image view, then setEntity picks the
     * marker drawable; init has to run first or iv is still null.
     */
    public static class MarkItemVu extends BaseVuStatus<CoursePeriodDateStyle> {

        private ImageView  iv;
        /**
         * Status values compared with the entity's getters; each getter result must be non-null,
         * because equals is called on it.
         */
        private final static String HAS_UNCHECH_ATTENDANCE    = "HAS_UNCHECH_ATTENDANCE";
        private final static String HAS_NO_UNCHECH_ATTENDANCE = "HAS_NO_UNCHECH_ATTENDANCE";
        private final static String NO_COURSE  = "NO_COURSE";

        // Picks the day marker from the status that belongs to the currently selected tab
        @Override
        public void setEntity(CoursePeriodDateStyle param) {
            // For HAS_UNCHECH_ATTENDANCE the marker is red when DateUtil.compareTo(dateValue,
            // today) is true or dateValue equals today's string, and green otherwise.
            // HAS_NO_UNCHECH_ATTENDANCE gives gray, and any other value gives transparent. Each
            // tab reads its own getter, so on studyManegerVerify an entry whose study-manager
            // value is HAS_NO_UNCHECH_ATTENDANCE shows gray whatever its date. A tab name matching
            // none of the three cases sets no image, and the cell keeps what it showed before.
            switch (CourseHelper.getInstance().getCurrentCourseSelectTab()) {
                case "teacherAttendance":
                    if(param.getHasValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        if(DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else if(param.getDateValue().equals(DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if(param.getHasValue().equals(HAS_NO_UNCHECH_ATTENDANCE))
                    {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    }else if(param.getHasValue().equals(NO_COURSE))
                    {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;
                case "studyManegerVerify":
                    if(param.getHasStudyManagerValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        if(DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else if(param.getDateValue().equals(DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if(param.getHasStudyManagerValue().equals(HAS_NO_UNCHECH_ATTENDANCE))
                    {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    }else if(param.getHasStudyManagerValue().equals(NO_COURSE))
                    {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }
                    break;


                case "classTeacherDeduction":
                    if(param.getHasDeductionValue().equals(HAS_UNCHECH_ATTENDANCE)) {
                        if(DateUtil.compareTo(param.getDateValue(), DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else if(param.getDateValue().equals(DateUtil.getDate())){
                            iv.setImageResource(R.drawable.anez_red_hint);
                        }else {
                            iv.setImageResource(R.drawable.anez_green_hint);
                        }
                    } else if(param.getHasDeductionValue().equals(HAS_NO_UNCHECH_ATTENDANCE))
                    {
                        iv.setImageResource(R.drawable.anez_gray_hint);
                    }else if(param.getHasDeductionValue().equals(NO_COURSE))
                    {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }else {
                        iv.setImageResource(R.drawable.anez_transparent_hint);
                    }

                    break;
            }

        }

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, CoursePeriodDateStyle t) {
            // attachToRoot is false, which leaves adding the view to the grid.
            view = inflater.inflate(R.layout.c_course_style, container, false);

            iv = (ImageView) view.findViewById(R.id.imageview);

        }
    }

    /**
     * Grid adapter that names MarkItemVu as its cell Vu type through getVuClass.
     */
    public static class MyGridViewAdapter extends BasePresenterStatusAdapter<CoursePeriodDateStyle, MarkItemVu> {

        public MyGridViewAdapter(List<CoursePeriodDateStyle> pData, Context ctx) {

            super(pData, ctx);
        }

        @Override
        protected Class<MarkItemVu> getVuClass() {
            return MarkItemVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            // vu is the inherited cell Vu being bound; the entity at position decides its marker.
            vu.setEntity(getItem(position));
        }
    }


    @Override
    public void onCreateContentView(ViewStub contentStub) {

        // The layout is inflated before ButterKnife.bind because every @BindView target lives
        // inside it; binding earlier would fail on the required views.
        contentStub.setLayoutResource(R.layout.fragment_onetoone_course);
        contentStub.inflate();

        ButterKnife.bind(this, view);
        // The same placeholder object fills all seven cells, so the grid has its full size before
        // real data arrives through setCoursePeriodDateStyles.
        mGridViewAdapterData = new ArrayList<>();
        CoursePeriodDateStyle newItem = new CoursePeriodDateStyle("", "", "", "");
        for (int i = 0; i < 7; i++) {
            mGridViewAdapterData.add(newItem);
        }
        mGridViewAdapter = new MyGridViewAdapter(mGridViewAdapterData, view.getContext());
        mStyleGridView.setAdapter(mGridViewAdapter);
        // With no item click listener, the cells only display status.
        mStyleGridView.setOnItemClickListener(null);
    }

    public void initSearchParamLayout(SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callback) {

        // mSelectDataTipsLayout is bound in onCreateContentView, so this call must come after it.
        // Because that layout carries the id tips_select_layout itself, SelectDataTips binds
        // tipsSelectLayout to this same view.
        mSelectDataTips = new SelectDataTips(mSelectDataTipsLayout, callback);
    }

    /**
     * Swaps the grid contents in place. The list is changed and redrawn on the main thread.
     */
    public void setCoursePeriodDateStyles(List<CoursePeriodDateStyle> pData) {
        if (TaskUtils.isMainThread()) {
            mGridViewAdapter.getData().clear();
            mGridViewAdapter.getData().addAll(pData);
            mGridViewAdapter.notifyDataSetChanged();
        } else {
            // On the other path pData is copied first, so later changes by the caller do not reach
            // the grid. observeOn(mainThread) delivers onCompleted on the main thread, and the
            // swap happens after this method returns.
            final List<CoursePeriodDateStyle> newData = new ArrayList<>(pData);
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<String>() {
                @Override
                public void onCompleted() {
                    mGridViewAdapter.getData().clear();
                    mGridViewAdapter.getData().addAll(newData);
                    mGridViewAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the tips bar's views and its parameter popup; as an inner class it needs an enclosing
     * fragment Vu instance.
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
         * The arrow turns between 0 and 180 degrees around its centre (pivot 0.5 of its own size)
         * in 200 ms.
         */
        private static final long DEFAULT_ROTATE_DURATION_MS = 200;
        private static final float INITIAL_POSITION = 0f;
        private static final float ROTATED_POSITION = 180f;
        private static final float PIVOT_VALUE = 0.5f;
        final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        private SelectSearchCourseParamPopupWindow selectSearchCourseParamPopupWindow;

        public SelectDataTips(View view, SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack callback) {
            ButterKnife.bind(this, view);
            // The popup is anchored to the bar and reports the chosen parameters to callback; each
            // dismissal animates the arrow and leaves its rotation at 0.
            selectSearchCourseParamPopupWindow = new SelectSearchCourseParamPopupWindow(tipsSelectLayout.getContext(), callback, tipsSelectLayout, null);
            selectSearchCourseParamPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                            Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                    rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                    rotateAnimation.setFillAfter(true);
                    tipIv.startAnimation(rotateAnimation);
                    tipIv.setRotation(0f);
                }
            });
        }

        @OnClick(R.id.paramTv)
        public void onParamTvClick() {
            int[] location = new int[2];
            paramTv.getLocationOnScreen(location);
            // The y offset places the popup's bottom edge at paramTv's top plus the bar height:
            // with paramTv at y 800, a popup 600 high and a bar 100 high, y is 800 - 600 + 100 =
            // 300, so the popup spans 300 to 900.
            selectSearchCourseParamPopupWindow.showAtLocation(paramTv, Gravity.NO_GRAVITY, location[0], location[1] - selectSearchCourseParamPopupWindow.getHeight() + tipsSelectLayout.getHeight());
            // The arrow's resting rotation becomes 180 degrees only on API 11 and above, where
            // View.setRotation exists; the dismiss listener sets it back to 0.
            if (HONEYCOMB_AND_ABOVE) {
                RotateAnimation rotateAnimation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                        Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
                rotateAnimation.setDuration(DEFAULT_ROTATE_DURATION_MS);
                rotateAnimation.setFillAfter(true);
                tipIv.startAnimation(rotateAnimation);
                tipIv.setRotation(ROTATED_POSITION);
            }
        }

        /**
         * Builds a checked/total string from the count pair that statusParam selects, so teacher
         * counts of 3 and 5 give 3/5, and shows it after the fixed label. An unknown statusParam
         * leaves only the label, and a null statusParam throws because switching on a null String
         * does.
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
            }

            numTips.setText("今日课程完成情况：" + tipstr);

        }


    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        bannerStub.inflate();
    }

    /**
     * These accessors give callers the bound views for wiring tabs, pages and the grid; they are
     * null until onCreateContentView binds them.
     */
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
}
