/*
 * Hosts two PersonConsumeFragment cards in one container, a percentage card and an average card,
 * and swaps between them when the banner's function button is pressed. The percentage card is
 * added on a fresh start, and the average card is built only on the first flip. After recreation
 * both cards are taken back from the child fragment manager instead of being rebuilt, and the
 * current side is read from their visibility. flipCard keeps mShowingBack in step with the card
 * each transaction shows.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.StudentAccountInfoFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class PersonConsumeAllFragment extends BaseBannerOnePagePresenterFragment<StudentAccountInfoFragmentVu> {

    public static String EXTRA_KEY_STUDENT_ID = "EXTRA_KEY_STUDENT_ID";

    /**
     * True while the average card was last switched to; after recreation it is derived from the
     * restored average card's visibility.
     */
    private boolean mShowingBack;
    private PersonConsumeFragment mPersonConsumeFragment1;
    private PersonConsumeFragment mPersonConsumeFragment2;
    private FragmentManager fManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner's back button finishes the whole activity; it does not step back through card
        // flips.
        vu.BannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("个人课程统计");
        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            VdsAgent.onClick(this, v);
            flipCard();
        }
    });

        vu.setFuncText("切换");

        // Only a fresh start adds the percentage card, because on recreation the fragment manager
        // restores it, and adding it again would put a second copy in the same container.
        if (savedInstanceState == null){
            this.fManager=getChildFragmentManager();
            this.mPersonConsumeFragment2 = PersonConsumeFragment.newInstance(PersonConsumeFragment.PercentageStyle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Each add or show is also passed to VdsAgent with the transaction before and after
            // the call, so the tracking hook sees the same change.
            FragmentTransaction added = transaction.add(R.id.emptyContent_1,mPersonConsumeFragment2);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent_1, mPersonConsumeFragment2, added);
            added.commit();
        }else {
            // The restored cards keep their order of adding: the percentage card was added first.
            mPersonConsumeFragment1 = null;
            mPersonConsumeFragment2 = null;
            // Example: if the restored children are [percentage, average], the first match fills
            // mPersonConsumeFragment2 and the second fills mPersonConsumeFragment1. If there is
            // only one match, the average card stays null and is built on the next flip.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof PersonConsumeFragment) {
                    if (mPersonConsumeFragment2 == null) {
                        mPersonConsumeFragment2 = (PersonConsumeFragment) fragment;
                    } else {
                        mPersonConsumeFragment1 = (PersonConsumeFragment) fragment;
                    }
                }
            }
            mShowingBack = mPersonConsumeFragment1 != null && !mPersonConsumeFragment1.isHidden();
        }
    }

    /**
     * Toggles the visible card in one animated transaction that is pushed onto the child back
     * stack. From the average side it hides the average card and shows the percentage card.
     * Otherwise it shows the average card, first creating and adding it if it does not exist yet.
     */
    private void flipCard() {
        if (mShowingBack) {
            //百分比显示
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.common_slide_right_in,
                    R.anim.common_slide_left_out).hide(mPersonConsumeFragment1);
            FragmentTransaction shown = transaction.show(mPersonConsumeFragment2);
            VdsAgent.onFragmentShow(transaction, mPersonConsumeFragment2, shown);
            shown.addToBackStack(null).commit();
            mShowingBack = false;
            return;
        }
        // Set before the branches below because both of them end on the average side.
        mShowingBack = true;
        // On the first flip, the add, hide and show go in one transaction, so the new card appears
        // in the same animation that hides the percentage card.
        if (mPersonConsumeFragment1 == null) {
            //平均显示
            mPersonConsumeFragment1 = PersonConsumeFragment.newInstance(PersonConsumeFragment.AverageStyle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.common_slide_right_in,
                    R.anim.common_slide_left_out);
            FragmentTransaction added = transaction.add(R.id.emptyContent_1,mPersonConsumeFragment1);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent_1, mPersonConsumeFragment1, added);
            FragmentTransaction hidden = added.hide(mPersonConsumeFragment2);
            FragmentTransaction shown = hidden.show(mPersonConsumeFragment1);
            VdsAgent.onFragmentShow(hidden, mPersonConsumeFragment1, shown);
            shown.addToBackStack(null).commit();
        }else {
            //平均显示
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.common_slide_left_in,
                    R.anim.common_slide_right_out).hide(mPersonConsumeFragment2);
            // On later flips the average card already sits in the container, so it is only shown,
            // and this branch slides with the left-in, right-out pair instead.
            FragmentTransaction shown = transaction.show(mPersonConsumeFragment1);
            VdsAgent.onFragmentShow(transaction, mPersonConsumeFragment1, shown);
            shown.addToBackStack(null).commit();
        }
    }
    @Override
    protected Class<StudentAccountInfoFragmentVu> getVuClass() {
        return StudentAccountInfoFragmentVu.class;
    }


}
