/*
 * Shows a dialog for picking the teacher a customer is allotted to, and sends the allotment.
 * onAttach first reads the customer ids from the host activity's intent. onCreateDialog then
 * builds the list dialog, and clicking a row opens a confirmation. onActivityCreated relies on
 * that dialog existing: it wires the search box and the list delegate, which fetches users
 * matching the typed name. Confirming calls allotCustomerToTeacher. On success the host activity
 * gets RESULT_OK and finishes.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.customer.CUser;
import com.quanodex.entity.customer.SearchUserResponse;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.TemplateUserAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * description: 选择分配老师对话框
 */
public class ChooseMasterUserDialogFrg extends DialogFragment {

    /**
     * Built once in onCreateDialog and then reused, so onActivityCreated and getmDialog refer to
     * the same instance.
     */
    private ChooseMasterUserDialog templateDialog;
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";
    private String mCustomerId;
    /**
     * mCustomerIdCrm, mDelivertargetId and mStudentId are sent only when getIsTestCompany is true;
     * otherwise only mCustomerId is used.
     */
    private String mCustomerIdCrm;
    private String mDelivertargetId;
    private String mStudentId;
    /**
     * Created in onActivityCreated, so allotCustomerToTeacher can run only after that callback.
     */
    private LoadingDialog dialog;
    private OaConfirmDialog getComfirmDilaog;
    private IRecyclerViewDelegate<CUser> recyclerViewDelegate;
    // user the confirm dialog currently allots the customer to
    private CUser selectedUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = getActivity().getIntent();
        // When an extra is missing, its field stays null and is sent as null in the allotment
        // request.
        if (intent != null) {
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mCustomerIdCrm = intent.getStringExtra("CUSTOMER_ID");
            mDelivertargetId = intent.getStringExtra("DEVERTARGET_ID");
            mStudentId = intent.getStringExtra("STUDENT_ID");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (templateDialog == null) {
            templateDialog = new ChooseMasterUserDialog<CUser>(getContext(), null) {

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    return new TemplateUserAdapter(getContext(), new OnItemClickListener<CUser>() {
                        @Override
                        public void OnItemClicked(CUser itemData, int position) {
                            // A click only opens the confirmation; nothing is sent until the user
                            // confirms it.
                            showGetCustomerDialog(itemData);
                        }
                    });
                }

                @Override
                public String getFuckBtnText() {
                    return "";
                }

                /**
                 * 副标题
                 */
                @Override
                public String getTitleTip() {
                    return "";
                }
            };
        }
        return templateDialog;
    }

    public ChooseMasterUserDialog getmDialog() {
        // This is the dialog returned by onCreateDialog; before that has run, getDialog gives
        // null.
        return (ChooseMasterUserDialog) getDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        templateDialog.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text triggers a reload, so clearing the box keeps the last
                // results. cancelLaod runs before reloadData, so each keystroke restarts the
                // search.
                if (s.length() > 0 && recyclerViewDelegate != null && recyclerViewDelegate.loadDataImpl != null) {
                    recyclerViewDelegate.loadDataImpl.cancelLaod();
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            }
        });
        dialog = new LoadingDialog(getContext());
        recyclerViewDelegate = new IRecyclerViewDelegate<CUser>(getmDialog().datas,
                getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView,
                getActivity(), this, getmDialog().adapter) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<CUser>> callServer(int pageNo, int pageSize) {
                // pageNo and pageSize are not used here. The query is the search text read at call
                // time, so a reload always uses the latest text.
                return ManagerApi.getIns().getDistributableUserByName(
                        templateDialog.searchEdit.getText().toString()).map(new Func1<SearchUserResponse, List<CUser>>() {
                    @Override
                    public List<CUser> call(SearchUserResponse searchUserResponse) {
                        // Unwraps the response so the delegate receives just the user list.
                        return searchUserResponse.getData();
                    }
                });
            }
        };
        recyclerViewDelegate.onActivityCreateInit();
    }

    private void allotCustomerToTeacher(final CUser value) {
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // The branch picks the endpoint: the CRM call sends the chosen user id with the three CRM
        // ids, and the other call sends it with mCustomerId.
        Observable<EduCommResponse> observable = UserService.getIns().getIsTestCompany() ?
                ManagerApi.getIns().updateCustomerDeleverTargetCrm(value.getUserId(), mCustomerIdCrm, mDelivertargetId, mStudentId)
                : ManagerApi.getIns().updateCustomerDeleverTarget(value.getUserId(), mCustomerId);
                // The request runs on the io scheduler and its callbacks on the main thread,
                // because they touch dialogs and the activity.
                observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<EduCommResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a token error, the loading dialog stays up. onReLoginCallback
                        // resends the request, and onCompleted dismisses the dialog.
                        if (isTokenExection()) {
                            return;
                        }
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    // Rebuilds the request with the same branch and subscribes this same observer
                    // again, so the retry shares the success and completion handling.
                    @Override
                    public void onReLoginCallback() {
                        (UserService.getIns().getIsTestCompany() ?
                                ManagerApi.getIns().updateCustomerDeleverTargetCrm(value.getUserId(), mCustomerIdCrm, mDelivertargetId, mStudentId)
                                : ManagerApi.getIns().updateCustomerDeleverTarget(value.getUserId(), mCustomerId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this);
                    }

                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                        super.onNext(eduCommResponse);
                        CustomerHelp.sendNumEvent(getContext());
                        XToast.show(getContext(), "分配成功");
                        // RESULT_OK is set before finish so the calling screen can tell that the
                        // allotment succeeded.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismisses the loading dialog on success; onError dismisses it for
                        // failures that are not token errors.
                        dialog.dismiss();
                    }
                });
    }

    public void showGetCustomerDialog(final CUser user) {
        // The confirm listener is created only on the first call, so it reads this field to allot
        // the user picked most recently, not the first one.
        selectedUser = user;
        if (getComfirmDilaog == null) {
            getComfirmDilaog = new OaConfirmDialog(getContext(), "是否分配客户给" + user.getName(), new BorderRippleViewButton.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewButton rippleView) {
                    getComfirmDilaog.dismiss();
                    allotCustomerToTeacher(selectedUser);
                }
            });
        }
        // Reset on every call because the text given to the constructor only ever named the first
        // user.
        getComfirmDilaog.setContentText("是否分配客户给" + user.getName());
        getComfirmDilaog.show();
        VdsAgent.showDialog((Dialog) getComfirmDilaog);
    }

}
