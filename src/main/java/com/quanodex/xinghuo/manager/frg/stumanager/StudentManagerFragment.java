/*
 * Hosts a four-tab pager of student list pages under a banner with a title, a back control and a
 * function button that opens a search view. Child pages that implement IStudentNotityListener
 * receive submitted queries, search open and close events, and filter clicks, but only while they
 * are visible and resumed. A page change records vpIndex and passes it to every IVpIndex child. It
 * also asks the selected child whether it holds a query, and listener restyles the banner button
 * from that answer. The back key first closes an open search; otherwise it finishes the activity.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.vu.stumanager.StudentManagerFragmentVu;

import java.util.List;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class StudentManagerFragment extends BaseBannerOnePagePresenterFragment<StudentManagerFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {

    /**
     * Callback that child list pages use to report whether they hold a query; true tints the
     * banner's function button purple with a filter icon, false restores white with no icon.
     */
    public interface ISearchEndNotityUpdateFuncListener {
        void update(boolean transparent);
    }

    /**
     * Implemented by child pages that need the selected tab; every such child hears each page
     * change, not just the child on the selected page.
     */
    public interface IVpIndex {
        void onVpIndex(int index);
    }

    /**
     * Last selected page position, starting at 0 for the first tab; it is passed to the filter
     * dialog so the page knows which tab opened it.
     */
    private int vpIndex = 0;
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            StudentManagerFragment.this.vpIndex = position;
            updateSearchTextColor(position);
        }

        // Sends the new position to every IVpIndex child. It then takes the child at the same
        // index in the child fragment manager's list and, for any position, forwards that child's
        // isHaveQueryParam result to listener to restyle the banner button. Returns early when no
        // children are attached.
        private void updateSearchTextColor(int position) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (CollectionUtils.isEmpty(fragments)) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment instanceof IVpIndex) {
                    ((IVpIndex) fragment).onVpIndex(position);
                }
            }
            Fragment fragment = fragments.get(position);
            if (fragment instanceof IStudentNotityListener) {
                if (position == 0) {
                    if (((IStudentNotityListener) fragment).isHaveQueryParam()) {
                        listener.update(true);
                    } else {
                        listener.update(false);
                    }
                } else if (position == 2) {
                    if (((IStudentNotityListener) fragment).isHaveQueryParam()) {
                        listener.update(true);
                    } else {
                        listener.update(false);
                    }
                } else {
                    if (((IStudentNotityListener) fragment).isHaveQueryParam()) {
                        listener.update(true);
                    } else {
                        listener.update(false);
                    }
                }
            }
        }
    };

    /**
     * Assigned in onActivityCreated before the child pages are built, because each page receives
     * it through its constructor.
     */
    ISearchEndNotityUpdateFuncListener listener;

    private boolean defaultNoData = true;//默认没有数据
    private boolean isLoadUI = false;//是否初始化ui


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner's ripple back control finishes the host activity once its ripple animation
        // completes.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("学生列表");
        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If the animated show throws, the search is shown again without animation.
                try {
                    vu.searchView.showSearch();
                } catch (Exception e) {
                    vu.searchView.showSearch(false);
                }
            }
        });
        this.listener = new ISearchEndNotityUpdateFuncListener() {
            @Override
            public void update(boolean transparent) {
                if (transparent) {
                    vu.BannerOnePageImpl.setFuncBtnColor(R.color.text_color_purple);
                    Drawable drawable = getResources().getDrawable(R.drawable.shaixuan);
                    // Bounds are set to the drawable's minimum size before it is handed over as
                    // the right-side compound drawable.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vu.BannerOnePageImpl.setFuncTextDrawablePadding(CommomUtil.dip2px(getActivity(), 5));
                    vu.BannerOnePageImpl.setFuncTextDrawable(null, null, drawable, null);
                } else {
                    vu.BannerOnePageImpl.setFuncBtnColor(R.color.white);
                    vu.BannerOnePageImpl.setFuncTextDrawable(null, null, null, null);
                }
            }
        };
        // Any exception in the pager and search setup is swallowed, so the listeners below are
        // still attached.
        try {
            // With the defaults true and false the XOR is true, so the four pages are built; if
            // both flags were equal the pager would get no adapter.
            if (defaultNoData ^ isLoadUI) {
                StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());

                adapter.addFragment(new O2OStudentListFragment(listener), "一对一");
                adapter.addFragment(new OtmStudentListFragment(listener), "一对多");
                adapter.addFragment(new MiniClassStudentListFragment(listener), "小班");
                adapter.addFragment(new EliteStudentListFragment(listener), "目标班");
                vu.viewpager.setAdapter(adapter);
                // A limit of 5 exceeds the three neighbours that four pages can have, so every
                // page stays created and remains in the child fragment list that the listeners
                // below walk.
                vu.viewpager.setOffscreenPageLimit(5);
                vu.tabs.setupWithViewPager(vu.viewpager);
                vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
            }
            vu.searchView.setVoiceSearch(false);
            vu.searchView.setHint("搜索学生");
            EditText.class.cast(vu.searchView.findViewById(R.id.searchTextView)).setCompoundDrawables(getResources().getDrawable(R.drawable.sousuo_normal), null, null, getResources().getDrawable(R.drawable.grayhintline));
        } catch (Exception e) {

        }

        // On submit, the query is passed only to child pages that are both visible and resumed.
        vu.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (!fragment.isVisible() || !fragment.isResumed()) continue;
                    if (fragment instanceof IStudentNotityListener) {
                        IStudentNotityListener.class.cast(fragment).notitySearchStudent(query);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        vu.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // The isAlive guard drops the event once this fragment is no longer alive; the
                // rest is posted to the UI thread, where the analytics event is logged before
                // eligible pages switch to their search UI.
                if (!StudentManagerFragment.this.isAlive()) {
                    return;
                }
                StudentManagerFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyseManager.getIns().logEvent(getActivity(), "ClickSearch_StudentList");
                        for (Fragment fragment : getChildFragmentManager().getFragments()) {
                            if (!fragment.isVisible() || !fragment.isResumed()) continue;
                            if (fragment instanceof IStudentNotityListener) {
                                IStudentNotityListener.class.cast(fragment).notityShowSearchUi();
                            }
                        }
                    }
                });
            }

            // On close, eligible pages switch back to their content UI under the same alive guard.
            @Override
            public void onSearchViewClosed() {
                if (!StudentManagerFragment.this.isAlive()) {
                    return;
                }
                StudentManagerFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Fragment fragment : getChildFragmentManager().getFragments()) {
                            if (!fragment.isVisible() || !fragment.isResumed()) continue;
                            if (fragment instanceof IStudentNotityListener) {
                                IStudentNotityListener.class.cast(fragment).notityShowContentUi();
                            }
                        }
                    }
                });
            }
        });
        // The filter button logs an analytics event, then asks eligible pages to open their filter
        // dialog with the last selected tab index.
        vu.ctbFilterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyseManager.getIns().logEvent(getActivity(), "ClickSift_StudentList");
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (!fragment.isVisible() || !fragment.isResumed()) continue;
                    if (fragment instanceof IStudentNotityListener) {
                        IStudentNotityListener.class.cast(fragment).notityShowFilterDialog(vpIndex);
                    }
                }
            }
        });
    }

    @Override
    protected Class<StudentManagerFragmentVu> getVuClass() {
        return StudentManagerFragmentVu.class;
    }

    /**
     * Back handling hook called by the host activity. An open search is closed and the key is
     * reported as consumed. Otherwise a back key finishes the activity, and false is returned in
     * the remaining cases.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (vu.searchView.isSearchOpen()) {
            vu.searchView.closeSearch();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return false;
    }

    /**
     * Contract for the child list pages: receive a submitted query, switch between search and
     * content UI, open the filter dialog, and report whether a query is active, which drives the
     * banner button style.
     */
    public interface IStudentNotityListener {
        void notitySearchStudent(String query);

        void notityShowSearchUi();

        boolean isHaveQueryParam();

        /**
         * 以vpIndex选中了该筛选项
         */
        void notityShowFilterDialog(int vpIndex);

        void notityShowContentUi();
    }


}
