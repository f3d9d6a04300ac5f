/*
 * Shows one customer's details in a banner page with a header, an edit entry and two tabbed lists
 * (follow records and customer dynamics), all keyed by one customer id. onCreate takes that id
 * from the hosting activity's intent, read from either a signed-customer parcel or a
 * follow-customer parcel. onActivityCreated then fills the header straight from the
 * follow-customer parcel or fetches the details through loadCustomerDetail. The editor is opened
 * for result, and the delegate installed in onAttach handles what it returns, sets the update
 * flags and passes results on to child fragments. The banner's back ripple reads those flags to
 * decide whether to hand updated data back to the caller.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.ContractCustomerEntity;
import com.quanodex.entity.CustomberDetailsEntity;
import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.CustomerDetailsVu;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客户详情界面
 */
public class CustomerDetailsFragment extends BaseBannerOnePagePresenterFragment<CustomerDetailsVu> {
    /**
     * 编辑客户信息回调code 点击返回键处理
     */
    public static final int DeleteCodeFlag = 4096;
    /**
     * requestCode编辑客户信息
     */
    public static final int REQUEST_CODE_EDIT_CUSTOMER_DETAILS = 0x4000;
    /**
     * Intent extra holding a ContractCustomerEntity; onCreate checks it before the follow key, so
     * when both are present the contract parcel wins.
     */
    public static final String KEY_CONTRACT_CUSTOMER_DETAILS = "CONTRACT_CUSTOMER_DETAILS";
    public static final String KEY_FOLLOW_CUSTOMER_DETAILS = "FOLLOW_CUSTOMER_DETAILS";
    /**
     * Result extra carrying the current CustomberDetailsEntity back to the caller when the back
     * ripple closes the page after an edit or a follow update.
     */
    public static final String RETURN_KEY_CUSTOMER_BASE_INFO = "RETURN_KEY_CUSTOMER_BASE_INFO";
    /**
     * Result extra whose value is the key string itself; only its presence matters, signalling
     * that follow records changed.
     */
    public static final String RETURN_KEY_FOLLOW_UPDATE = "RETURN_KEY_FOLLOW_UPDATE";
    private ContractCustomerEntity contractStudentsEntity;
    private CustomberDetailsEntity mCustomberDetailsEntity;
    private FollowCustomerEntity followCustomerEntity;
    /**
     * 跟进记录是否更新
     */
    private boolean followRecordUpdateFlag = false;
    /**
     * Arguments key under which both child list fragments receive the customer id.
     */
    public static final String CUSTOMER_ID_KEY = "customer_Id";
    private String customerId;

    @Override
    protected Class<CustomerDetailsVu> getVuClass() {
        return CustomerDetailsVu.class;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The delegate is only installed when the host is an EmptyActivity; in any other host,
        // editor results never reach this fragment or its children.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // For the editor's request, RESULT_OK means the customer was saved, so details
                    // are fetched again and the change is remembered. A result of DeleteCodeFlag
                    // (4096) closes this page with RESULT_OK instead.
                    if (requestCode == REQUEST_CODE_EDIT_CUSTOMER_DETAILS) {
                        if (resultCode == Activity.RESULT_OK) {
                            isUpdate = true;
                            loadCustomerDetail();
                        } else if (resultCode == DeleteCodeFlag) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else if (requestCode == DeleteCodeFlag && resultCode == Activity.RESULT_OK) {
                        // A request code of DeleteCodeFlag returning RESULT_OK marks follow
                        // records as changed, which the back ripple later reports via
                        // RETURN_KEY_FOLLOW_UPDATE.
                        followRecordUpdateFlag = true;
                    }
                    // Every result, including those handled above, is passed on to child fragments
                    // that are visible and implement IFragmentOnActivityResult; hidden children do
                    // not receive it.
                    for (Fragment fragment : getChildFragmentManager().getFragments()
                            ) {
                        if (fragment != null && fragment.isVisible() && fragment instanceof IFragmentOnActivityResult) {
                            ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
                        }
                    }
                    // Returns true whatever the request code.
                    return true;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // If the intent is null, customerId stays null; the extras decide between the two
            // parcels.
            if (intent.hasExtra(KEY_CONTRACT_CUSTOMER_DETAILS)) {
                contractStudentsEntity = intent.getParcelableExtra(KEY_CONTRACT_CUSTOMER_DETAILS);
                customerId = contractStudentsEntity.getCustomerId();
            } else if (intent.hasExtra(KEY_FOLLOW_CUSTOMER_DETAILS)) {
                followCustomerEntity = intent.getParcelableExtra(KEY_FOLLOW_CUSTOMER_DETAILS);
                customerId = followCustomerEntity.getId();
            } else {
                // With neither extra present, an empty id is used for the fetch and for both child
                // lists.
                customerId = "";
            }
        }
    }

    /**
     * defaultNoData and isLoadUI are not changed anywhere in the shown code, so true ^ false makes
     * the tab setup in onActivityCreated run every time.
     */
    private boolean defaultNoData = true;
    private boolean isLoadUI = false;
    /**
     * castFlag is set when the details entity was built from the follow-customer parcel rather
     * than fetched; both edit launchers then send only the id.
     */
    private boolean castFlag = false;
    /**
     * Set after a successful edit so the back ripple returns RESULT_OK with the refreshed entity.
     */
    private boolean isUpdate = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A follow-customer parcel is shown at once and converted to a details entity without any
        // network call; otherwise the header waits for loadCustomerDetail.
        if (followCustomerEntity != null) {
            vu.setEntityByFollowCustomerEntity(followCustomerEntity);
            mCustomberDetailsEntity = new CustomberDetailsEntity(followCustomerEntity);
            castFlag = true;
        } else {
            loadCustomerDetail();
        }
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // With no edit and no follow change, the activity finishes without setting a
                // result. Otherwise it returns RESULT_OK with mCustomberDetailsEntity, which is
                // still null if the fetch has not completed.
                if (!isUpdate && !followRecordUpdateFlag) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    if (followRecordUpdateFlag) {
                        intent.putExtra(RETURN_KEY_FOLLOW_UPDATE, RETURN_KEY_FOLLOW_UPDATE);
                    }
                    intent.putExtra(RETURN_KEY_CUSTOMER_BASE_INFO, mCustomberDetailsEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        if (defaultNoData ^ isLoadUI) {
            StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
            adapter.addFragment(FollowListFragment.newInstance(customerId), "跟进记录");
            adapter.addFragment(CustomerDynamicListFragment.newInstance(customerId), "客户动态");
            vu.viewpager.setAdapter(adapter);
            // A limit of 3 exceeds the two tabs, so both lists stay alive and are not rebuilt when
            // the user swipes between them.
            vu.viewpager.setOffscreenPageLimit(3);
            vu.tabs.setupWithViewPager(vu.viewpager);
        }

        // The title area and the image button open the same editor with identical extras.
        vu.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //startActivity
                Intent intent = EmptyActivity.newIntent(getActivity(), UpdateCustomerDetailsFragment.class);
                // The full entity is passed only when it came from the server. If it was built
                // from the follow parcel or is not loaded yet, only the id is sent, under
                // EXTRA_CUSTOMER_ID.
                if (mCustomberDetailsEntity != null && !castFlag) {
                    intent.putExtra("customer_details", mCustomberDetailsEntity);
                } else {
                    intent.putExtra("EXTRA_CUSTOMER_ID", customerId);
                }
                intent.putExtra(UpdateCustomerDetailsFragment.class.getName(), CustomerHelp.EDIT);
                // Started through the activity, so the result arrives in the EmptyActivity
                // delegate set in onAttach, tagged REQUEST_CODE_EDIT_CUSTOMER_DETAILS.
                getActivity().startActivityForResult(intent, REQUEST_CODE_EDIT_CUSTOMER_DETAILS);
            }
        });
        vu.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //startActivity
                Intent intent = EmptyActivity.newIntent(getActivity(), UpdateCustomerDetailsFragment.class);
                if (mCustomberDetailsEntity != null && !castFlag) {
                    intent.putExtra("customer_details", mCustomberDetailsEntity);
                } else {
                    intent.putExtra("EXTRA_CUSTOMER_ID", customerId);
                }
                intent.putExtra(UpdateCustomerDetailsFragment.class.getName(), CustomerHelp.EDIT);
                getActivity().startActivityForResult(intent, REQUEST_CODE_EDIT_CUSTOMER_DETAILS);
            }
        });
        vu.BannerOnePageImpl.setTitleLable("客户详情");

    }

    /**
     * Fetches details for customerId on the io scheduler and applies them on the main thread. Runs
     * on first display (unless a follow parcel was given) and after each successful edit; each
     * result replaces mCustomberDetailsEntity.
     */
    private void loadCustomerDetail() {
        ManagerApi.getIns().customerById(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<CustomberDetailsEntity>() {

            @Override
            public void onNext(CustomberDetailsEntity customberDetailsEntity) {
                super.onNext(customberDetailsEntity);
                vu.setEntityByFollowCustomerEntity(customberDetailsEntity);
                mCustomberDetailsEntity = customberDetailsEntity;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Token failures stop here. A server-side failure shows the server's message and
                // an HTTP failure shows an HTTP error, both with a retry listener; any other error
                // shows nothing.
                if (isTokenExection()) return;
                if (isTokenExection()) return;
                if (isServerError()) {
                    ErrorUtils.SnackbarShowTips(getServerErrorResponse().getResultMessage(), vu.getView(), mErrorRetryListener);
                } else if (e instanceof HttpException) {
                    ErrorUtils.SnackbarShowError((HttpException) e, getView(), mErrorRetryListener, this);
                }
            }

            // Empty, so the fetch is not repeated after a re-login.
            @Override
            public void onReLoginCallback() {

            }
        });
    }

    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
    }
}
