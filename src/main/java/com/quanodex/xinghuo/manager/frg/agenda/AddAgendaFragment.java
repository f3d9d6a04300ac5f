/*
 * Screen for creating, editing and deleting one work-schedule entry. onCreate reads the hosting
 * activity's intent into a fresh AddParam and a status flag, and builds the helper that owns the
 * date, time and event-type pickers. The helper reports edits back through notityDataUpdate, which
 * pushes the param into the view. In update mode, onActivityCreated loads the entry by id and
 * swaps the new AddParam into both the field and the helper. Text, toggle and radio listeners
 * write straight into the current addParam, and save and delete both report to one shared
 * observer, which on success returns an update result to the caller and finishes.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.AgendaEntity;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.xinghuo.manager.frg.agenda.AddAgendaFragmentHelpr.AddParam;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.utils.AgendaHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.vu.agenda.AddAgendaFragmentVu;
import com.quanodex.xinghuo.manager.widget.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAgendaFragment extends BaseBannerOnePagePresenterFragment<AddAgendaFragmentVu> {

    /**
     * Built in onCreate around the same AddParam instance as this fragment, which is why the
     * update load calls setAddParam after replacing addParam.
     */
    private AddAgendaFragmentHelpr helpr;
    private LoadingDialog loadingDialog;

    /**
     * Intent extra keys read in onCreate; AgendaFragment sets them when it launches this screen.
     */
    public static final String EXTRA_KEY_STATUS = "extra_key_STATUS";
    public static final String EXTRA_KEY_AGENDA_ID = "extra_key_AGENDA_ID";
    /**
     * Working copy of the entry being edited. Every listener reads this field when its event fires
     * rather than capturing it, so once the update load replaces it, later edits land in the
     * loaded instance.
     */
    private  AddParam addParam;
    private String agendId;
    /**
     * Values for EXTRA_KEY_STATUS: UPDATE loads an existing entry by EXTRA_KEY_AGENDA_ID in
     * onActivityCreated, while DEFAULT, also used when the extra is absent, starts an empty entry.
     */
    public static final int DEFAULT = 0;
    public static final int UPDATE = 1;
    private int status = DEFAULT;
    public static final String EXTRA_KEY_START_TIME = "START_TIME";


    /**
     * Created on first use, so it needs the fragment to have a context by then; the same dialog is
     * shown for save and delete and cancelled by the observer.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }
    private AgendaHelper agendaHelper;
    /**
     * Lazily created helper whose updateAgenda sends the save request and reports to the shared
     * observer.
     */
    public AgendaHelper getAgendaHelper(){
        if (agendaHelper == null) {
            agendaHelper = new AgendaHelper();
        }
        return agendaHelper;
    }

    /**
     * A null param is ignored, so the view keeps whatever it showed before.
     */
    public void notityDataUpdate(AddParam addParam) {
        if (addParam != null) {
            vu.setEntity(addParam);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras come from the hosting activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        addParam = new AddParam();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_STATUS))
                status = intent.getIntExtra(EXTRA_KEY_STATUS, DEFAULT);
            agendId = intent.getStringExtra(EXTRA_KEY_AGENDA_ID);
            // The begin day is preset only when the caller passed a start time, such as the value
            // from AgendaFragment's add button or the day of a tapped event with no id.
            if(intent.hasExtra(EXTRA_KEY_START_TIME))
            addParam.setBeginDay(intent.getStringExtra(EXTRA_KEY_START_TIME));
        }
        // The listener lets pickers inside the helper refresh the view after they change the
        // param.
        helpr = new AddAgendaFragmentHelpr(addParam, new IOnParamChangedListener<AddParam>() {
            @Override
            public void onParamChanged(AddParam param) {
                notityDataUpdate(param);
            }
        }, this);
    }
    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Status is applied here because the view only exists from this point; onCreate just
        // stores it.
        vu.setStatus(status);
    }


    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
        // Closes the keyboard through both the activity and the content field, then tears down the
        // observer shared by save and delete.
        CommonUtil.hideSoftKeyboard(getContext(),getActivity());
        CommonUtil.hideKeyboard(vu.content);
        observer.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In update mode the entry is fetched asynchronously; until disposeResults runs, the view
        // shows the param pushed at the end of this method.
        if (status == UPDATE) {
            new ICommonViewDelegate<AgendaEntity>(getActivity(), this,vu.progressListener, OaApi.getIns().findWorkScheduleById(null, agendId)) {
                @Override
                protected void disposeResults(AgendaEntity agenda) {
                   // Replaces the working copy and hands it to the helper, so pickers and
                   // listeners all write into the loaded entry.
                   addParam = new AddParam(agenda);
                    helpr.setAddParam(addParam);
                    notityDataUpdate(addParam);
                }
            }.loadData(true);
        }
        // The text-view ripple callback finishes the screen without saving.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        // Back and function buttons only close the keyboard; saving is wired to the second ripple
        // listener below.
        vu.BannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(vu.content);
                CommonUtil.hideKeyboard(vu.title.valueView());
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());
            }
        });
        vu.BannerOnePageImpl.setTitleLable("新增日程");
        vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyboard(vu.content);
                CommonUtil.hideKeyboard(vu.title.valueView());
                CommonUtil.hideSoftKeyboard(getContext(), getActivity());
            }
        }, "保存");

        // The image-button ripple deletes the entry by addParam's id. Its result goes to the same
        // observer as saving, so a successful delete also returns the update result and closes the
        // screen.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                getLoadingDialog().show();
                OaApi.getIns().deleteWorkSchedule(null, addParam.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        });

        vu.BannerOnePageImpl.setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // When the helper rejects the params, nothing is sent and no dialog shows.
                if (helpr.validateTrue(addParam)) {
                    getLoadingDialog().show();
                    getAgendaHelper().updateAgenda(addParam,observer);
                }
            }
        });
        vu.beginDay.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               helpr.getBeginDayPopWheelDatePickerDelegate().pop();
                                           }
                                       });

        vu.eventType.setOnClickListener(new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewRelativeLayout rippleView) {
                helpr.getWorkEventTypeIEnumValueChooseDialog().show();
            }
        });
        vu.getEndDay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpr.getEndDayPopWheelDatePickerDelegate().pop();
            }
        });


        vu.beginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpr.getBeginHMPopWheelDatePickerHMDelegate().pop();
            }
        });
        vu.endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpr.getEndHMPopWheelDatePickerHMDelegate().pop();
            }
        });
        vu.allOneDayToggle.valueView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // All-day entries hide both time pickers and show the end day that is saved (today
                // for a new entry, the loaded one for an entry), with a 12dp bottom margin on its row.
                if (isChecked) {
                    vu.beginTime.setVisibility(View.GONE);
                    vu.endTime.setVisibility(View.GONE);
                    vu.getEndDay().value(StringUtils.retIsNotBlank(addParam.getEndDay()));
                    vu.getEndDay().setVisibility(View.VISIBLE);
                    // The cast assumes the end-day row's parent is laid out by a LinearLayout,
                    // otherwise it throws; the 12dp bottom margin is converted to pixels for the
                    // screen density.
                    LinearLayout.LayoutParams layoutParams = LinearLayout.LayoutParams.class.cast(vu.getEndDay().getParentView().getLayoutParams());
                    layoutParams.setMargins(0, 0, 0, CommonUtil.dip2px(getContext(),12));
                } else {
                    vu.getEndDay().setVisibility(View.GONE);
                    vu.beginTime.setVisibility(View.VISIBLE);
                    vu.endTime.setVisibility(View.VISIBLE);
                }
                // Written on both branches, so addParam always matches the toggle.
                addParam.setIsAllDay(isChecked);
            }
        });

        vu.title.valueView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                addParam.setTitle(s.toString());
            }
        });
        vu.content.addTextChangedListener(new SimpleTextWatcher() {
                                              @Override
                                              public void afterTextChanged(Editable s) {
                                                  // The hint doubles as a length counter: empty text
                                                  // shows the field label, and 37 typed characters
                                                  // show "37/140".
                                                  if (s.length() == 0) {
                                                      vu.txtInputLayout.setHint("内容");
                                                  } else {
                                                      vu.txtInputLayout.setHint(s.length() + "/140");
                                                  }
                                                  addParam.setContent(s.toString());
                                              }
                                          }
        );
        vu.level.getView().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to the level strings "1" to "4"; any other id leaves the level
                // unchanged.
                switch (checkedId){
                    case R.id.rbt_1:
                        addParam.setLevel("1");
                        break;
                    case R.id.rbt_2:
                        addParam.setLevel("2");
                        break;
                    case R.id.rbt_3:
                        addParam.setLevel("3");
                        break;
                    case R.id.rbt_4:
                        addParam.setLevel("4");
                        break;
                }
            }
        });
        // Pushes the initial param, including any preset begin day, to the view; in update mode
        // the loaded entry overwrites it later.
        notityDataUpdate(addParam);
    }

    /**
     * Shared result handler for save and delete. As a field initializer it exists before any
     * listener can subscribe it.
     */
    private ObserverImpl<EduCommResponse> observer = new ObserverImpl<EduCommResponse>() {
        @Override
        public void onReLoginCallback() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Cancels the loading dialog only when it is showing, then reports the error message
            // in a snackbar over this fragment's view.
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().cancel();
            }
            ErrorUtils.SnackbarShowTips("发生错误 " + e.getMessage(), AddAgendaFragment.this.getView(), null);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Returns before touching the activity when LifeUtils reports this fragment or its
            // activity dead.
            if (LifeUtils.isDead(AddAgendaFragment.this.getActivity(), AddAgendaFragment.this)) return;
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().cancel();
            }
            Intent data = new Intent();
            // AgendaFragment reloads its calendar only on RESULT_OK with this key set to
            // RETURN_AGENDA_UPDATE.
            data.putExtra(AgendaFragment.RETURN_KEY_ADDAGENDA_STYLE, AgendaFragment.RETURN_AGENDA_UPDATE);

            AddAgendaFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
            AddAgendaFragment.this.getActivity().finish();

        }
    };

    @Override
    protected Class<AddAgendaFragmentVu> getVuClass() {
        return AddAgendaFragmentVu.class;
    }
}
