/*
 * Builds a course screen's title bar that switches between a tabbed standard bar and a search bar,
 * and passes search input and tab selection on to a listener. onCreateBannerView inflates the bar
 * layout, finds the two bar containers, styles the search border, and then builds
 * SearchContentLayout and StandarContentLayout over them. Both inner classes share the outer
 * fields searchLayout, standarLayout and mViewHandleListener. The search button hides the standard
 * bar, shows the search bar, focuses the input and opens the keyboard; the close button reverses
 * this and empties the input. Every listener call is null-checked, so the listener can be set at
 * any time; tabs are added later through setRadioGroupDataAndListener.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.utils.AnimationUtil;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * 课程的主界面 Vu
 *
 */
public class CourseFragmentVu extends BannerOnePageVu {

    /**
     * Assigned by findView, which only onCreateBannerView calls; until then both are null, and
     * isSearchHint and the click handlers depend on them.
     */
    BorderRelativeLayout searchLayout;
    RelativeLayout standarLayout;

    /**
     * Both are created at the end of onCreateBannerView; the standard bar's search button reaches
     * into searchContentLayout.searchContent when clicked.
     */
    public SearchContentLayout searchContentLayout;
    public StandarContentLayout standarContentLayout;

    /**
     * Looks up the two bar containers in the inflated root, so it must run after the banner stub
     * has been inflated.
     */
    protected void findView(View view) {
        searchLayout = (BorderRelativeLayout) view.findViewById(R.id.searchLayout);
        standarLayout = (RelativeLayout) view.findViewById(R.id.standarLayout);
    }

    /**
     * 搜索状态下的view：关闭搜索、输入关键字
     */
    public class SearchContentLayout {

        EditText searchContent;
        ImageButton closeSearchBtn;
        ImageView sousuohint;

        protected void initViews(View itemView) {
            sousuohint = ((ImageView) itemView.findViewById(R.id.sousuohint));
            searchContent = ((EditText) itemView.findViewById(R.id.searchContent));
            closeSearchBtn = ((ImageButton) itemView.findViewById(R.id.closeSearchBtn));
            // Switches back to the standard bar, then hides the keyboard and empties the input
            // before calling onCloseSearch. Emptying the text fires afterTextChanged, so the
            // listener gets onSeachParamsChanged("") first and onCloseSearch second.
            closeSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    runAnimation();
                    //隐藏键盘
                    clearFocus();
                    if (mViewHandleListener!=null) {
                        mViewHandleListener.onCloseSearch();
                    }

                }
            });

            // Reacts to any editor action id, not only a search key, and passes the current text.
            // It returns true only when a listener exists; with none, false lets the editor's
            // default handling run.
            searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if(mViewHandleListener!=null){
                        mViewHandleListener.onSearchButtonClick(searchContent.getText().toString());
                        return true;
                    }

                    return false;
                }
            });
        }

        public SearchContentLayout(View view) {
            initViews(view);
            // Reports the whole current text on every change, including the clear done by
            // clearFocus.
            searchContent.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if(mViewHandleListener!=null){
                        mViewHandleListener.onSeachParamsChanged(searchContent.getText().toString());
                    }
                }
            });
        }

        /**
         * Makes the search bar invisible and the standard bar visible, then cross-fades with
         * standarLayout as the first argument. The search button handler does the reverse, passing
         * searchLayout first.
         */
        public void runAnimation() {
            searchLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(searchLayout, View.INVISIBLE);
            standarLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(standarLayout, View.VISIBLE);
            AnimationUtil.crossFadeViews(standarLayout, searchLayout);
        }

    }

    public class StandarContentLayout {

        /**
         * Created by setRadioGroupDataAndListener only for the enabled course types. Disabled
         * types leave their tab null, and all four stay null when isOnlyEducatSpec is true.
         */
        public TabLayout.Tab radioButtonOneToOne;
        public TabLayout.Tab radioButtonMiniClassMany;
        public TabLayout.Tab radioButtonOneToManyMany;
        public TabLayout.Tab radioButtontwoTeacher;

        public TabLayout group;
        ImageButton searchImgBtn;

        protected void initViews(View itemView) {
            searchImgBtn = ((ImageButton) itemView.findViewById(R.id.search_button));
            group = ((TabLayout) itemView.findViewById(R.id.radioGroup));

            searchImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Order: swap visibility, focus the input, cross-fade, then open the keyboard,
                    // so the keyboard targets the input that already has focus.
                    standarLayout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(standarLayout, View.INVISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(searchLayout, View.VISIBLE);
                    //开始搜索 请求焦点
                    searchContentLayout.searchContent.requestFocus();
                    AnimationUtil.crossFadeViews(searchLayout, standarLayout);
                    //显示键盘
                    CommonUtil.showKeyboard(searchContentLayout.searchContent);
                    if (mViewHandleListener!=null) {
                        mViewHandleListener.onStartSearchButtonClick();
                    }
                }
            });

        }

        /**
         * Starts with scrollable, centred tabs; updateOnlyEducatSpecTitle and
         * setRadioGroupDataAndListener may switch this to fixed, fill-width tabs.
         */
        public StandarContentLayout(View view) {
            initViews(view);
            group.setTabMode(TabLayout.MODE_SCROLLABLE);
            group.setTabGravity(TabLayout.GRAVITY_CENTER);
            updateOnlyEducatSpecTitle();
        }

        /**
         * When CourseHelper reports isOnlyEducatSpec, shows one fixed tab with a transparent
         * indicator. The tab-count check keeps repeat calls from adding a second tab. In the other
         * case nothing changes here.
         */
        public void updateOnlyEducatSpecTitle(){
            if(CourseHelper.getInstance().isOnlyEducatSpec()){
                group.setTabMode(TabLayout.MODE_FIXED);
                group.setTabGravity(TabLayout.GRAVITY_FILL);
                if(group.getTabCount() == 0) {
                    TabLayout.Tab tab =group.newTab();
                    tab.setText("一对一扣费");
                    group.addTab(tab);
                    group.setSelectedTabIndicatorColor(group.getResources().getColor(R.color.transparent));
                }
            }
        }

        /**
         * Returns at once when isOnlyEducatSpec is true, so no tabs or listener are added in that
         * case. Tabs are added in a fixed order (oto, mini, otm, shuangshi), each tagged with its
         * CourseTabIndex name. The tab whose name equals firstTabState is selected. The listener
         * is attached last, so selections made here never reach it.
         */
        public void setRadioGroupDataAndListener(boolean otoStatus,boolean miniStatus,boolean otmStatus,boolean shuangShiStatus,String firstTabState,TabLayout.OnTabSelectedListener listener) {
            if(CourseHelper.getInstance().isOnlyEducatSpec()){
                return;
            }
            int visiableCount = 0;
            if (otoStatus) {
                radioButtonOneToOne = group.newTab();
                radioButtonOneToOne.setText(R.string.fragment_mycourse_radiobutton_onetoone);
                radioButtonOneToOne.setTag(CourseDatePickerFragment.CourseTabIndex.oto.Name);
                group.addTab(radioButtonOneToOne);
                if(firstTabState != null && firstTabState.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)){
                    radioButtonOneToOne.select();
                }
                visiableCount++;
            }
            if (miniStatus) {
                radioButtonMiniClassMany = group.newTab();
                radioButtonMiniClassMany.setText(R.string.fragment_mycourse_radiobutton_miniclass);
                radioButtonMiniClassMany.setTag(CourseDatePickerFragment.CourseTabIndex.mini.Name);
                group.addTab(radioButtonMiniClassMany);
                if(firstTabState != null && firstTabState.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)){
                    radioButtonMiniClassMany.select();
                }

                visiableCount++;
            }
            if (otmStatus) {
                radioButtonOneToManyMany = group.newTab();
                radioButtonOneToManyMany.setText(R.string.fragment_mycourse_radiobutton_onetomany);
                radioButtonOneToManyMany.setTag(CourseDatePickerFragment.CourseTabIndex.otm.Name);
                group.addTab(radioButtonOneToManyMany);
                if(firstTabState != null && firstTabState.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)){
                    radioButtonOneToManyMany.select();
                }

                visiableCount++;
            }
            if (shuangShiStatus) {
                radioButtontwoTeacher = group.newTab();
                radioButtontwoTeacher.setText(R.string.fragment_mycourse_radiobutton_twoteacher);
                radioButtontwoTeacher.setTag(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name);
                group.addTab(radioButtontwoTeacher);
                if(firstTabState != null && firstTabState.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)){
                    radioButtontwoTeacher.select();
                }
                visiableCount++;
            }
            // Example: with only oto and mini enabled, visiableCount is 2, so the tabs are fixed
            // and fill the width. With three or four tabs they stay scrollable and centred, as the
            // constructor set them.
            if (visiableCount <= 2)  {
                group.setTabMode(TabLayout.MODE_FIXED);
                group.setTabGravity(TabLayout.GRAVITY_FILL);
            }
            group.addOnTabSelectedListener(listener);

        }
    }

    /**
     * Each method looks its button up by id in the inflated view on every call, so it only works
     * after onCreateBannerView. frgFinish takes the back click and the image-button ripple,
     * ctb_btn_back takes a label and the text ripple, and ctb_btn_func takes the function click
     * and its ripple.
     */
    private IBannerOnePageListener.IBannerOnePageImpl mBannerImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.frgFinish).setOnClickListener(backClickListener);
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener, String textRes) {
            TextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setText(textRes);
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, int textResId) {
            TextView.class.cast(view.findViewById(R.id.ctb_btn_func)).setText(textResId);
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
        }

        @Override
        public void setBackBtnLable(String textRes) {
            TextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setText(textRes);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            ((BorderRippleViewImageButton) view.findViewById(R.id.frgFinish)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_func)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }
    };
    public IBannerOnePageListener.IBannerOnePageImpl getmBannerImpl() {
        return mBannerImpl;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The content area is an empty layout; this screen's controls all sit in the banner.
        contentStub.setLayoutResource(R.layout.f_emptycontent);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_only_group_left_back_right_func);
        bannerStub.inflate();

        findView(view);

        // Sets a white border 1 dp wide with 18 dp of bottom-right padding, both converted to
        // pixels with dip2px for the current display.
        searchLayout.setBorderColor(view.getResources().getColor(R.color.wffffff));
        searchLayout.setBorderWidth(CommomUtil.dip2px(view.getContext(),1.0F));
        searchLayout.setBorders(8);
        searchLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(),18.0F));

        searchContentLayout = new SearchContentLayout(searchLayout);
        standarContentLayout = new StandarContentLayout(standarLayout);
    }

    /**
     * Receives the search events; it may be null, and every call site checks for that.
     */
    private CourseFragmentVu.IViewHandleListener mViewHandleListener;


    public IViewHandleListener getmViewHandleListener() {
        return mViewHandleListener;
    }

    public void setmViewHandleListener(IViewHandleListener mViewHandleListener) {
        this.mViewHandleListener = mViewHandleListener;
    }

    /**
     * True while the search bar is showing, that is, after the search button is pressed and before
     * close.
     */
    public boolean isSearchHint() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 清楚搜索组件的焦点
     */
    public void clearFocus() {
        //隐藏键盘
        CommonUtil.hideKeyboard(view);
        // Clearing the text fires afterTextChanged, so a set listener receives
        // onSeachParamsChanged with an empty string.
        searchContentLayout.searchContent.getText().clear();
        searchContentLayout.searchContent.clearFocus();
    }

    public interface IViewHandleListener {

        void onSeachParamsChanged(String keyword);
        void onCloseSearch();
        void onSearchButtonClick(String keyword);
        void onStartSearchButtonClick();
    }
}
