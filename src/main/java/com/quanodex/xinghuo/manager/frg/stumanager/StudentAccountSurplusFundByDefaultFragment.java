/*
 * Shows one student's account funds. newInstance stores the account entity in the arguments
 * Bundle, and onCreate reads it back. onActivityCreated then hands the entity to the Vu and wires
 * two buttons that open refund pages through the Vu's intentCashWeb.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.StudentAccoutInfoEntity;
import com.quanodex.xinghuo.manager.vu.stumanager.StudentAccountSurplusFundByDefaultFragmentVu;

import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 学生账户资金
 */
public class StudentAccountSurplusFundByDefaultFragment extends BasePresenterFragment<StudentAccountSurplusFundByDefaultFragmentVu> {

    /**
     * Use this factory rather than the empty constructor, because the entity travels in the
     * arguments Bundle, which is kept when the fragment is recreated; the entity must be
     * Parcelable to go there.
     */
    public static StudentAccountSurplusFundByDefaultFragment newInstance(StudentAccoutInfoEntity studentAccoutInfoEntity) {
        Bundle bundle = new Bundle();
        StudentAccountSurplusFundByDefaultFragment fragment = new StudentAccountSurplusFundByDefaultFragment();
        bundle.putParcelable(EXTRA_KEY_STUDENTACCOUTINFO, studentAccoutInfoEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String EXTRA_KEY_STUDENTACCOUTINFO = "STUDENTACCOUTINFO";

    private StudentAccoutInfoEntity mStudentAccoutInfoEntity;
    private Typeface tf;

    public StudentAccountSurplusFundByDefaultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no entity was passed, the field stays null and onActivityCreated does not fill the
        // Vu.
        if (getArguments() != null && getArguments().containsKey(EXTRA_KEY_STUDENTACCOUTINFO)) {
            mStudentAccoutInfoEntity = getArguments().getParcelable(EXTRA_KEY_STUDENTACCOUTINFO);
        }
    }

    @Override
    protected void onVuCreate() {
    }

    @Override
    protected Class<StudentAccountSurplusFundByDefaultFragmentVu> getVuClass() {
        return StudentAccountSurplusFundByDefaultFragmentVu.class;
    }

    @Override
    protected void onDestroyVu() {
        // The Vu is torn down before the base class runs its own cleanup.
        vu.onDesotryVu();
        super.onDestroyVu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mStudentAccoutInfoEntity != null) {
            vu.setEntity(mStudentAccoutInfoEntity);
        }
        // The entity's URL is read at click time, not when the listener is set; this button opens
        // the refund record URL, and the apply button below opens the refund H5 URL.
        vu.mExtractCashRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vu.intentCashWeb(mStudentAccoutInfoEntity.getElectronicAccountRefundRecordUrl());
            }
        });
        vu.mApplyExtractCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vu.intentCashWeb(mStudentAccoutInfoEntity.getElectronicAccountRefundH5Url());
            }
        });

    }
}
