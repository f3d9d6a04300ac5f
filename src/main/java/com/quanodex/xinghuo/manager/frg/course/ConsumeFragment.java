/*
 * Screen that switches, through a radio group, between two consumption pages: the GROUNP-level
 * branch-company page and the BRENCH-level campus page. The style, average or percentage, is read
 * from the activity intent and passed to both pages. The function button reopens this screen with
 * the other style. The branch page is added on first creation, while the campus page is created on
 * the first flip; after that, flips only hide and show the existing pages, and each flip is pushed
 * onto the back stack. mShowingBack records which page is visible and is rebuilt from the campus
 * page's hidden state after recreation.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.course.ConsumeFragmentVu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import calsadex.app.analyse.AnalyseManager;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class ConsumeFragment extends BaseBannerOnePagePresenterFragment<ConsumeFragmentVu> {

    /**
     * True while the campus page is the visible one; flipCard reads it to choose the direction of
     * the next flip.
     */
    private boolean mShowingBack;

    private BranchCompanyConsumeFragment branchCompanyConsumeFragment;
    private CampusConsumeFragment campusConsumeFragment;

    private FragmentManager fManager;

    //    ConsumeStyle extra, 不可更改
    public static final String EXTRA_KEY_CONSUME_STYLE = "CONSUME_STYLE";
    /**
     * Values of ConsumeStyle; the function button swaps between them, for example 0 (average)
     * reopens the screen with 1 (percentage).
     */
    public static final int PercentageStyle = 1;
    public static final int AverageStyle = 0;

    /**
     * Source-only IntDef: lint checks the style arguments, and nothing of it is kept at runtime.
     */
    @IntDef({PercentageStyle, AverageStyle})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConsumeStyle {
    }

    @ConsumeStyle
    private int style = AverageStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style comes from the intent extra and defaults to AverageStyle when the extra is
        // absent.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            style = intent.getIntExtra(EXTRA_KEY_CONSUME_STYLE, AverageStyle);
        }

        // Logs the analytics event every time this fragment is created, recreation included.
        AnalyseManager.getIns().logEvent(getActivity(), "ClickOneToOneCourseFire");

    }


    /**
     * Toggles the page. With mShowingBack false, the first call creates the campus page, adds it
     * to emptyContent, hides the branch page and sets the flag true. The next call hides the
     * campus page, shows the branch page and sets the flag false. Every flip goes onto the back
     * stack, so the back button undoes the last one.
     */
    private void flipCard() {

        if (mShowingBack) {
            // This return flip sets no custom animations, unlike the two forward branches below.
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction()
                    .hide(campusConsumeFragment);
            FragmentTransaction transaction1 = transaction.show(branchCompanyConsumeFragment);
            VdsAgent.onFragmentShow(transaction, branchCompanyConsumeFragment, transaction1);
            transaction1
                    .addToBackStack(null)
                    .commit();
            mShowingBack = false;
            return;
        }

        mShowingBack = true;
        // The campus page, and with it its list request, is created only when the user first
        // selects it.
        if (campusConsumeFragment == null) {
            campusConsumeFragment = new CampusConsumeFragment(style);
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in, R.anim.dialog_out, R.anim.push_up_in, R.anim.push_up_out);
            FragmentTransaction transaction1 = transaction.add(R.id.emptyContent,campusConsumeFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent, campusConsumeFragment, transaction1);
            // Hide and show run in the same transaction, so the pages swap in one step with the
            // dialog and push animations.
            FragmentTransaction transaction2 = transaction1.hide(branchCompanyConsumeFragment);
            FragmentTransaction transaction3 = transaction2.show(campusConsumeFragment);
            VdsAgent.onFragmentShow(transaction2, campusConsumeFragment, transaction3);
            transaction3
                    .addToBackStack(null)
                    .commit();
        } else {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in, R.anim.dialog_out, R.anim.push_up_in, R.anim.push_up_out)
                    .hide(branchCompanyConsumeFragment);
            FragmentTransaction transaction1 = transaction.show(campusConsumeFragment);
            VdsAgent.onFragmentShow(transaction, campusConsumeFragment, transaction1);
            transaction1
                    .addToBackStack(null)
                    .commit();

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back finishes the activity directly rather than popping earlier flips.
        vu.BannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens this screen again in a new EmptyActivity with the style flipped, then
                // finishes the current activity.
                Intent intent = EmptyActivity.newIntent(getActivity(), ConsumeFragment.class);
                intent.putExtra(EXTRA_KEY_CONSUME_STYLE,style == PercentageStyle?AverageStyle: PercentageStyle);
                startActivity(intent);
                getActivity().finish();
            }
        });
        vu.setRadioGroupListener(onChangeListener,null);
        // On first creation the branch page is added. After recreation the child manager restores
        // both pages, so the fields are relinked from it and no duplicates are added.
        if (savedInstanceState == null) {
            fManager = getChildFragmentManager();
            branchCompanyConsumeFragment = new
                    BranchCompanyConsumeFragment(style);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FragmentTransaction transaction1 = transaction.add(R.id.emptyContent, branchCompanyConsumeFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent, branchCompanyConsumeFragment, transaction1);
            transaction1.commit();
        } else {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof BranchCompanyConsumeFragment) {
                    branchCompanyConsumeFragment = (BranchCompanyConsumeFragment) f;
                } else if (f instanceof CampusConsumeFragment) {
                    campusConsumeFragment = (CampusConsumeFragment) f;
                }
            }
            // The campus page is showing when it was restored and is not hidden.
            mShowingBack = campusConsumeFragment != null && !campusConsumeFragment.isHidden();
        }


    }

    /**
     * Both buttons call flipCard, which toggles rather than picking a page, so the page shown
     * follows mShowingBack and not checkedId.
     */
    private RadioButtonGroup.IOnCheckedChangeListener onChangeListener = new RadioButtonGroup.IOnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioButtonGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.oneOnOneBtn:
                    vu.setFirstBtnChecked();
                    flipCard();
                    break;
                case R.id.miniClassBtn:
                    vu.setSecondBtnChecked();
                    flipCard();
            }
            // The text style is refreshed after every check change, including an id matched by
            // neither case.
            CommonUtil.setRadioGroupTextStyle(vu.group);
        }
    };

    @Override
    protected Class<ConsumeFragmentVu> getVuClass() {
        return ConsumeFragmentVu.class;
    }


}
