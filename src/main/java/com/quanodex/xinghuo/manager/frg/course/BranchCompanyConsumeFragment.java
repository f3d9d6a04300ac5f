/*
 * Hosts a date-selection header and a consumption list for the GROUNP query level, both built as
 * child fragments once the activity exists. The list is handed to SelectDateTipsFragment, so date
 * changes reach it through onDateChanged, and consumeStyle is passed through to the list's
 * adapter.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.BranchCompanyConsumeFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenter2Fragment;

public class BranchCompanyConsumeFragment extends BaseBannerOnePagePresenter2Fragment<BranchCompanyConsumeFragmentVu> {
    private SelectDateTipsFragment selectDateTipsFragment;
    private ConsumeListFragment mConsumeListFragment;

    /**
     * Stays AverageStyle when the no-arg constructor is used, for example when the system
     * recreates the fragment, because the style is held only in this field and not in the
     * arguments.
     */
    private int consumeStyle = ConsumeFragment.AverageStyle;
    public BranchCompanyConsumeFragment() {
    }

    public BranchCompanyConsumeFragment(@ConsumeFragment.ConsumeStyle int consumeStyle) {
        this.consumeStyle = consumeStyle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created before the tips fragment because the tips fragment takes it as its
        // date listener; the 2 is passed to it as is.
        mConsumeListFragment = new ConsumeListFragment(ConsumeHelp.BasicOperationQueryLevelType.GROUNP, consumeStyle);
        selectDateTipsFragment = new SelectDateTipsFragment(2, mConsumeListFragment);
        FragmentTransaction manager;
        manager  = getChildFragmentManager().beginTransaction();

        // Both replace calls sit on one transaction, so the header and the list appear together in
        // a single commit; each step is reported to VdsAgent with the transaction before and after
        // the call.
        FragmentTransaction manager1 = manager.replace(R.id.emptyContent,
                selectDateTipsFragment);
        VdsAgent.onFragmentTransactionReplace(manager, R.id.emptyContent, selectDateTipsFragment, manager1);

        FragmentTransaction manager2 = manager1.replace(R.id.emptyContent_1, mConsumeListFragment);
        VdsAgent.onFragmentTransactionReplace(manager1, R.id.emptyContent_1, mConsumeListFragment, manager2);
        manager2.commit();
    }

    @Override
    protected Class<BranchCompanyConsumeFragmentVu> getVuClass() {
        return BranchCompanyConsumeFragmentVu.class;
    }
}
