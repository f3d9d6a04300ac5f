/*
 * Implements a multi-select field. getView inflates the container or standalone layout and seeds
 * the selection from a comma-separated default value. A tap opens a selection dialog, and its
 * callback replaces the selection and shows the chosen names. The selection in selectorData feeds
 * getTemplateItemListParamValue, one entry per selected value, and the category summary in
 * getTemplateItemParamValue. Validate reads the TextView bound in getView, so getView must run
 * first unless the field is read-only or its permitBlank is "N". Any other field type is handed to
 * SelectTemplate.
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

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;

public class CheckboxsTemplate extends BaseTemplate implements ITemplateFromValueState {

    public static final String MY_FILE_NAME = "checkboxs";
    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {

        // Each selected entry produces a new object. Each one is also stored in the inherited
        // field, which ends up holding the last entry.
        List<TemplateItemParamValue> templateItemParamValue_List = new ArrayList<>();
        for(TemplateFormValueEntity.DataDict dataDict : selectorData){
            templateItemParamValue = new TemplateItemParamValue();
            templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
            templateItemParamValue.setName(mTemplateFormValueEntity.getName());
            templateItemParamValue.setSourceOption("");
            templateItemParamValue.setValue(dataDict.getValue());

            templateItemParamValue_List.add(templateItemParamValue);
        }
        return templateItemParamValue_List;
    }

    private void findView(View v) {
        menuItemTxt = v.findViewById(R.id.menu_item_txt);
        menuItemValue = v.findViewById(R.id.menu_item_value);
    }

    public CheckboxsTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, cFragment, templateFormValueEntity);
    }

    public CheckboxsTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, cFragment, templateFormValueEntity, isContainerItem);
    }

    public CheckboxsTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, cFragment, templateFormValueEntity, isContainerItem, onlyRead);
    }

    public CheckboxsTemplate(boolean isOnlyRead, Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, cFragment, templateFormValueEntity);
    }

    TextView menuItemTxt;
    TextView menuItemValue;
    private TemplateValueDialogFragment dialogFragment;

    /**
     * Holds the chosen dictionary entries. getView appends the default values to it, and the
     * dialog callback clears and refills it.
     */
    private List<TemplateFormValueEntity.DataDict> selectorData = new ArrayList<>();
    @Override
    public View getView(final TemplateFormValueEntity templateFormValueEntity,ViewGroup parent) {
        if(templateFormValueEntity.getType().equals(MY_FILE_NAME)){
            View view = LayoutInflater.from(context).inflate(isContainerItem?R.layout.template_multiplicity_iscontainer_item:R.layout.template_multiplicity, parent, false);
            findView(view);

            if(!StringUtils.isEmpty(templateFormValueEntity.getDefaultValue())) {
                // The raw default string is displayed as stored, not the names of the matching
                // entries.
                menuItemValue.setText(templateFormValueEntity.getDefaultValue());
                // A default of "a,b" is split into "a" and "b". Each value is mapped through
                // getDataDicByValues, so an unmatched value still adds an entry that carries that
                // value.
                for (String stringValue : templateFormValueEntity.getDefaultValue().split(",")) {
                    selectorData.add(getDataDicByValues(templateFormValueEntity, stringValue));
                }
            }else {
                // Without a placeholder, the prompt text is shown in the hint colour for the
                // current mode. The required-marked prompt replaces it when isPermitBlank is true.
                if(StringUtil.isEmpty(templateFormValueEntity.getPlaceholder())){
                    if(isOnlyRead()){
                        menuItemValue.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                    }else{
                        menuItemValue.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    menuItemValue.setText("请选择" );
                    if(templateFormValueEntity.isPermitBlank()){
                        menuItemValue.setText("请选择(必填)" );
                    }
                }else{
                    // A placeholder is set as a hint, so the TextView's text stays empty until
                    // something is selected.
                    menuItemValue.setHint(templateFormValueEntity.getPlaceholder());
                }
            }

            menuItemTxt.setText(StringUtils.retIsNotBlank(templateFormValueEntity.getFieldName()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dialog is built once and reused on later taps. Its callback writes into
                    // this template's selectorData and menuItemValue.
                    if (dialogFragment == null) {
                        dialogFragment = TemplateValueDialogFragment.newInstance(templateFormValueEntity, new TemplateValueDialogFragment.ISelectNotityListener() {
                            @Override
                            public void onParamChanged(List<TemplateFormValueEntity.DataDict> changeData) {
                                // In read-only mode the dialog closes without changing the
                                // selection.
                                if(isOnlyRead()){
                                    dialogFragment.dismiss();
                                    return;
                                }
                                selectorData.clear();
                                String name = "";
                                // Only entries flagged selected are kept. Their names are joined
                                // with a trailing space each, so picking A and B shows "A B ".
                                for (TemplateFormValueEntity.DataDict dataDict : changeData) {
                                    if (dataDict.isSelected()) {
                                        selectorData.add(dataDict);
                                        name += dataDict.getName()+" ";
                                    }
                                }
                                menuItemValue.setText(name);
                                menuItemValue.setTextColor(menuItemValue.getResources().getColor(R.color.oa_text_hint_unenable));
                                dialogFragment.dismiss();
                            }
                        });
                    }

                    // Skips showing when the dialog is already attached, which prevents a second
                    // show on repeated taps.
                    if (!dialogFragment.isAdded()) {
                        FragmentManager childFragmentManager = mFragment.getChildFragmentManager();
                        dialogFragment.show(childFragmentManager, "ALL_CAMPUS");
                        VdsAgent.showDialogFragment(dialogFragment, childFragmentManager, "ALL_CAMPUS");

                        // The current selection is passed to the dialog after it is shown.
                        dialogFragment.refreshListByListData(selectorData);
                    }

                }
            });
            return view;
        }else{
            // Non-checkbox types are rebuilt as a SelectTemplate with the same flags.
            templateFormValueEntity.setTemplateFromValueState(new SelectTemplate(context,mFragment,templateFormValueEntity,isContainerItem,onlyRead));
            return templateFormValueEntity.getView(parent);
        }
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        if(templateItemParamValue == null){
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        String sourceOption = "";
        // With no source category on the entity, the non-null categories of the selected entries
        // are joined with commas. For example, "x" and "y" give "x,y," and then "x,y".
        if(StringUtils.isBlank(mTemplateFormValueEntity.getSourceCategory())){
            for(TemplateFormValueEntity.DataDict dataDict:selectorData){
                if(dataDict.getCategory()!=null){
                    sourceOption = sourceOption + dataDict.getCategory() +",";
                }
            }
            // nothing selected leaves no trailing comma to strip
            int lastComma = sourceOption.lastIndexOf(",");
            if(lastComma != -1){
                sourceOption = sourceOption.substring(0,lastComma);
            }
        }else{
            sourceOption = mTemplateFormValueEntity.getSourceCategory();
        }
        templateItemParamValue.setSourceOption(sourceOption);
        // The chosen values travel through getTemplateItemListParamValue, so this entry's value is
        // always empty.
        templateItemParamValue.setValue("");
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        if(isOnlyRead()){
            return true;
        }
        String permitBlank = StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank());
        if(permitBlank.equals("N")){
            return true;
        }
        // The field fails validation when the displayed text is blank or still equals one of the
        // two prompts. Failure shows a toast naming the field.
        if(StringUtils.isBlank(menuItemValue.getText().toString()) || menuItemValue.getText().toString().equals("请选择(必填)") || menuItemValue.getText().toString().equals("请选择")){
            XToast.show(context,mTemplateFormValueEntity.getFieldName()+"请输入");
            return false;
        }
        return true;
    }
}
