/*
 * Shows a single ReportIncomeFragment as a full page, set up from the launching activity's Intent
 * extras. onCreate reads the campus id, report style, title, optional dates, date-tip style and
 * type, with defaults for the first three. onActivityCreated depends on those fields, so it must
 * run after onCreate. It wires the back button, sets the title, and chooses which newInstance
 * overload builds the child.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.report.OnlyReportIncomeFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import org.apache.commons.lang.StringUtils;

public class OnlyReportIncomeFragment extends BaseBannerOnePagePresenterFragment<OnlyReportIncomeFragmentVu>{
    /**
     * Public so that callers can put the page title under the same key that onCreate reads.
     */
    public static final String EXTRA_KEY_TITLE_NAME="EXTRA_KEY_TITLE_NAME";

    private String style;
    private String blCampusId;
    private String title;
    private String startDate;
    private String endDate;
    private String type;

    /**
     * Stays 0 when the extra is absent, and 0 selects the no-date path in onActivityCreated.
     */
    private int selectDateTipstyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, every field keeps its null or zero default.
        final Intent intent= getActivity().getIntent();
        if(intent!=null){
            if(intent.hasExtra("EXTRA_KEY_blCampusId")){
                blCampusId=intent.getStringExtra("EXTRA_KEY_blCampusId");
            }else{
                blCampusId="";
            }
            if(intent.hasExtra("EXTRA_KEY_REPORTSTYLE")){
                style = intent.getStringExtra("EXTRA_KEY_REPORTSTYLE");
            }else{
                style = "BRENCH";
            }
            if(intent.hasExtra(EXTRA_KEY_TITLE_NAME)){
                title = intent.getStringExtra(EXTRA_KEY_TITLE_NAME);
            }else{
                // Without a title extra, the heading defaults to the label for a branch company.
                title = "分公司";
            }

            if(intent.hasExtra("EXTRA_KEY_START_DATE")){
                startDate = intent.getStringExtra("EXTRA_KEY_START_DATE");
            }
            if(intent.hasExtra("EXTRA_KEY_ENDDATE")){
                endDate = intent.getStringExtra("EXTRA_KEY_ENDDATE");
            }
            if(intent.hasExtra("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME")){
                selectDateTipstyle=intent.getIntExtra("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME",2048);
            }
            if(intent.hasExtra("EXTRA_KEY_TYPE")){
                type = intent.getStringExtra("EXTRA_KEY_TYPE");
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });

        vu.ctbTitleLabel.setText(title);

        // Dates go to the child only when both are non-blank and a date-tip style was given. If
        // any one is missing, for example the end date is blank, the overload that takes only
        // style, campus and type is used.
        if(StringUtils.isNotBlank(startDate)&&StringUtils.isNotBlank(endDate)
                &&selectDateTipstyle!=0){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            ReportIncomeFragment fragment = ReportIncomeFragment.newInstance(style,blCampusId,startDate,endDate,selectDateTipstyle,type);
            // replace swaps out whatever occupies emptyContent_1, so repeated calls leave one
            // child rather than stacking them.
            FragmentTransaction replaced = transaction.replace(R.id.emptyContent_1, fragment);
            // Passes the same transaction, container, fragment and result to VdsAgent before the
            // commit.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.emptyContent_1, fragment, replaced);
            replaced.commit();
        }else{
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            ReportIncomeFragment fragment = ReportIncomeFragment.newInstance(style,blCampusId,type);
            FragmentTransaction replaced = transaction.replace(R.id.emptyContent_1, fragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.emptyContent_1, fragment, replaced);
            replaced.commit();
        }
    }

    @Override
    protected Class<OnlyReportIncomeFragmentVu> getVuClass() {
        return OnlyReportIncomeFragmentVu.class;
    }

    @Override
    protected void onDestroyVu() {
        // Adds nothing beyond the base teardown.
        super.onDestroyVu();
    }
}
