/*
 * Hosts the personal appraisal screen: a titled banner whose button closes the activity, and a
 * two-page pager of AppraiseTaskListFragment lists labelled 未完成 and 已完成, both for the current
 * user. When attached to an EmptyActivity, it installs a delegate that forwards activity results
 * to visible child fragments implementing IFragmentOnActivityResult. Page changes are pushed to
 * every child fragment implementing IVpIndex, so each one learns the selected position.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.vu.appraise.MyAppraiseFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class MyAppraiseFragment extends BaseBannerOnePagePresenterFragment<MyAppraiseFragmentVu> {

    @Override
    protected Class<MyAppraiseFragmentVu> getVuClass() {
        return MyAppraiseFragmentVu.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only EmptyActivity gets the delegate; under any other activity, this fragment forwards
        // no results.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    for (Fragment fragment : MyAppraiseFragment.this.getChildFragmentManager().getFragments()) {
                        // Null or hidden children are skipped, so a result reaches only the
                        // fragments currently on screen.
                        if (fragment != null && fragment.isVisible()) {
                            if (fragment instanceof IFragmentOnActivityResult) {
                                ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
                            }
                        }
                    }
                    // Returns false whether or not any child received the result.
                    return false;
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // Finishing the hosting activity closes this whole screen, not just the current
                // page.
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("我的测评");
        StandarFragmentPagerAdapter mStandarFragmentPagerAdapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
        // The two lists differ only in their third and last arguments: 0 and 0 for the first tab,
        // 3 and 1 for the second.
        mStandarFragmentPagerAdapter.addFragment(AppraiseTaskListFragment.newInstance("", "", 0, "", AppHelper.getIUser().getUserId(), 0), "未完成");
        mStandarFragmentPagerAdapter.addFragment(AppraiseTaskListFragment.newInstance("", "", 3, "", AppHelper.getIUser().getUserId(), 1), "已完成");
        vu.viewpager.setAdapter(mStandarFragmentPagerAdapter);
        vu.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                final List<Fragment> fragments = getChildFragmentManager().getFragments();
                // The child manager may hold no fragments yet, in which case nothing is notified.
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    // Every child implementing IVpIndex gets the new position, including pages
                    // other than the selected one.
                    if (null != fragment && fragment instanceof IVpIndex) {
                        ((IVpIndex) fragment).onVpIndex(position);
                    }
                }

            }
        });
        // Called after the adapter is set so the tabs are built from the two pages added above.
        vu.tabs.setupWithViewPager(vu.viewpager);
    }

    /**
     * Implemented by child pages that want the pager's selected position.
     */
    public interface IVpIndex {
        void onVpIndex(int vpIndex);
    }


}
