/*
 * Shows one student contract's details on a single page with a banner. onCreate reads the contract
 * id and student name from the host activity's intent and runs the phone permission check.
 * onActivityCreated sets the banner title and back button, then hands ICommonViewDelegate the
 * contract request and fills the view with the result; onDestroy releases the delegate.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.os.Bundle;
import android.view.View;

import com.quanodex.entity.StuContractDetail;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.StuContractDetailVu;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 合同详情
 *
 */
public class StuContractDetailFragment extends BaseBannerOnePagePresenterFragment<StuContractDetailVu> {
    private ICommonViewDelegate iCommonViewDelegate;
    /**
     * Intent extra keys; the launching code must use the same strings for the values to be found.
     */
    public static final String STUCONTRACTID = "stucontractid";
    public static final String STUNAME = "stuname";

    private String contractId;
    private String stuName;

    @Override
    protected Class getVuClass() {
        return  StuContractDetailVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional; a missing id leaves contractId null, and that null is still
        // passed into the request.
        if (getActivity().getIntent().hasExtra(STUCONTRACTID)) {
            contractId = getActivity().getIntent().getStringExtra(STUCONTRACTID);
        }
        if (getActivity().getIntent().hasExtra(STUNAME)) {
            stuName = getActivity().getIntent().getStringExtra(STUNAME);
        }
        CommonUtil.checkTelPermission(getActivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.initView();
        vu.getBannerOnePageImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vu.getBannerOnePageImpl().setTitleLable(stuName);
        // The request Observable is built once here, with the token and contractId as they are at
        // this moment, and given to the delegate.
        iCommonViewDelegate = new ICommonViewDelegate<StuContractDetail>(getActivity(), this, vu.getIProgressListener(),
                ManagerApi.getIns().getContractByIdForMobile(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), contractId)) {
            @Override
            protected void disposeResults(StuContractDetail data) {
                // A null result leaves the view unchanged.
                if (data != null) {
                    vu.setEntity(data);
                }

            }

        };
        iCommonViewDelegate.loadData(true);

    }

    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment is destroyed before onActivityCreated has built the delegate.
        if (iCommonViewDelegate !=null){
            iCommonViewDelegate.onDestroy();
        }
    }
}
