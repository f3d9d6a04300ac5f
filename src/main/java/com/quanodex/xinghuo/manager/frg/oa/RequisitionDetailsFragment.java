/*
 * Loads one requisition item and shows it as read-only rows. onCreate takes the id, title and
 * requisition type from the hosting activity's intent. onActivityCreated sets the banner title,
 * makes the banner ripple close the activity, and starts the fetch. getNetData calls OaApi on an
 * IO thread and handles the result on the main thread, filling vu.contentContainer and switching
 * the vu between its loading, error and content states. The vu's click listener runs the same
 * fetch again with the stored id.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.OATaskHelper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.oa.fragment.template.TextViewTemplate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionDetailsVu;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;
import com.quanodex.xinghuo.manager.widget.OaTitleReadTemplate;
import com.quanodex.xinghuo.manager.widget.ReadTemplate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequisitionDetailsFragment extends BaseBannerOnePagePresenterFragment<RequisitionDetailsVu> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so a missing key leaves its field null, and a
        // missing id is passed to the request as null.
        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_ID_KEY)) {
            mId = intent.getStringExtra(EXTRA_ID_KEY);
        }
        if (intent.hasExtra(EXTRA_TITLE_KEY)) {
            title = intent.getStringExtra(EXTRA_TITLE_KEY);
        }
        if (intent.hasExtra(EXTRA_TYPE_KEY)) {
            mRequisitionType = (RequisitionType) intent.getSerializableExtra(EXTRA_TYPE_KEY);
        }
    }

    private String mId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the title read in onCreate, which Android always runs before onActivityCreated.
        vu.BannerOnePageImpl.setTitleLable(title);

        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        getNetData(mId);
    }

    public static final String EXTRA_ID_KEY = "EXTRA_ID_KEY";
    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE_KEY";
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE_KEY";
    private String title;
    private RequisitionType mRequisitionType;


    private void getNetData(String itemInstanceId) {
        // The loading state stays up until onCompleted shows the content or onError shows the
        // error view.
        vu.showLoading();

        OaApi.getIns().view(itemInstanceId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OaSubscriber<OaTaskEntity.DatasBean>(getContext()) {

                    @Override
                    public void onReLoginCallback() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The response arrives asynchronously, so the views are touched only if
                        // the activity and fragment are still alive.
                        if (LifeUtils.isDead(getActivity(), RequisitionDetailsFragment.this)) {
                            return;
                        }
                        vu.showError(e);
                    }

                    @Override
                    public void onNext(OaTaskEntity.DatasBean datasBean) {
                        super.onNext(datasBean);

                        if (LifeUtils.isDead(getActivity(), RequisitionDetailsFragment.this)) {
                            return;
                        }


                        // Set by the first pass over the form values and read afterwards to decide
                        // whether a spacer goes before the container rows.
                        boolean haveContainer = false;
                        vu.contentContainer.addView(new OaTitleReadTemplate(getContext(), datasBean.getTitle()));
                        vu.contentContainer.addView(new ReadTemplate(getContext(), "事项编号", datasBean.getId()));
                        // 增加一个优先级
                        TemplateFormValueEntity priorityItem = new TemplateFormValueEntity();
                        priorityItem.setFieldName("优先级");
                        priorityItem.setDefaultValue(OATaskHelper.getPriorityNameByValue(datasBean.getPriority()));
                        // The last flag is false only when the priority string equals "0", and
                        // true for any other value.
                        vu.contentContainer.addView(new ReadTemplate(getContext(), priorityItem, false, !StringUtils.isEquals(datasBean.getPriority(), "0")));

                        // The first pass adds every ordinary field and skips the "container",
                        // "blank" and "textt" types, noting only whether a container appeared.
                        // Each item's type must be non-null, because equals is called on it.
                        for (TemplateFormValueEntity item : datasBean.getFormValues()) {
                            if (item.getType().equals("container") || item.getType().equals("blank") || item.getType().equals("textt")) {
                                if (item.getType().equals("container")) {
                                    haveContainer = true;
                                }
                                continue;
                            }
                            vu.contentContainer.addView(new ReadTemplate(getContext(), item));
                        }

                        // One spacer is added however many containers there are. For example,
                        // values [text, container, blank] produce the rows text, spacer,
                        // container, and the blank is dropped.
                        if (haveContainer) {
                            vu.contentContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.template_blank, vu.contentContainer, false));
                        }
                        // The second pass renders only the containers, so they always come after
                        // all ordinary fields.
                        for (TemplateFormValueEntity item : datasBean.getFormValues()) {
                            if (item.getType().equals("container")) {
                                // The item is marked read-only and given its TextViewTemplate
                                // state before getView is called, so the view is built from that
                                // state.
                                item.setOnlyRead(true);
                                TextViewTemplate templateState = new TextViewTemplate(true, getContext(), RequisitionDetailsFragment.this, item);
                                item.setTemplateFromValueState(templateState);
                                vu.contentContainer.addView(item.getView(vu.contentContainer));
                            }
                        }

                        vu.onNext(datasBean);
                        // The status image appears only for the End type. If looking up the
                        // drawable for the status throws, the image is hidden instead. Every other
                        // type, including a null type, hides it.
                        if (mRequisitionType != null && mRequisitionType.equals(RequisitionType.End)) {
                            try {
                                vu.statusIamgeView.setImageResource(OATaskHelper.getDrawableId(datasBean.getStatus()));
                            } catch (Exception e) {
                                vu.statusIamgeView.setVisibility(View.GONE);
                            }
                        } else {
                            vu.statusIamgeView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (LifeUtils.isDead(getActivity(), RequisitionDetailsFragment.this)) {
                            return;
                        }
                        // Content is shown on completion rather than in onNext, after all rows
                        // have been added.
                        vu.showContent();

                    }
                });
    }

    @Override
    protected Class<RequisitionDetailsVu> getVuClass() {
        return RequisitionDetailsVu.class;
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // The vu's click handler runs the whole request again with the id read in onCreate.
        vu.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(mId);
            }
        });
    }
}
