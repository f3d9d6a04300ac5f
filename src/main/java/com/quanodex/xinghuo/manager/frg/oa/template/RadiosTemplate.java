/*
 * Renders one single-choice form field as a labelled row and lets the user pick one option from a
 * side dialog, then reports that pick as a form value. getView inflates the row, shows a default
 * value or a hint, and on tap builds a TemplateValueDialogFragment once; its callback stores the
 * chosen DataDict in selectedDataDict and shows its name. getTemplateItemParamValue and Validate
 * both read that shared selection, so they reflect whatever getView and the dialog left there.
 * When the entity's type isn't "radios", the whole job is handed to a CheckboxsTemplate instead.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.quanodex.xinghuo.course.util.StringUtil;

import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

import java.util.List;

/**
 * 单选
 */
public class RadiosTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Only entities of this type are drawn here; any other type falls through to the
     * CheckboxsTemplate branch of getView.
     */
    public static final String MY_FILE_NAME="radios";

    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    TextView menuItemValue;

    /**
     * Shared by the dialog callback, getTemplateItemParamValue and Validate; it starts as an empty
     * DataDict so reads before any pick don't hit null, and getView may seed its value and
     * category.
     */
    TemplateFormValueEntity.DataDict selectedDataDict=new TemplateFormValueEntity.DataDict();
    /**
     * Created on the first tap and reused afterwards, so its callback and entity are the ones
     * captured on that first tap.
     */
    private TemplateValueDialogFragment dialogFragment;

    public RadiosTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(context, mFragment, mTemplateFormValueEntity);
    }

    public RadiosTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem) {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem, false);
    }

    public RadiosTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem, onlyRead);
    }

    public RadiosTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(onlyRead, context, mFragment, mTemplateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup parentView) {
        View view;
        if (entity.getType().equals(MY_FILE_NAME)) {
            // The container-item flag chooses between two row layouts; binding straight after
            // inflating fills menuItemTxt and menuItemValue, which every later step uses.
            view = LayoutInflater.from(context).inflate(isContainerItem?R.layout.template_multiplicity_iscontainer_item:R.layout.template_multiplicity,parentView,false);
            ButterKnife.bind(this,view);
            //可以获得默认值
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                // A default both shows as text and seeds the selection value, so Validate sees
                // non-blank text and getTemplateItemParamValue returns it without any tap.
                menuItemValue.setText(entity.getDefaultValue());
                selectedDataDict.setValue(entity.getDefaultValue());
            } else if (StringUtil.isEmpty(entity.getPlaceholder())) {
                // With neither default nor placeholder the generic prompt is used, replaced by the
                // required-marked wording when isPermitBlank is true.
                menuItemValue.setHint("请选择");
                if (entity.isPermitBlank()){
                    menuItemValue.setHint("请选择（必填）");
                }
            } else {
                menuItemValue.setHint(entity.getPlaceholder());
            }
            if (!StringUtils.isBlank(entity.getSourceCategory())) {
                // Category is copied only when non-blank, and a later pick replaces the whole
                // selectedDataDict, so it lasts only until then.
                selectedDataDict.setCategory(entity.getSourceCategory());
            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
            // Read-only rows get no click listener, so the dialog never opens and the selection
            // stays as seeded.
            if (!isOnlyRead()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogFragment==null) {
                            dialogFragment= TemplateValueDialogFragment.newInstance(entity, new TemplateValueDialogFragment.ISelectNotityListener() {
                                @Override
                                public void onParamChanged(List<TemplateFormValueEntity.DataDict> selectedList) {
                                    // The last selected item wins: with A unselected, B selected
                                    // and C selected the selection becomes C; if none is selected
                                    // the earlier selection is kept.
                                    for(TemplateFormValueEntity.DataDict item:selectedList){
                                        if (item.isSelected()){
                                            selectedDataDict=item;
                                        }
                                    }
                                    try {
                                        menuItemValue.setText(selectedDataDict.getName());
                                        dialogFragment.dismiss();
                                    }catch (NullPointerException e){}
                                }
                            });
                        }
                        // Shown through the host fragment's child fragment manager, so the dialog
                        // is tied to that fragment.
                        dialogFragment.show(mFragment.getChildFragmentManager(),"ALL_CAMPUS");
                    }
                });
            }
        } else {
            // Another type gets a CheckboxsTemplate installed as the entity's state, and the
            // returned view is whatever the entity then builds through it.
            entity.setTemplateFromValueState(new CheckboxsTemplate(context,mFragment,entity,isContainerItem,onlyRead));
            view=entity.getView(parentView);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // One param object is created lazily and refilled on every call, so a caller holding an
        // earlier result sees it change.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setSourceOption("");
        // Falls back to the entity's default when the selection's value is blank, for example
        // before getView ran or when the picked item has a blank value.
        if (StringUtils.isBlank(selectedDataDict.getValue())){
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        }else {
            templateItemParamValue.setValue(selectedDataDict.getValue());
        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // The required check is skipped only when the permit-blank flag reads exactly "N"; any
        // other value makes the field required.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")){
            // Emptiness is judged by the shown text, not the selection's value; a hint is not
            // text, so an untouched field without a default fails here.
            if (selectedDataDict==null|| StringUtils.isBlank(menuItemValue.getText().toString())){
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");   //判断是否为空字符串
                return false;
            }
        }
        return true;
    }
}
