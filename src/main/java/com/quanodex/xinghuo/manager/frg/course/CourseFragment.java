/*
 * Hosts up to four course-schedule child fragments in one container and shows exactly one at a
 * time, switching between them when a tab is chosen. onActivityCreated reads the default tab and
 * the current date from the activity intent, builds the children, picks the first one to show, and
 * wires the banner and tab bar. Search, today and date events are forwarded only to the currently
 * visible child that implements the matching interface. Every date change goes through
 * onParamChanged, which parses a "yyyy-MM-dd" string into mSelectedCalendar and refreshes the
 * month label. Tab switches first pass a role check.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.course.CourseFragmentVu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.ac.IFragmentInViewPagerLoadData;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class CourseFragment extends BaseBannerOnePagePresenterFragment<CourseFragmentVu> implements IFragmentInViewPagerLoadData, IOnParamChangedListener<String>, EmptyActivity.IFragmentOnKeyDownHandler, IFragmentOnActivityResult {


    /**
     * Intent extra key whose string value names the tab to open first; only the oto and otm names
     * change the initial choice.
     */
    public static final String KEY_DEFAULT_TAB_NAME = "default_tab_name";

    /**
     * Read from the launching intent in getIntentData; null when the extra is absent.
     */
    private   String mDefaultTabName;

    /**
     * Name of the tab whose child is shown; sent to the date picker as "curTab".
     */
    private   String  mSelectedTabName;

    /**
     * Filled once with seven references to a single shared instance built from four empty strings.
     */
    public static final List<CoursePeriodDateStyle> SERVER_COURSEPERIOD = new ArrayList<>();

    static {
        CoursePeriodDateStyle coursePeriodDateStyle = new CoursePeriodDateStyle("", "", "", "");
        for (int i = 0; i < 7; i++) {
            SERVER_COURSEPERIOD.add(coursePeriodDateStyle);
        }
    }

    @Override
    protected Class<CourseFragmentVu> getVuClass() {
        return CourseFragmentVu.class;
    }

    private CourseSchecduleFragment mOtoFragment;

    private CourseSchecduleFragment mMiniFragment;

    private CourseSchecduleFragment mOtmFragment;

    private CourseSchecduleFragment mShuangShiFragment;

    private static final String TAG = "CourseFragment";

    /**
     * Zero-based month taken from mSelectedCalendar; the banner label shows it plus one.
     */
    private int mSelectedMonth;

    /**
     * Tab selection is routed through courseRadioButtonChecked, so a tab refused by
     * checkPermission leaves the shown child unchanged.
     */
    private TabLayout.OnTabSelectedListener onChangeListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab's tag holds its tab name. It becomes mSelectedTabName only once the
            // permission check passes.
            courseRadioButtonChecked((String) tab.getTag());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Created in getIntentData and read by onParamChanged and by the date-picker launch, so both
     * depend on getIntentData having run first.
     */
    private Calendar mSelectedCalendar;

    /**
     * Formats the picked date as zero-padded "yyyy-MM-dd" from a zero-based month; for example
     * month 2 and day 5 become "-03-05". The string goes to each visible child that listens for
     * it, and this fragment's own label is updated once per such child, so no update happens when
     * no listening child is visible.
     */
    private DatePickerFragment.IDateClick dateListener = new DatePickerFragment.IDateClick() {
        @Override
        public void onClickOnDate(int year, int month, int dateOfMonth) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.isVisible() && fragment instanceof IOnParamChangedListener) {
                    String result = year + BOLINE + (month + 1 > 9 ? month + 1 : "0" + (month + 1)) + BOLINE + (dateOfMonth < 10 ? "0" + dateOfMonth : dateOfMonth);
                    ((IOnParamChangedListener) fragment).onParamChanged(result);
                    onParamChanged(result);
                }
            }
        }
    };

    /**
     * On an EmptyActivity host, registers a delegate so the activity's results reach this fragment
     * and its children.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // A result without data is reported as unhandled (false) and is not forwarded.
                    if (data == null) {
                        return false;
                    }
                    List<Fragment> fragmentList=getChildFragmentManager().getFragments();
                    if(fragmentList!=null){
                        for (Fragment fragment : fragmentList) {
                            if(fragment!=null&&fragment.isVisible()&&fragment instanceof IFragmentOnActivityResult){
                                ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
                            }
                        }
                    }
                    // This class implements IFragmentOnActivityResult, so it always gets the
                    // result after its visible children.
                    if (CourseFragment.this instanceof IFragmentOnActivityResult) {
                        ((IFragmentOnActivityResult) CourseFragment.this).onFragmentActivityResult(requestCode, resultCode, data);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Each banner search event is passed on only to visible children that implement
     * IBannerViewListener; hidden tabs do not receive it.
     */
    private CourseFragmentVu.IViewHandleListener mTitleViewHandlerListener = new CourseFragmentVu.IViewHandleListener() {
        @Override
        public void onSearchButtonClick(String param) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof IBannerViewListener) {
                    ((IBannerViewListener) fragment).searchContent(param);
                }
            }
        }

        @Override
        public void onCloseSearch() {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof IBannerViewListener) {
                    ((IBannerViewListener) fragment).onCloseSearchButtonClick();
                }
            }
        }

        @Override
        public void onStartSearchButtonClick() {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof IBannerViewListener) {
                    ((IBannerViewListener) fragment).onStartSearchButtonClick();
                }
            }
        }

        @Override
        public void onSeachParamsChanged(String param) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof IBannerViewListener) {
                    ((IBannerViewListener) fragment).onSearchParamsUpdate(param);
                }
            }
        }
    };

    /**
     * oto and otm children are always created. mini and shuangshi are created only when the user
     * is not study-manager-only and the default tab is neither oto nor otm; otherwise they are set
     * to null, which also hides their tabs in onActivityCreated.
     */
    private void createSubFragment() {
        if (mOtoFragment == null) {
            mOtoFragment = new CourseSchecduleFragment(this, CourseDatePickerFragment.CourseTabIndex.oto.Name);
        }
        if (!CourseHelper.getInstance().isOnlyStudyManager()) {
            if (mDefaultTabName == null || (!mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name) && !mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name))) {
                if (mMiniFragment == null) {
                    mMiniFragment = new CourseSchecduleFragment(this, CourseDatePickerFragment.CourseTabIndex.mini.Name);
                }
            } else {
                mMiniFragment = null;
            }
        } else {
            mMiniFragment = null;
        }
        if (mOtmFragment == null) {
            mOtmFragment = new CourseSchecduleFragment(this, CourseDatePickerFragment.CourseTabIndex.otm.Name);
        }
        if (!CourseHelper.getInstance().isOnlyStudyManager()) {
            if (mDefaultTabName == null || (!mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name) && !mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name))) {
                if (mShuangShiFragment == null) {
                    mShuangShiFragment = new CourseSchecduleFragment(this, CourseDatePickerFragment.CourseTabIndex.shuangshi.Name);
                }
            } else {
                mShuangShiFragment = null;
            }
        } else {
            mShuangShiFragment = null;
        }
        // A default of oto or otm is honoured. Any other default falls to the ordered fallback,
        // and because mOtoFragment is never null at this point, that fallback always picks oto;
        // for example a default of mini opens oto.
        CourseSchecduleFragment showFragment=null;
        if (mDefaultTabName != null && mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name) && mOtoFragment != null) {
            mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.oto.Name;
            showFragment = mOtoFragment;
        } else if (mDefaultTabName != null && mDefaultTabName.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name) && mOtmFragment != null) {
            mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.otm.Name;
            showFragment = mOtmFragment;
        } else {
            if (mOtoFragment != null) {
                mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.oto.Name;
                showFragment = mOtoFragment;
            } else if (mMiniFragment != null) {
                mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.mini.Name;
                showFragment =  mMiniFragment;
            } else if (mOtmFragment != null) {
                mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.otm.Name;
                showFragment = mOtmFragment;
            } else if (mShuangShiFragment != null) {
                mSelectedTabName=CourseDatePickerFragment.CourseTabIndex.shuangshi.Name;
                showFragment =  mShuangShiFragment;
            }
        }
        if (showFragment == null) {
            KLog.e(TAG, "showFragment null", false);
            return;
        }
        selectTabFragment(showFragment);
    }

    /**
     * Hides every other child that is already added, then shows the target if it is hidden or adds
     * it to the container if it is new. The VdsAgent wrappers receive the result of the real show
     * or add call, which runs as their argument.
     */
    private void selectTabFragment(CourseSchecduleFragment showFragment) {
        if(!LifeUtils.isAttach(this)){
            return;
        }
        if (showFragment == null) {
            return;
        }
        if (getChildFragmentManager() == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mOtoFragment != null && mOtoFragment != showFragment && mOtoFragment.isAdded()) {
            fragmentTransaction.hide(mOtoFragment);
        }
        if (mMiniFragment != null && mMiniFragment != showFragment && mMiniFragment.isAdded()) {
            fragmentTransaction.hide(mMiniFragment);
        }
        if (mOtmFragment != null && mOtmFragment != showFragment && mOtmFragment.isAdded()) {
            fragmentTransaction.hide(mOtmFragment);
        }
        if (mShuangShiFragment != null && mShuangShiFragment != showFragment && mShuangShiFragment.isAdded()) {
            fragmentTransaction.hide(mShuangShiFragment);
        }
        if (showFragment.isAdded()) {
            if (!showFragment.isVisible()) {
                VdsAgent.onFragmentShow(fragmentTransaction, showFragment, fragmentTransaction.show(showFragment));
            }
        } else {
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.emptyContent, showFragment, fragmentTransaction.add(R.id.emptyContent, showFragment));
        }
        // Allows a commit after state has been saved, so a switch requested late does not throw.
        fragmentTransaction.commitAllowingStateLoss();
        // Keeps the banner month in line with the date last clicked inside the newly shown child;
        // an empty string leaves the label as it is.
        String result = showFragment.getClickItemDateStr();
        if (!TextUtils.isEmpty(result)) {
            onParamChanged(result);
        }
    }

    /**
     * Back first closes an open search and consumes the key. Otherwise it finishes the activity
     * but still returns false. Other keys and a missing vu are never consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && vu != null) {
            if (vu.isSearchHint()) {
                vu.searchContentLayout.runAnimation();
                return true;
            } else {
                getActivity().finish();
            }
        }
        return false;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 matches the date-picker launch in onActivityCreated. A missing extra
        // falls back to today's field, with the month zero-based as Calendar uses it.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Calendar curDate = Calendar.getInstance();
            int cyear = data.getIntExtra("year", curDate.get(Calendar.YEAR));
            int cmonth = data.getIntExtra("month", curDate.get(Calendar.MONTH));
            int cday = data.getIntExtra("day", curDate.get(Calendar.DAY_OF_MONTH));
            // Goes through dateListener so the visible child and the label are updated by the same
            // path as a direct pick.
            dateListener.onClickOnDate(cyear, cmonth, cday);
        }
    }

    private static final String BOLINE = "-";

    /**
     * If parsing fails, the stack trace is printed and the previous calendar value is kept, but
     * the label is still refreshed from it. For example "...-03-05" sets MONTH to 2 and the label
     * to 3 followed by the month character.
     */
    @Override
    public void onParamChanged(String param) {
        KLog.d(TAG, "onParamChanged: " + param);
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(param);
            mSelectedCalendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mSelectedMonth = mSelectedCalendar.get(Calendar.MONTH);
        vu.getmBannerImpl().setBackBtnLable((mSelectedMonth + 1) + "月");
    }

    /**
     * When there is no activity or intent, this returns before mDefaultTabName and
     * mSelectedCalendar are set.
     */
    private void getIntentData() {
        if (getActivity() == null) {
            return;
        }
        Intent intentExtra = getActivity().getIntent();
        if (intentExtra == null) {
            return;
        }
        mDefaultTabName = intentExtra.getStringExtra(KEY_DEFAULT_TAB_NAME);
        mSelectedCalendar = Calendar.getInstance();
        mSelectedMonth = mSelectedCalendar.get(Calendar.MONTH);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the children are built, so createSubFragment sees mDefaultTabName and later
        // code finds mSelectedCalendar.
        getIntentData();
        super.onActivityCreated(savedInstanceState);
        createSubFragment();
        vu.setmViewHandleListener(mTitleViewHandlerListener);
        // The tab bar shows only the tabs whose child exists and marks the one chosen by
        // createSubFragment.
        vu.standarContentLayout.setRadioGroupDataAndListener(mOtoFragment != null, mMiniFragment != null, mOtmFragment != null, mShuangShiFragment != null, mSelectedTabName, onChangeListener);
        vu.standarContentLayout.updateOnlyEducatSpecTitle();

        vu.getmBannerImpl().setBackBtnClickListener(null, (mSelectedMonth + 1) + "月");
        // Tapping the month label opens the date picker with the current tab and date. Its result
        // comes back through the onAttach delegate into onFragmentActivityResult.
        vu.getmBannerImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView v) {
                Intent intent = EmptyActivity.newIntent(getActivity(), CourseDatePickerFragment.class);
                intent.putExtra("curTab", mSelectedTabName);
                intent.putExtra("curSelecDate", mSelectedCalendar);
                getActivity().startActivityForResult(intent, 1000);
            }
        });

        vu.getmBannerImpl().setFuncBtnClickListener(null, R.string.today);
        // The today button is forwarded only to visible children that implement ITodayClick.
        vu.getmBannerImpl().setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView v) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment != null && fragment.isVisible() && fragment instanceof ITodayClick) {
                        ((ITodayClick) fragment).todayClick();
                    }
                }
            }
        });


        // Overload for the image-button ripple, which closes the activity; the label listener
        // above uses the text-view overload.
        vu.getmBannerImpl().setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Returns without a change for an empty tag, a detached fragment or a refused role. A tag that
     * matches no tab name still updates mSelectedTabName but switches nothing.
     */
    private void courseRadioButtonChecked(String radioButtonTag) {
        if(TextUtils.isEmpty(radioButtonTag)){
            return;
        }
        if(!LifeUtils.isAttach(this)){
            return;
        }
        if(!checkPermission(radioButtonTag)){
            return;
        }
        mSelectedTabName = radioButtonTag;
        if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            selectTabFragment(mOtoFragment);
        } else if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            selectTabFragment(mMiniFragment);
        } else if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            selectTabFragment(mOtmFragment);
        } else if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)) {
            selectTabFragment(mShuangShiFragment);
        }
    }
    /**
     * Only otm and mini need a role. A missing role shows a long toast and returns false, while
     * oto, shuangshi and any other name pass.
     */
    private boolean checkPermission(String radioButtonTag){
        if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            if(!CourseHelper.getInstance().hasOneToManyRole()){
                XToast.show(getContext(),"您还没有一对多课程权限",Toast.LENGTH_LONG);
                return false;
            }
        }else if (radioButtonTag.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            if(!CourseHelper.getInstance().hasMiniRole()){
                XToast.show(getContext(),"您还没有小班课程权限",Toast.LENGTH_LONG);
                return false;
            }
        }
        return true;
    }
    /**
     * Implemented by children that react to the banner's today button.
     */
    public interface ITodayClick {
        void todayClick();
    }

    /**
     * Implemented by children that take part in the banner search.
     */
    public interface IBannerViewListener {
        void onCloseSearchButtonClick();

        void onStartSearchButtonClick();

        void onSearchParamsUpdate(String param);

        void searchContent(String param);
    }

    /**
     * Left empty, so being selected inside a pager triggers no loading here.
     */
    @Override
    public void onRunLoad(boolean isSelected) {

    }
}
