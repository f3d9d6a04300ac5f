/*
 * Builds the follow-up screen: a title bar with back and search buttons, a search view, and two
 * nested fragments placed in onActivityCreated. Those two are the tabbed
 * FollowingTodayThingsChildFragment and a SelectDateTipsFragment built with it. Search input goes
 * down a chain: this fragment passes submit, open and close events to its visible, resumed
 * children that implement IFollowingSearchNotityListener, and of the two placed here only
 * FollowingTodayThingsChildFragment does. That fragment then passes them on to its pages. The back
 * key is handled through the host's key-down hook, which closes an open search before it finishes
 * the activity.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.vu.customer.FollowingTodayThingsFragmentVu;

import java.util.List;

import calsadex.app.utils.ListUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class FollowingTodayThingsFragment extends BaseBannerOnePagePresenterFragment<FollowingTodayThingsFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {
    @Override
    protected Class<FollowingTodayThingsFragmentVu> getVuClass() {
        return FollowingTodayThingsFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FollowingTodayThingsChildFragment followingTodayThingsChildFragment=new FollowingTodayThingsChildFragment();
        // The date fragment gets the pager fragment, which implements
        // SelectDateTipsFragment.IDateParamChangeListener and forwards onDateChanged to its pages.
        SelectDateTipsFragment selectDateTipsFragment=new SelectDateTipsFragment(followingTodayThingsChildFragment);
        // Both replacements go into one transaction; commit runs later, so the children are absent
        // from getFragments() until it executes.
        getChildFragmentManager().beginTransaction().replace(R.id.emptyContent_1,followingTodayThingsChildFragment).replace(R.id.item_emptyContent,selectDateTipsFragment).commit();



        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // The back arrow finishes the host activity once its ripple completes.
                getActivity().finish();
            }
        });
        // Wires the title bar's function button to open the search view.
        vu.BannerOnePageImpl.setTitleLable("预约信息跟进");

        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // If showSearch() throws, the search view is opened once more with
               // showSearch(false), which skips the animation.
               try {
                   vu.searchView.showSearch();
               }catch (Exception e){
                   vu.searchView.showSearch(false);
               }

            }
        });
        vu.searchView.setVoiceSearch(false);
        vu.searchView.setHint("搜索客户");
        vu.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // With no children yet, for example before the transaction has run, the query is
                // dropped.
                if (ListUtils.isEmpty(fragments)) return false;
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible() && fragment.isResumed() && fragment instanceof IFollowingSearchNotityListener) {
                        IFollowingSearchNotityListener iFollowingSearchNotityListener = (IFollowingSearchNotityListener) fragment;
                        iFollowingSearchNotityListener.notitySearchCustomer(query);
                    }
                }
                // Returning false leaves the search view's own submit handling in place.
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
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible() && fragment.isResumed() && fragment instanceof IFollowingSearchNotityListener) {
                        IFollowingSearchNotityListener iFollowingSearchNotityListener = (IFollowingSearchNotityListener) fragment;
                        iFollowingSearchNotityListener.notityShowSearchUi();
                    }
                }
            }

            @Override
            public void onSearchViewClosed() {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible() && fragment.isResumed() && fragment instanceof IFollowingSearchNotityListener) {
                        IFollowingSearchNotityListener iFollowingSearchNotityListener = (IFollowingSearchNotityListener) fragment;
                        iFollowingSearchNotityListener.notityShowContentUi();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While search is open, back only closes it and the key event is consumed.
        if (vu.searchView.isSearchOpen()){
            vu.searchView.closeSearch();
            return true;
        }else{
            // Otherwise the back key finishes the activity, yet false is returned all the same.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
            }
            return false;
        }
    }
    /**
     * Contract for fragments that take search and date events: a customer-name query, entering and
     * leaving search mode, a new date range, and whether a query is active.
     * FollowingTodayThingsChildFragment implements it by passing calls on, and FollowUpFragment by
     * reloading its list.
     */
    public interface IFollowingSearchNotityListener{
        void notitySearchCustomer(String searchParam);
        boolean isHaveQueryParam();
        void notityShowSearchUi();
        void notityShowContentUi();
        void notityUpdateTime(String start,String end);
    }
}
