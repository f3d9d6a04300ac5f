/*
 * Shows a paged list of one student's contracts, each page ordered newest-signed first. onCreate
 * reads the student id and name from the host activity's intent. onActivityCreated titles the
 * banner, makes the ripple button close the activity, and creates an IRecyclerViewDelegate whose
 * callServer fetches a page and sorts it before the delegate receives it. onDestroy releases the
 * delegate, and the activity-result callback ignores all results.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.content.Intent;
import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.StuContract;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.vu.stumanager.StuContractVu;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.functions.Action1;

/**
 * 学员合同列表
 */
public class StuContractFragment extends BaseBannerOnePagePresenterFragment<StuContractVu> implements IViewPagerChildFragmentActivityResult {
    /**
     * Intent extra keys; both are optional, and a missing one leaves its field null.
     */
    public static final String EXTRA_KEY_STUDENT_ID = "extra_key_student_id";
    public static final String EXTRA_KEY_NAME = "extra_key_student_name";
    private IRecyclerViewDelegate<StuContract> recyclerViewDelegate;
    private String stuId;
    private String studentName;

    public StuContractFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent().hasExtra(EXTRA_KEY_STUDENT_ID)) {
            stuId = getActivity().getIntent().getStringExtra(EXTRA_KEY_STUDENT_ID);
        }

        if (getActivity().getIntent().hasExtra(EXTRA_KEY_NAME)) {
            studentName = getActivity().getIntent().getStringExtra(EXTRA_KEY_NAME);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity closes only after the ripple animation completes, not on the first touch.
        vu.getBannerOnePageImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.getBannerOnePageImpl().setTitleLable(studentName);

        recyclerViewDelegate = new IRecyclerViewDelegate<StuContract>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<StuContract>> callServer(int pageNo, int pageSize) {
                // Here pageNo precedes pageSize, the reverse of the one-to-many list call; the
                // token first goes through StringUtils.retIsNotBlank.
                return ManagerApi.getIns().getContractListForMobile(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), stuId, pageNo, pageSize)
                        .doOnNext(new Action1<List<StuContract>>() {
                            @Override
                            public void call(List<StuContract> stuContracts) {
                                // The sort runs in doOnNext, in place on each emitted page, so
                                // ordering holds within a page but pages are not merged and sorted
                                // together.
                                Collections.sort(stuContracts, new Comparator<StuContract>() {
                                    @Override
                                    public int compare(StuContract lhs, StuContract rhs) {
                                        // Arguments are reversed for descending order: if A was
                                        // signed before B, compare(A, B) returns B.compareTo(A),
                                        // which is positive, so B comes first.
                                        return rhs.getSignTime().compareTo(lhs.getSignTime());
                                    }
                                });
                            }
                        });
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment is destroyed before onActivityCreated has built the delegate.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<StuContractVu> getVuClass() {
        return StuContractVu.class;
    }

    @Override
    public void onChildFragmentActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
