/*
 * Collects one follow-up record for a customer and sends it to the server. The customer id comes
 * from the host activity's intent. The user picks intention, follow-up type, meeting time and, for
 * appointments only, a campus through dialogs, and types a remark. Every picker writes into the
 * single SaveFollowupRecordParam the fragment holds, which validate completes and checks. The
 * lazily built commit object then shows a progress dialog, runs the request on an io thread and
 * handles the reply on the main thread, finishing with RESULT_OK on success.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.SaveFollowupRecordFragmentVu;
import com.quanodex.xinghuo.manager.widget.IEnumValueChooseDialog;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerHMDelegate;

import java.util.Date;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import materialdialogs.MaterialDialog;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The screen's layout comes from SaveFollowupRecordFragmentVu, which getVuClass returns. Its rows
 * are reached through the base class's vu field, so view access is only valid once the base class
 * has built it.
 */
public class SaveFollowupRecordFragment extends BaseBannerOnePagePresenterFragment<SaveFollowupRecordFragmentVu> {
    /**
     * Mutable form state shared by all pickers, validate and commit. Fields stay null until their
     * picker or validate sets them, and each is sent to the API as a string.
     */
    public class SaveFollowupRecordParam {

        private String appointCampusId;
        private String appointmentType;
        private String customerId;
        private String remark;
        private String satisficing;

        /**
         * Built only by the hour-minute picker as the day text, one space, then the hour-minute
         * text, so it stays unset until both pickers finish.
         */
        private String meetingTime;

        public SaveFollowupRecordParam() {
        }

        public String getCustomerId() {
            return this.customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getRemark() {
            return this.remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSatisficing() {
            return this.satisficing;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }

        public String getAppointmentType() {
            return this.appointmentType;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }

        public String getAppointCampusId() {
            return this.appointCampusId;
        }

        public void setAppointCampusId(String appointCampusId) {
            this.appointCampusId = appointCampusId;
        }

        public String getMeetingTime() {
            return meetingTime;
        }

        public void setMeetingTime(String meetingTime) {
            this.meetingTime = meetingTime;
        }
    }

    /**
     * Created on the first campus tap and reused afterwards, so its listeners keep writing into
     * the same param object.
     */
    private StudentOptionsDialogFragment campusFragment;
    private IEnumValueChooseDialog<FollowingHelp.Following> chooseTypeDialog;
    private StudentOptionsDialogFragment customerSatisficingFragment;
    private PopWheelDatePickerHMDelegate hmDelegate;

    /**
     * The last hour-minute text chosen. It is kept alongside ymdDate to rebuild meetingTime.
     */
    private String hmString;
    private ICommit.ICommitImpl saveCommit;
    private SaveFollowupRecordParam saveFollowupRecordParam;
    /**
     * Captured once in onCreate. Chosen days are compared against this moment, not the current
     * time, so the lower bound does not move while the screen stays open.
     */
    private Date todayDate;

    /**
     * The last day accepted by the day picker. It is used both to preset that picker and to build
     * meetingTime.
     */
    private Date ymdDate;
    private PopWheelDatePickerDelegate ymdDelegate;

    /**
     * Builds the type dialog once. Choosing APPOINTMENT shows the campus row and any other type
     * hides it. The time row is revealed on every choice, and the enum's value is stored while its
     * name is displayed.
     */
    public IEnumValueChooseDialog<FollowingHelp.Following> getChooseFollowType() {
        if (this.chooseTypeDialog == null) {
            this.chooseTypeDialog = new IEnumValueChooseDialog<>(getActivity(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
                public void onChooseSelectd(IEnum iEnum) {
                    if(iEnum.equals(FollowingHelp.Following.APPOINTMENT)) {
                        vu.campus.setVisibility(View.VISIBLE);
                    } else {
                        vu.campus.setVisibility(View.GONE);
                    }
                    vu.time.setVisibility(View.VISIBLE);
                    saveFollowupRecordParam.setAppointmentType(iEnum.getValue());
                    vu.type.valueView().setText(iEnum.getName());
                }
            }, FollowingHelp.getFollowingTypeIEnums());
        }
        return this.chooseTypeDialog;
    }

    /**
     * The param object must exist before any listener fires, which is why it is created here
     * rather than on demand. A missing "customer_Id" extra leaves the customer id null.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.saveFollowupRecordParam = new SaveFollowupRecordParam();
        Intent intent = getActivity().getIntent();
        this.todayDate = new Date();
        if (intent.hasExtra("customer_Id")) {
            this.saveFollowupRecordParam.setCustomerId(intent.getStringExtra("customer_Id"));
        }
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The back button closes the activity without setting a result, so nothing is saved.
        vu.BannerOnePage.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView)
            {
                getActivity().finish();
            }
        });
        vu.BannerOnePage.setTitleLable("跟进记录");
        vu.BannerOnePage.setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // The keyboard is hidden first, and validate then copies the remark text just
                // before checking it.
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());

                if (validate()) {
                    saveImpl().commit();
                }
            }
        });
        vu.BannerOnePage.setFuncBtnLable("保存");
        vu.intention.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonUtil.hideKeyboard(vu.content);
                // The intention dialog is built on first use. Its key is shown in the row and its
                // value is stored in the param.
                if (customerSatisficingFragment == null) {
                    customerSatisficingFragment = StudentOptionsDialogFragment.newInstance("CUSTOMER_SATISFICING", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        public void onParamChanged(String key, String value, String options) {
                            saveFollowupRecordParam.setSatisficing(value);
                            vu.intention.valueView().setText(key);
                            vu.type.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(getContext(), 20.0f), CommonUtil.dip2px(getContext(), 20.0f));
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            customerSatisficingFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                customerSatisficingFragment.show(childFragmentManager, "CUSTOMER_SATISFICING");
                // The VdsAgent calls here and in the other click handlers report clicks and shown
                // dialogs to the GrowingIO SDK, alongside the normal show.
                VdsAgent.showDialogFragment(customerSatisficingFragment, childFragmentManager, "CUSTOMER_SATISFICING");
            }
        });
        vu.type.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonUtil.hideKeyboard(vu.content);
                IEnumValueChooseDialog<FollowingHelp.Following> chooseFollowType = getChooseFollowType();
                chooseFollowType.show();
                VdsAgent.showDialog((Dialog) chooseFollowType);
            }
        });

        vu.time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonUtil.hideKeyboard(vu.content);
                // On the first open the picker starts at its own default. Once a day has been
                // accepted, it reopens on that day.
                if (SaveFollowupRecordFragment.this.ymdDate == null) {
                    SaveFollowupRecordFragment.this.getYmdDelegate().pop();
                } else {
                    SaveFollowupRecordFragment.this.getYmdDelegate().pop(SaveFollowupRecordFragment.this.ymdDate);
                }
            }
        });


        vu.campus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CommonUtil.hideKeyboard(vu.content);
                if (campusFragment == null) {
                    campusFragment = StudentOptionsDialogFragment.newInstance("ALL_CAMPUS", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        public void onParamChanged(String key, String value, String options) {
                            saveFollowupRecordParam.setAppointCampusId(value);
                            vu.campus.valueView().setText(key);
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            campusFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                campusFragment.show(childFragmentManager, "ALL_CAMPUS");
                VdsAgent.showDialogFragment(campusFragment, childFragmentManager, "ALL_CAMPUS");
            }
        });
    }

    /**
     * Builds the day picker once, with the year bounds 1950 and 2066. A day not earlier than
     * todayDate is stored and immediately opens the hour-minute picker. An earlier day, such as
     * the day before the screen opened, only shows a toast and leaves ymdDate as it was.
     */
    private PopWheelDatePickerDelegate getYmdDelegate() {
        if (this.ymdDelegate == null) {
            this.ymdDelegate = new PopWheelDatePickerDelegate(this, 1950, 2066, new IOnParamChangedListener<Date>() {
                @Override
                public void onParamChanged(Date paramDate) {
                    if (paramDate.compareTo(todayDate) >= 0) {
                        ymdDate = paramDate;
                        getHmDelegate().pop();
                    } else {
                        XToast.show(getContext(), "必须大于当前时间");
                    }
                }
            });
        }
        return ymdDelegate;
    }

    /**
     * Builds the hour-minute picker once. It is only opened from the day picker's callback, so
     * ymdDate is already set when its listener runs.
     */
    private PopWheelDatePickerHMDelegate getHmDelegate() {
        if (hmDelegate == null) {
            hmDelegate = new PopWheelDatePickerHMDelegate(SaveFollowupRecordFragment.this, new IOnParamChangedListener<String>() {
                @Override
                public void onParamChanged(String param) {
                    hmString = param;
                    // The row text and the sent value are the same string. Picking a new day
                    // without finishing the time step leaves the previous meetingTime in place.
                    saveFollowupRecordParam.setMeetingTime(DateUtil.convertDateToString(ymdDate)+" "+hmString);
                    vu.time.valueView().setText(saveFollowupRecordParam.getMeetingTime());
                }
            });
        }
        return hmDelegate;
    }

    /**
     * Checks run in a fixed order: remark, type, intention, time, then campus. The first failure
     * shows one toast and returns false, so only one message appears per save attempt.
     */
    private boolean validate() {
        // The remark is read from the edit text only here. Commit therefore sends the text as it
        // was at the last successful validate.
        this.saveFollowupRecordParam.setRemark(this.vu.content.getText().toString());
        if (StringUtils.isBlank(this.saveFollowupRecordParam.getRemark())) {
            XToast.show(getContext(), "备注不能为空");
            return false;
        } else if (StringUtils.isBlank(this.saveFollowupRecordParam.getAppointmentType())) {
            XToast.show(getContext(), "预约类型不能为空");
            return false;
        } else if (StringUtils.isBlank(this.saveFollowupRecordParam.getSatisficing())) {
            XToast.show(getContext(), "合作意向不能为空");
            return false;
        } else if (StringUtils.isBlank(this.saveFollowupRecordParam.getMeetingTime())) {
            XToast.show(getContext(), "预约时间不能为空");
            return false;
        } else if (!this.saveFollowupRecordParam.getAppointmentType().equals(FollowingHelp.Following.APPOINTMENT.getValue()) || !StringUtils.isBlank(this.saveFollowupRecordParam.getAppointCampusId())) {
            return true;
        } else {
            XToast.show(getContext(), "校区不能为空");
            return false;
        }
    }

    /**
     * The commit object and its observer are created on the first save and reused for later
     * attempts, for example after a failed response.
     */
    private ICommit.ICommitImpl saveImpl() {
        if (this.saveCommit == null) {
            this.saveCommit = new ICommit.ICommitImpl() {

                // Each commit replaces this dialog, and the observer callbacks dismiss whichever
                // one is current.
                MaterialDialog dialog;
                ObserverImpl<EduCommResponse> observer = new ObserverImpl<EduCommResponse>() {
                    public void onNext(EduCommResponse eduCommResponse) {
                        super.onNext(eduCommResponse);
                        dialog.dismiss();
                        // The response is acted on only when LifeUtils.isDead reports false for
                        // this activity and fragment. Otherwise the dialog is dismissed and
                        // nothing else happens.
                        if (!LifeUtils.isDead(getActivity(), SaveFollowupRecordFragment.this)) {
                            if (eduCommResponse.isSuccess()) {
                                // RESULT_OK tells the caller the record was saved. On a failure
                                // response the message is shown and the screen stays open for
                                // another try.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                                return;
                            }
                            XToast.show(getContext(), eduCommResponse.getResultMessage());
                        }
                    }

                    // The dialog is dismissed first on every error. A token exception shows
                    // nothing here. A server error shows its message, and an HttpException goes to
                    // the snackbar helper. Any other error only closes the dialog.
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        if (!isTokenExection()) {
                            if (isServerError()) {
                                XToast.show(getActivity(), getServerErrorResponse().getResultMessage());
                            } else if (e instanceof HttpException) {
                                ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null, this);
                            }
                        }
                    }

                    @Override
                    public void onReLoginCallback() {
                    }
                };

                // Called from onDestroyVu so the observer can release its state when the view is
                // torn down.
                public void onDestroy() {
                    this.observer.onDestroy();
                }

                // Sends the param's fields in the API's order, followed by two trailing nulls. The
                // progress dialog stays up until onNext or onError dismisses it.
                public void commit() {
                    this.dialog = new MaterialDialog.Builder(getContext()).title("提示").content("正在保存记录").build();
                    this.dialog.show();
                    VdsAgent.showDialog((Dialog) this.dialog);
                    ManagerApi.getIns().saveFollowupRecord(
                            saveFollowupRecordParam.getCustomerId(),
                            saveFollowupRecordParam.getRemark(),
                            saveFollowupRecordParam.getSatisficing(),
                            saveFollowupRecordParam.getAppointmentType(),
                            saveFollowupRecordParam.getAppointCampusId(),
                            saveFollowupRecordParam.getMeetingTime(),
                            null,
                            null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(this.observer);
                }
            };
        }
        return this.saveCommit;
    }

    /**
     * The commit object exists only if save was pressed at least once, hence the null check.
     */
    protected void onDestroyVu() {
        super.onDestroyVu();
        if (this.saveCommit != null) {
            this.saveCommit.onDestroy();
        }
    }

    /**
     * Tells the base presenter fragment which view class to build for this screen.
     */
    protected Class<SaveFollowupRecordFragmentVu> getVuClass() {
        return SaveFollowupRecordFragmentVu.class;
    }
}
