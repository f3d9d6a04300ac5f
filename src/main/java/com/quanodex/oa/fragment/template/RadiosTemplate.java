/*
 * Renders a single-choice form row: a label, plus a value line showing the default, a placeholder
 * or a "请选择" prompt. Editable rows open a choice dialog that replaces the current selection. The
 * selection, kept in selectedDataDict, feeds getTemplateItemParamValue and Validate. Validate also
 * reads the displayed text, so it relies on getView having run first. Entities whose type is not
 * "radios" are handed to a CheckboxsTemplate that is installed on the entity.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.StringUtils;

/**
 * 单选框  radios
 */
public class RadiosTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Type key; entities of any other type are rendered by CheckboxsTemplate instead.
     */
    public static final String MY_FILE_NAME = "radios";
    private TemplateValueDialogFragment dialogFragment;
    TextView menuItemTxt;
    TextView menuItemValue;

    /**
     * Starts as an empty, non-null entry so the value and validation methods can read it before
     * anything is chosen.
     */
    TemplateFormValueEntity.DataDict selectedDataDict = new TemplateFormValueEntity.DataDict();

    private void findView(View itemView) {
        menuItemTxt = (TextView) itemView.findViewById(R.id.menu_item_txt);
        menuItemValue = (TextView) itemView.findViewById(R.id.menu_item_value);
    }

    public RadiosTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, fragment, templateFormValueEntity);

    }

    public RadiosTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, fragment, templateFormValueEntity, isContainerItem, false);
    }

    public RadiosTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, fragment, templateFormValueEntity, isContainerItem, isOnlyRead);
    }

    public RadiosTemplate(boolean isOnlyRead, Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, fragment, templateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup viewGroup) {
        if (entity.getType().equals(MY_FILE_NAME)) {
            // Container rows use their own layout variant; both variants must provide the
            // menu_item_txt and menu_item_value views.
            View convertView = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_multiplicity_iscontainer_item : R.layout.template_multiplicity, viewGroup, false);
            findView(convertView);
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());

                // The entry matching the default is looked up, then its value is set to the
                // default string so getTemplateItemParamValue reports it.
                selectedDataDict = getDataDicByValues(entity, entity.getDefaultValue());

                selectedDataDict.setValue(entity.getDefaultValue());
            } else {
                // With no placeholder, the prompt is "请选择", or "请选择(必填)" when isPermitBlank() is
                // true. Validate treats these exact strings as "nothing chosen", so changing them
                // here means changing them there too.
                if (StringUtil.isEmpty(entity.getPlaceholder())) {

                    if (isOnlyRead()) {
                        menuItemValue.setTextColor(convertView.getResources().getColor(R.color.oa_text_hint_unenable));
                    } else {
                        menuItemValue.setTextColor(convertView.getResources().getColor(R.color.oa_text_hint_enable));
                    }


                    menuItemValue.setText("请选择");
                    if(entity.isPermitBlank()){

                        menuItemValue.setText("请选择(必填)");
                    }

                }else {
                    menuItemValue.setText(entity.getPlaceholder());
                }
            }

            // A non-blank source category is copied onto the initial selection.
            if (!StringUtils.isBlank(entity.getSourceCategory())) {
                selectedDataDict.setCategory(entity.getSourceCategory());
            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));

            if (!isOnlyRead()) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The dialog is created on the first click and reused afterwards; its
                        // callback is bound to this entity.
                        if (dialogFragment == null) {
                            dialogFragment = TemplateValueDialogFragment.newInstance(entity, new TemplateValueDialogFragment.ISelectNotityListener() {
                                @Override
                                public void onParamChanged(List<TemplateFormValueEntity.DataDict> dataDataList) {
                                    // The last entry marked selected wins; if none is marked, the
                                    // previous selection stays.
                                    for (TemplateFormValueEntity.DataDict dataDict : dataDataList) {
                                        if (dataDict.isSelected()) {
                                            selectedDataDict = dataDict;

                                        }
                                    }
                                    try {
                                        menuItemValue.setText(selectedDataDict.getName());
                                        // After a choice the value text switches to the "unenable"
                                        // hint colour and the dialog closes.
                                        menuItemValue.setTextColor(menuItemValue.getResources().getColor(R.color.oa_text_hint_unenable));
                                        dialogFragment.dismiss();
                                    }catch(NullPointerException e){

                                    }


                                }
                            });
                        }

                        // Showing is skipped while the dialog is already added, which stops double
                        // taps from adding it twice. The VdsAgent call reports the same show to
                        // the GrowingIO SDK, and the refresh passes the current selection to the
                        // dialog's list.
                        if (!dialogFragment.isAdded()) {
                            TemplateValueDialogFragment fragment = dialogFragment;
                            FragmentManager childFragmentManager = mFragment.getChildFragmentManager();
                            fragment.show(childFragmentManager, "ALL_CAMPUS");
                            VdsAgent.showDialogFragment(fragment, childFragmentManager, "ALL_CAMPUS");
                            dialogFragment.refreshListByItemData(selectedDataDict);
                        }
                    }
                });
            }
            return convertView;
        } else {
            // The CheckboxsTemplate replaces this template as the entity's state, with the same
            // container and read-only flags. Later value and validation calls made through the
            // entity therefore reach the checkbox template.
            entity.setTemplateFromValueState(new CheckboxsTemplate(context, mFragment, entity, isContainerItem, onlyRead));
            return entity.getView(viewGroup);
        }


    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // One inherited value object is reused and refilled on each call, so a result kept from an
        // earlier call changes when this runs again.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        //TODO sourceOption 写在这有么有用?
        templateItemParamValue.setSourceOption("");
        // If nothing with a value has been chosen, the entity's default value is reported instead.
        if (StringUtils.isBlank(selectedDataDict.getValue())) {
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        } else {
            templateItemParamValue.setValue(selectedDataDict.getValue());
        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {

        // Read-only rows always pass, and so does a permit-blank setting of "N"; any other setting
        // requires a real choice.
        if (isOnlyRead()) {
            return true;
        }
        if (StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            return true;
        }
        // A value counts as chosen when the displayed text is non-blank, is neither of the two
        // prompts set in getView, and the selection carries a value.
        if (selectedDataDict != null && !StringUtils.isBlank(menuItemValue.getText().toString()) && !menuItemValue.getText().toString().equals("请选择(必填)") && !menuItemValue.getText().toString().equals("请选择") && !StringUtils.isBlank(selectedDataDict.getValue())) {
            return true;
        }
        // On failure a toast shows the field name followed by "请输入". For example, a row showing
        // its placeholder with no pick has non-blank text but a blank selection value, so it ends
        // here.
        XToast.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");

        return false;
    }
}
