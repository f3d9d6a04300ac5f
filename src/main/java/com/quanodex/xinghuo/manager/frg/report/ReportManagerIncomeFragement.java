/*
 * Shows the group-level income report and lets a radio group swap it for a branch-level report in
 * the same container. The group report is added on first creation. The branch report is created on
 * the first switch, and after that the two are toggled by hide and show, with each swap pushed
 * onto the child back stack. mShowingBack records which report is showing. After recreation, it
 * and both references are rebuilt from the restored children. UserService's current item is set to
 * 1 on start and on view teardown.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.RadioButtonGroup;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.report.ReportManagerIncomeFragementVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class ReportManagerIncomeFragement extends BaseBannerOnePagePresenterFragment<ReportManagerIncomeFragementVu> {

    /**
     * True while the branch report is showing; each flipCard call toggles it.
     */
    private boolean mShowingBack;
    private ReportIncomeFragment companyFragment;
    private ReportIncomeFragment campusFragment;

    private void flipCard() {
        // campusFragment cannot be null here: mShowingBack is set to true only just before it is
        // created, or when it was restored.
        if (mShowingBack) {
            getChildFragmentManager().beginTransaction()
                    .hide(campusFragment)
                    .show(companyFragment)
                    .addToBackStack(null).commit();
            mShowingBack = false;
            return;
        }

        mShowingBack = true;
        if (campusFragment == null) {
            // Built with the "BRENCH" style and an empty campus id and type.
            campusFragment = ReportIncomeFragment.newInstance("BRENCH", "", "");
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in,
                            R.anim.dialog_out,
                            R.anim.push_up_in,
                            R.anim.push_up_out
                    ).add(R.id.emptyContent_1, campusFragment)
                    .hide(companyFragment)
                    .show(campusFragment)
                    .addToBackStack(null)
                    .commit();

        } else {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in,
                            R.anim.dialog_out,
                            R.anim.push_up_in,
                            R.anim.push_up_out
                    )
                    .hide(companyFragment)
                    .show(campusFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    protected Class<ReportManagerIncomeFragementVu> getVuClass() {
        return ReportManagerIncomeFragementVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the stored pager item to 1 before the report children set up their pagers.
        UserService.getIns().setCurrentItem(getContext(), 1);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                getActivity().finish();
            }
        });
        vu.setRadioGroupListener(onChangeListener, null);

        // Only a fresh start adds the group report. On recreation the fragment manager restores
        // the children itself, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            companyFragment = ReportIncomeFragment.newInstance("GROUNP", "", "");
            getChildFragmentManager().beginTransaction()
                    .add(R.id.emptyContent_1, companyFragment)
                    .commit();
        } else {
            // The restored reports keep their order of adding: the group report was added first.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ReportIncomeFragment) {
                    if (companyFragment == null) {
                        companyFragment = (ReportIncomeFragment) fragment;
                    } else {
                        campusFragment = (ReportIncomeFragment) fragment;
                    }
                }
            }
            // After recreation, the campus view is showing when it was restored and is not hidden.
            mShowingBack = campusFragment != null && !campusFragment.isHidden();
        }
    }

    /**
     * Both cases call flipCard, which switches to the other view; it does not look at which button
     * was checked.
     */
    private RadioButtonGroup.IOnCheckedChangeListener onChangeListener = new RadioButtonGroup.IOnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioButtonGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.Campus:
                    vu.setSecondBtnChecked();
                    flipCard();
                    break;
                case R.id.Company:
                    vu.setFirstBtnChecked();
                    flipCard();
                    break;
            }
            // Restyles the button texts after every check, including an id that neither case
            // matches.
            CommonUtil.setRadioGroupTextStyle(vu.radioGroup);
        }
    };

    @Override
    protected void onDestroyVu() {
        // Resets the stored pager item to 1 when the view is torn down.
        UserService.getIns().setCurrentItem(getContext(), 1);
    }
}
