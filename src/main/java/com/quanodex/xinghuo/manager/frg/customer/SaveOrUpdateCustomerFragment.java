/*
 * A form screen for registering a referred customer: it fills one shared request parameter object
 * from text fields and option dialogs, checks it, and submits it in the background. onCreate seeds
 * fixed defaults and the user's token, and onActivityCreated wires the banner buttons and field
 * click handlers. If the server offers exactly one campus, it is preselected. Each option dialog
 * writes both a code and a display name into the parameter object. The save button runs validate
 * first, which copies the typed text into the same object, and only then does the lazily built
 * commit helper run the executor on an IO thread under a progress dialog.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.Options;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.network.SaveOrUpdateCustomerExecutor;
import com.quanodex.xinghuo.manager.network.SaveOrUpdateCustomerExecutorParam;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.SaveOrUpdateCustomerFragmentVu;
import com.quanodex.xinghuo.manager.widget.IEnumValueChooseDialog;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import materialdialogs.MaterialDialog;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds to its view class through getVuClass, and the base class exposes that view as vu once the
 * view exists, which is why every handler here reaches widgets through vu.
 */
public class SaveOrUpdateCustomerFragment extends BaseBannerOnePagePresenterFragment<SaveOrUpdateCustomerFragmentVu> {

    private IEnumValueChooseDialog<CustomerHelp.IntroduceType> introduceType;
    /**
     * Single request object for the whole screen, created in onCreate; dialog callbacks, the
     * campus lookup and validate all write into it, and commit sends it as it stands at that
     * moment.
     */
    private SaveOrUpdateCustomerExecutorParam param;
    private ICommit.ICommitImpl commitSave;
    /**
     * These five option dialogs are each built on the first tap of their field and then kept, so
     * later taps reopen the same instance without building it again.
     */
    private StudentOptionsDialogFragment getCurrentGradeManagerFragment;
    private StudentOptionsDialogFragment getCurrentSchoolManagerFragment;
    private StudentOptionsDialogFragment getCurrentBelongerManagerFragment;
    private StudentOptionsDialogFragment getComtumetypeFragment;
    private StudentOptionsDialogFragment getCurrentDetailSchoolManagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameter object must exist before onActivityCreated, because vu.initView and every
        // click handler there read it.
        param = new SaveOrUpdateCustomerExecutorParam();
        // Takes the current user's token through retIsNotBlank; the re-login callback in the
        // commit helper refreshes this same field before it submits again.
        param.setToken(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
        // These fixed codes are never changed on this screen, so every record saved here carries
        // the same customer type, deliver type, deal status and campus type.
        param.setCusType("INTRODUCE");
        param.setDeliverType("PERSONAL_POOL");
        param.setDealStatus("STAY_FOLLOW");
        param.setIntentionCampusType("CAMPUS");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first banner listener closes the screen. The keyboard is hidden first so it is not
        // left open over the previous screen.
        vu.BannerOnePage.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());
                getActivity().finish();
            }
        });
        vu.BannerOnePage.setTitleLable("转介绍登记");
        vu.BannerOnePage.setFuncBtnLable("保存");
        // Gives the view the parameter object that already holds the defaults from onCreate,
        // before any field listener is attached.
        vu.initView(param);
        vu.BannerOnePage.setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // Submission goes ahead only after validate returns true; the keyboard is hidden
                // from the function button before the progress dialog appears.
                if (validate()) {
                    CommonUtil.hideKeyboard(vu.ctbBtnFunc);
                    getCommitSaveImpl().commit();
                }

            }
        });
        // Customer-origin chooser. The selected code and name go into cusOrg and cusOrgName, and
        // the name is shown in the field.
        vu.cusOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Built lazily so the dialog and its listeners are created once; the dismiss
                // listener refers back to the field because the dialog closes itself after an item
                // is picked.
                if (getComtumetypeFragment == null) {
                    getComtumetypeFragment = StudentOptionsDialogFragment.newInstance("INTRODUCE", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String textname, String value, String type) {
                            param.setCusOrg(value);
                            param.setCusOrgName(textname);
                            vu.cusOrg.value(param.getCusOrgName());
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getComtumetypeFragment.dismiss();
                        }
                    });

                    // The parent id is set to the customer type, which is fixed as INTRODUCE in
                    // onCreate. It is set only once, when the dialog is first built.
                    getComtumetypeFragment.setParentId(param.getCusType());
                }
                // The child fragment manager ties the dialog's lifetime to this fragment. The same
                // string is used as both the option category and the fragment tag.
                FragmentManager childFragmentManager = getChildFragmentManager();
                getComtumetypeFragment.show(childFragmentManager, "INTRODUCE");
                VdsAgent.showDialogFragment(getComtumetypeFragment, childFragmentManager, "INTRODUCE");
            }
        });

        // Grade chooser. It stores the grade code and its display name, and both must be non-blank
        // for validate to pass.
        vu.stuGradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getCurrentGradeManagerFragment == null) {
                    getCurrentGradeManagerFragment = StudentOptionsDialogFragment.newInstance("STUDENT_GRADE", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String textname, String value, String type) {
                            param.setPointialStuGrade(value);
                            param.setPointialStuGradeName(textname);
                            vu.stuGradeView.value(param.getPointialStuGradeName());
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getCurrentGradeManagerFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                getCurrentGradeManagerFragment.show(childFragmentManager, "STUDENT_GRADE");
                VdsAgent.showDialogFragment(getCurrentGradeManagerFragment, childFragmentManager, "STUDENT_GRADE");

            }
        });
        vu.stuDetailSchoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getCurrentDetailSchoolManagerFragment == null) {
                    // School chooser. Unlike grade, the display name stored in param is the full
                    // option text, while the field shows only part of it.
                    getCurrentDetailSchoolManagerFragment = StudentOptionsDialogFragment.newInstance("STUDENT_READ_SCHOOL", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String textname, String value, String type) {
                            param.setPointialStuSchoolName(textname);
                            param.setPointialStuSchoolId(value);
                            // The field shows the stored name only up to the first two-character
                            // backslash-n sequence. For example, a name like "No.1 Middle\nEast
                            // District" would display as "No.1 Middle", while param keeps the full
                            // text.
                            String valueText= param.getPointialStuSchoolName().substring(0,param.getPointialStuSchoolName().indexOf("\\n"));
                            vu.stuDetailSchoolView.value(valueText);
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getCurrentDetailSchoolManagerFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                getCurrentDetailSchoolManagerFragment.show(childFragmentManager, "STUDENT_READ_SCHOOL");
                VdsAgent.showDialogFragment(getCurrentDetailSchoolManagerFragment, childFragmentManager, "STUDENT_READ_SCHOOL");

            }
        });
        // Belonger chooser. It stores the full option text and the id, and shows the text only up
        // to the same backslash-n sequence as the school field.
        vu.belongerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getCurrentBelongerManagerFragment == null) {
                    getCurrentBelongerManagerFragment = StudentOptionsDialogFragment.newInstance("BELONGER", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String textname, String value, String type) {
                            param.setBonusBelongName(textname);
                            param.setBonusBelongId(value);
                            String valueText= param.getBonusBelongName().substring(0,param.getBonusBelongName().indexOf("\\n"));
                            vu.belongerView.value(valueText);
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getCurrentBelongerManagerFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                getCurrentBelongerManagerFragment.show(childFragmentManager, "BELONGER");
                VdsAgent.showDialogFragment(getCurrentBelongerManagerFragment, childFragmentManager, "BELONGER");

            }
        });
        // Intention campus chooser. It writes the same two fields that getIntentSchool may already
        // have filled, so a manual pick replaces the automatic one.
        vu.stuSchoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getCurrentSchoolManagerFragment == null) {
                    getCurrentSchoolManagerFragment = StudentOptionsDialogFragment.newInstance("RECOMMOD_CAMPUSE", new StudentOptionsDialogFragment.ISelectNotityListener() {
                        @Override
                        public void onParamChanged(String textname, String value, String type) {
                            param.setIntentionCampusId(value);
                            param.setIntentionCampusIdName(textname);
                            vu.stuSchoolView.value(param.getIntentionCampusIdName());
                        }
                    }, new StudentOptionsDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect() {
                            getCurrentSchoolManagerFragment.dismiss();
                        }
                    });
                }
                FragmentManager childFragmentManager = getChildFragmentManager();
                getCurrentSchoolManagerFragment.show(childFragmentManager, "RECOMMOD_CAMPUSE");
                VdsAgent.showDialogFragment(getCurrentSchoolManagerFragment, childFragmentManager, "RECOMMOD_CAMPUSE");

            }
        });

        // Starts the campus lookup only after the field listeners and initView are in place,
        // because its result writes straight into vu.stuSchoolView.
        getIntentSchool();
    }

    /**
     * Asks for the recommended CAMPUS options off the main thread and delivers the result on the
     * main thread, so the view can be updated in onNext.
     */
    private void getIntentSchool(){
        ManagerApi.getIns().selectOrgByIdAndTypeOptionMobileByRecommond("CAMPUS")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Options>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed lookup is ignored; the campus field then stays empty until the user
                    // picks a campus, and validate blocks saving without one.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Options options) {
                        // Preselects only when exactly one campus comes back. With two or more
                        // options, or none, the user must choose, so a list of three leaves the
                        // field untouched.
                        if(options!=null&&!options.getData().isEmpty()&&options.getData().size()==1){
                            param.setIntentionCampusIdName(options.getData().get(0).getTextName());
                            param.setIntentionCampusId(options.getData().get(0).getValue());
                            vu.stuSchoolView.value(options.getData().get(0).getTextName());
                        }
                     }
                });

    }

    /**
     * Lazily builds an enum-based chooser for the customer origin. It writes the same cusOrg and
     * cusOrgName fields as the cusOrg option dialog, using the value and name of the chosen IEnum.
     */
    public IEnumValueChooseDialog<CustomerHelp.IntroduceType> getChooseIntrudoceType() {
        if (introduceType == null) {
            introduceType = new IEnumValueChooseDialog<CustomerHelp.IntroduceType>(getActivity(), new IEnumValueChooseDialog.IEnumValueChooseListener() {
                @Override
                public void onChooseSelectd(IEnum iEnum) {
                    param.setCusOrg(iEnum.getValue());
                    param.setCusOrgName(iEnum.getName());
                    vu.cusOrg.value(param.getCusOrgName());
                }
            }, CustomerHelp.getIntroduceTypeIEnums());
        }
        return introduceType;
    }

    /**
     * Builds the commit helper once and keeps it. Its observer instance and dialog field are
     * therefore shared by every submission, including the one that repeats after a re-login.
     */
    private ICommit.ICommitImpl getCommitSaveImpl() {
        if (commitSave == null) {
            commitSave = new ICommit.ICommitImpl() {
                // One observer serves every submission. Each of its terminal paths dismisses the
                // dialog field, which always points at the dialog opened by the latest commit.
                private ObserverImpl<EduCommResponse> observer = new ObserverImpl<EduCommResponse>() {
                    @Override
                    public void onReLoginCallback() {
                        // After re-login the same param is submitted again with the new token,
                        // and commit opens a fresh progress dialog.
                        param.setToken(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
                        commit();
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion dismisses the progress dialog again after onNext has already
                        // done so, so the dialog is closed on every success path.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        // Checks run in order. A token failure returns before any toast, so a user
                        // who has been signed out sees no other error. A server error with a
                        // message is toasted, and an HttpException additionally gets a snackbar
                        // through ErrorUtils.
                        if(isTokenExection()){//这个最优先判断  已经踢下线了
                            return;
                        }
                        if (isServerError()) {
                            XToast.show(getActivity(), getServerErrorResponse().getResultMessage());
                        }
                        if (e instanceof HttpException) {
                            ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null, this);
                        }
                    }
                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                        super.onNext(eduCommResponse);
                        // If the activity or this fragment is already gone, the result is dropped
                        // before any toast or finish call is made on a dead screen.
                        if (LifeUtils.isDead(getActivity(), SaveOrUpdateCustomerFragment.this)) {
                            return;
                        }
                        // Success closes the screen after a toast. Any other result keeps the form
                        // open and shows the server's message in a snackbar, so the user can
                        // correct the input and save again.
                        if (eduCommResponse.isSuccess()) {
                            XToast.show(getActivity(), "保存成功");
                            getActivity().finish();
                        } else {
                            ErrorUtils.SnackbarShowTips(eduCommResponse.getResultMessage(), vu.getView(), null);
                        }
                        dialog.dismiss();
                    }
                };
                // Assigned afresh on every commit. The observer callbacks read it, so it must be
                // set before the request is subscribed.
                MaterialDialog dialog;

                @Override
                public void onDestroy() {
                    observer.onDestroy();
                }

                @Override
                public void commit() {
                    // The dialog is not cancelable, so the user cannot leave it open and press
                    // save again while a request is running.
                    dialog = new MaterialDialog.Builder(getActivity()).title("提示").content("正在提交").build();
                    dialog.setCancelable(false);
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    try {
                        // Wraps the blocking executor in an Observable. With subscribeOn set to
                        // IO, the network call runs off the main thread, and results come back on
                        // the main thread.
                        Observable
                                .create(new Observable.OnSubscribe<EduCommResponse>() {
                                    @Override
                                    public void call(Subscriber<? super EduCommResponse> subscriber) {
                                        try {
                                            // Reads param when the subscription runs, so it sends
                                            // whatever validate and the choosers stored last. An
                                            // ExecuteException is passed to onError, so the
                                            // observer's error path closes the dialog.
                                            subscriber.onNext(new SaveOrUpdateCustomerExecutor(param).execute());
                                        } catch (ExecuteException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e);
                                        }

                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(observer);
                    } catch (Exception e) {
                        // Covers a failure while building or subscribing the stream: the dialog
                        // opened above is closed, and a generic error snackbar is shown.
                        dialog.dismiss();
                        ErrorUtils.SnackbarShowTips("出现错误", vu.getView(), null);
                    }
                }
            };
        }
        return commitSave;
    }

    /**
     * Copies every typed field into param first, then checks the fields one by one. The first
     * failing check shows its toast and returns false, so at most one message appears per tap.
     */
    private boolean validate() {
        param.setName(vu.name.valueView().getText().toString());
        param.setContact(vu.contact.valueView().getText().toString());
        param.setIntroducer(vu.introducer.valueView().getText().toString());
        // The origin name is taken from the field text, but the origin code comes only from a
        // chooser, so a name typed or left over without a pick still fails the origin check.
        param.setCusOrgName(vu.cusOrg.valueView().getText().toString());
        param.setIntroducerContact(vu.deliverTarget.valueView().getText().toString());
        param.setRemark(vu.content.getText().toString());
        // Only the student name is trimmed before storing. The other text values keep their
        // spaces, and blank checks go through StringUtils.isBlank.
        param.setPointialStuName(vu.stuNameView.valueView().getText().toString().trim());
        if (StringUtils.isBlank(param.getName())) {
            XToast.show(getActivity(), "姓名为空");
            return false;
        }
        // The customer contact gates all other checks. It must be non-blank, exactly 11 characters
        // long, and accepted by isMobileNO after trimming. For example, " 1380000000" is 11
        // characters but only 10 after trimming, so it would reach isMobileNO as 10 digits.
        if (!StringUtils.isBlank(param.getContact()) && param.getContact().length() == 11 &&CommonUtil.isMobileNO(param.getContact().trim())) {
            if (StringUtils.isBlank(param.getIntroducer())) {
                XToast.show(getActivity(), "介绍人为空");
                return false;
            }
            if (StringUtils.isBlank(param.getCusOrgName()) || StringUtils.isBlank(param.getCusOrg())) {

                XToast.show(getActivity(), "介绍人类型为空");
                return false;
            }
            if (StringUtils.isBlank(param.getIntroducerContact()) || StringUtils.isBlank(param.getIntroducerContact())) {
                XToast.show(getActivity(), "介绍人联系方式为空");
                return false;
            }
            // Unlike the customer contact, the introducer contact is not length-checked here; only
            // isMobileNO on the trimmed text decides.
            if (!CommonUtil.isMobileNO(param.getIntroducerContact().trim())) {
                XToast.show(getActivity(), "请输入正确的介绍人联系方式");
                return false;
            }
            if (StringUtils.isBlank(param.getPointialStuName())) {
                XToast.show(getActivity(), "学生姓名为空");
                return false;
            }
            // The chooser-backed fields (grade, school, campus, belonger) are set only by dialog
            // callbacks or the campus lookup, never from field text, so both the code and the name
            // must be present.
            if (StringUtils.isBlank(param.getPointialStuGrade())
                    || StringUtils.isBlank(param.getPointialStuGradeName())) {
                XToast.show(getActivity(), "学生年级为空");
                return false;
            }

            if (StringUtils.isBlank(param.getPointialStuSchoolId())
                    || StringUtils.isBlank(param.getPointialStuSchoolName())) {
                XToast.show(getActivity(), "就读学校为空");
                return false;
            }
            if (StringUtils.isBlank(param.getIntentionCampusIdName())
                    || StringUtils.isBlank(param.getIntentionCampusId())) {
                XToast.show(getActivity(), "意向校区为空");
                return false;
            }
            if (StringUtils.isBlank(param.getBonusBelongName())
                    || StringUtils.isBlank(param.getBonusBelongId())) {
                XToast.show(getActivity(), "归属人为空");
                return false;
            }

            // Reaching here means every required field has passed, and param is ready for commit
            // exactly as filled above.
            return true;
        } else {
            // Any contact that fails the gate ends here, before the introducer or student fields
            // are checked, even if those are also empty.
            XToast.show(getActivity(), "请输入正确的联系方式");
            return false;
        }
    }


    @Override
    protected void onDestroyVu() {
        // Goes through the getter, so the helper is created if no save was ever attempted, and
        // then lets its observer release itself before the view is torn down.
        getCommitSaveImpl().onDestroy();
        super.onDestroyVu();
    }

    @Override
    protected Class<SaveOrUpdateCustomerFragmentVu> getVuClass() {
        // Tells the base class which view class to create; the vu field used throughout this
        // fragment has this type.
        return SaveOrUpdateCustomerFragmentVu.class;
    }
}
