/*
 * Same layout and setup as the branch-company page, but it queries the BRENCH level. A date header
 * and a consumption list are placed as child fragments in one commit, and date changes go to the
 * list. ConsumeFragment shows it as its second page.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.BranchCompanyConsumeFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenter2Fragment;

public class CampusConsumeFragment extends BaseBannerOnePagePresenter2Fragment<BranchCompanyConsumeFragmentVu> {
    private SelectDateTipsFragment selectDateTipsFragment;
    private ConsumeListFragment mConsumeListFragment;
    /**
     * AverageStyle unless the style constructor was used; ConsumeFragment passes its own style in.
     */
    private int consumeStyle = ConsumeFragment.AverageStyle;
    public CampusConsumeFragment() {
    }

    public CampusConsumeFragment(@ConsumeFragment.ConsumeStyle int consumeStyle) {
        this.consumeStyle = consumeStyle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BRENCH is the level sent with every list request; the tips fragment takes the list as
        // its date listener, so the list must exist first.
        mConsumeListFragment = new ConsumeListFragment(ConsumeHelp.BasicOperationQueryLevelType.BRENCH, consumeStyle);
        selectDateTipsFragment = new SelectDateTipsFragment(2, mConsumeListFragment);
        FragmentTransaction manager;
        manager  = getChildFragmentManager().beginTransaction();
        // Each replace is reported to VdsAgent with the transactions before and after it, and both
        // land in the single commit below.
        FragmentTransaction manager1 = manager.replace(R.id.emptyContent,selectDateTipsFragment);
        VdsAgent.onFragmentTransactionReplace(manager, R.id.emptyContent, selectDateTipsFragment, manager1);
        FragmentTransaction manager2 = manager1.replace(R.id.emptyContent_1,mConsumeListFragment);
        VdsAgent.onFragmentTransactionReplace(manager1, R.id.emptyContent_1, mConsumeListFragment, manager2);
        manager2.commit();
    }

    @Override
    protected Class<BranchCompanyConsumeFragmentVu> getVuClass() {
        return BranchCompanyConsumeFragmentVu.class;
    }
}
