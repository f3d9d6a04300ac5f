/*
 * Lets the user pick a candidate user for a task and returns the pick as JSON through a callback.
 * It is built on TipRecyclerViewDialogFragment, using a SearchTipsRecyclerViewDialog created once
 * in onCreateDialog. Tapping a row flips that row's selected flag. The confirm button takes the
 * last selected row, closes the dialog and sends a JSON array holding one JsonParamValue built
 * from the task key, user id, organization name and station name. Search edits filter the adapter
 * when it is Filterable. An instance made by the no-argument constructor has a null callback and
 * closes itself in onCreate.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import com.quanodex.oa.fragment.SearchTipsRecyclerViewDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.View;
import android.widget.Filterable;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class NextTaskSimpleCandidateUserDialogFragment extends TipRecyclerViewDialogFragment<NextTaskEntity.CandidateUsersBean> {

    /**
     * Null only when the no-argument constructor was used; onCreate treats null as the signal to
     * close.
     */
    private final IJsonParamValueCallBack callBack;
    private NextTaskEntity.CandidateUsersBean paramsBeans;
    /**
     * Supplies the task name shown in the title and the task key written into the result.
     */
    private NextTaskEntity mNextTaskEntity;

    /**
     * For the system's recreation: an empty task and no callback, so the picker closes in onCreate.
     */
    public NextTaskSimpleCandidateUserDialogFragment() {
        this(new NextTaskEntity(), null);
    }

    public NextTaskSimpleCandidateUserDialogFragment(NextTaskEntity entity, IJsonParamValueCallBack callBack) {
        // Hands the entity's candidate users to the superclass constructor.
        super(entity.getCandidateUsers());
        this.callBack = callBack;
        this.mNextTaskEntity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the task and callback are not restored, so it closes.
        if (callBack == null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // templateDialog is inherited. Once built, the same dialog with its listeners is returned
        // on later calls.
        if (templateDialog == null) {
            BorderRippleViewTextView.OnRippleCompleteListener onRippleListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    // Several rows can be toggled on, and the last selected row in list order
                    // wins. paramsBeans is reset here, so only the current selection counts.
                    paramsBeans = null;
                    for(NextTaskEntity.CandidateUsersBean item : templateDialog.adapter.getDatas()){
                        if(item.isSelected()){
                            paramsBeans=item;
                        }
                    }
                    // Null when no row is currently selected.
                    if(paramsBeans == null) {
                        ToastUtils.show(getContext(), "请先勾选事项");
                    } else {
                        templateDialog.dismiss();
                        // Both names default to empty. Any exception while reading one of them,
                        // such as from a null organization or station, is swallowed and leaves
                        // that name as "".
                        String orgName = "";
                        try {
                            orgName = StringUtils.retIsNotBlank(paramsBeans.getOrganization().getName());
                        } catch (Exception e) {

                        }
                        String stationName = "";
                        try {
                            stationName = StringUtils.retIsNotBlank(paramsBeans.getUserStation().getName());
                        } catch (Exception e) {

                        }
                        List<JsonParamValue> list = new ArrayList<>();
                        // The arguments are, in order: task key, selected user id, organization
                        // name, station name.
                        JsonParamValue jsonParamValue = new JsonParamValue(StringUtils.retIsNotBlank(mNextTaskEntity.getTaskKey()),StringUtils.retIsNotBlank(paramsBeans.getUserId()),orgName, stationName);
                        list.add(jsonParamValue);
                        templateDialog.dismiss();
                        // The TypeToken makes Gson write a JSON array, so the callback gets a
                        // one-element array rather than a bare object.
                        callBack.onFetchData(GsonFactory.SingleTon.create().toJson(list, new TypeToken<List<JsonParamValue>>() {
                        }.getType()));
                    }
                }
            };
            templateDialog = new SearchTipsRecyclerViewDialog<NextTaskEntity.CandidateUsersBean>(getContext(), onRippleListener) {

                @Override
                public int getTitleTipVisibility() {
                    return View.VISIBLE;
                }

                @Override
                public int getSearchTipVisibility() {
                    return View.GONE;
                }

                @Override
                public String getFuckBtnText() {
                    return "确定";
                }

                @Override
                public String getTitleTip() {
                    // Builds the title from the task's name.
                    return "请选择 "+StringUtils.retIsNotBlank(mNextTaskEntity.getName())+" 接收者";
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    // Rows use the select view type. A tap flips only the tapped row's flag, and
                    // notifyDataSetChanged redraws every row so the checks match the data.
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Select, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {
                            dataDict.setSelected(!dataDict.isSelected());
                            templateDialog.adapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            templateDialog.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Filters after each edit, including edits that leave the box empty, but only
                    // when the adapter implements Filterable; otherwise typing has no effect on
                    // the list.
                    if (s != null && templateDialog.adapter != null && templateDialog.adapter instanceof Filterable) {
                        ((Filterable) templateDialog.adapter).getFilter().filter(s.toString());
                    }
                }
            });
        }
        return templateDialog;
    }


}
