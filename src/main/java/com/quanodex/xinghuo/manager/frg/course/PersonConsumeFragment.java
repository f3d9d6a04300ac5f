/*
 * Shows one card of the personal course statistics: a date-tips fragment above a list fragment,
 * both built for the display style passed in through the arguments. The tips fragment is handed
 * the list fragment, so date changes made there reach the list and reload it.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.PersonConsumeFragmentVu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 个人课程清单页面
 */

public class PersonConsumeFragment extends BaseBannerOnePagePresenterFragment<PersonConsumeFragmentVu> {

    public final static String EXTRA_KEY_CONSUME_STYLE = "CONSUME_STYLE";
    public final static int AverageStyle = 0;
    public final static int PercentageStyle = 1;

    /**
     * Restricts style parameters and fields to AverageStyle or PercentageStyle during lint checks;
     * SOURCE retention leaves nothing at runtime.
     */
    @IntDef({AverageStyle,PercentageStyle})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConsumeStyle{}

    /**
     * The style travels in the argument bundle rather than only a field, so it survives
     * recreation; onCreate reads it back.
     */
    public static PersonConsumeFragment newInstance(@ConsumeStyle int style){
        Bundle bundle = new Bundle();
        PersonConsumeFragment fragment = new PersonConsumeFragment();
        bundle.putInt(EXTRA_KEY_CONSUME_STYLE,style);
        fragment.setArguments(bundle);
        return fragment;
    }
    private @ConsumeStyle int style=PercentageStyle;//默认是百分比显示
    private PersonConsumeListFragment personConsumeListFragment;
    private SelectDateTipsFragment selectDateTipsFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to PercentageStyle, the same as the field default.
            style = getArguments().getInt(EXTRA_KEY_CONSUME_STYLE,PercentageStyle);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //清单列表
        personConsumeListFragment = new PersonConsumeListFragment(style);
        //选择日期
        selectDateTipsFragment = new SelectDateTipsFragment(personConsumeListFragment);

        // Uses replace rather than add, so whatever already sits in each container is removed
        // first. Both containers then hold the pair built here, committed together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentTransaction replacedTips = transaction.replace(R.id.item_emptyContent,selectDateTipsFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.item_emptyContent, selectDateTipsFragment, replacedTips);
        FragmentTransaction replacedList = replacedTips.replace(R.id.emptyContent_1,personConsumeListFragment);
        VdsAgent.onFragmentTransactionReplace(replacedTips, R.id.emptyContent_1, personConsumeListFragment, replacedList);
        replacedList.commit();

    }


    @Override
    protected Class<PersonConsumeFragmentVu> getVuClass() {
        return PersonConsumeFragmentVu.class;
    }
}
