/*
 * Renders a form field of type "select" as a row with a label and a value text, and lets the user
 * pick one entry of the entity's data dictionary in a dialog. getView fills the row from the
 * default value, the placeholder or a prompt, and on tap creates a TemplateValueDialogFragment
 * once, shows it in the host fragment's child fragment manager and marks the current choice. The
 * dialog's callback stores the chosen entry in selectedDataDict, which getTemplateItemParamValue
 * reads to build the submitted value and Validate checks together with the shown text. For any
 * other entity type, getView hands the entity to a TexttTemplate and returns that view instead.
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

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

public class SelectTemplate extends BaseTemplate implements ITemplateFromValueState
{
    public static final String MY_FILE_NAME = "select";

    /**
     * Starts as an empty DataDict, so its value is blank until a default value or a dialog choice
     * sets it; while blank, getTemplateItemParamValue falls back to the entity's default value.
     */
    TemplateFormValueEntity.DataDict selectedDataDict = new TemplateFormValueEntity.DataDict();

    TextView       menuItemTxt;
    TextView       menuItemValue;

    /**
     * Created on the first tap and reused for every later tap, so all openings share one fragment
     * and one callback.
     */
    private TemplateValueDialogFragment dialogFragment;

    private void findView(View itemView)
    {
        menuItemTxt = itemView.findViewById(R.id.menu_item_txt);
        menuItemValue = itemView.findViewById(R.id.menu_item_value);
    }


    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity)
    {
        super(context, mFragment, mTemplateFormValueEntity);
    }

    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem)
    {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem);
    }

    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean isOnlyRead)
    {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem, isOnlyRead);
    }

    public SelectTemplate(boolean onlyRead, Context mContext, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity)
    {
        super(onlyRead, mContext, mFragment, mTemplateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup viewGroup)
    {
        // Only entities whose type is "select" are drawn here; every other type goes to the
        // TexttTemplate branch below.
        if (entity.getType().equals(MY_FILE_NAME))
        {
            // Container items use a separate row layout; attachToRoot is false, so adding the row
            // to viewGroup is left to the caller.
            View view = LayoutInflater.from(context).inflate(this.isContainerItem ? R.layout.template_multiplicity_iscontainer_item : R.layout.template_multiplicity, viewGroup, false);

            findView(view);

            if (!StringUtils.isEmpty(entity.getDefaultValue()))
            {
                menuItemValue.setText(entity.getDefaultValue());
                // The matching entry is looked up by the default value, and its value is then set
                // to the default string itself, which is what getTemplateItemParamValue submits.
                selectedDataDict = getDataDicByValues(entity, entity.getDefaultValue());
                selectedDataDict.setValue(entity.getDefaultValue());
            }
            else if (StringUtil.isEmpty(entity.getPlaceholder()))
            {

                // With neither a default value nor a placeholder, a prompt is shown, colored by
                // whether the row is read-only.
                if(isOnlyRead()){
                    menuItemValue.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                }else{
                    menuItemValue.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                }

                menuItemValue.setText("请选择");
                // When isPermitBlank is true the prompt switches to the required-field form;
                // Validate counts both prompt strings as not filled in.
                if(entity.isPermitBlank()){
                    menuItemValue.setText("请选择(必填)");
                }
            }
            else
            {
                menuItemValue.setText(entity.getPlaceholder());
            }

            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));

            // Read-only rows get no click listener, so they can never open the dialog.
            if(!isOnlyRead()){
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        VdsAgent.onClick(this, v);
                        if (dialogFragment == null)
                        {
                            dialogFragment = TemplateValueDialogFragment.newInstance(entity, new TemplateValueDialogFragment.ISelectNotityListener()
                            {
                                @Override
                                public void onParamChanged(List<TemplateFormValueEntity.DataDict> selectedValue)
                                {
                                    // The dialog passes every row, selected or not; the last entry
                                    // whose flag is set wins, and if none is set, selectedDataDict
                                    // keeps its earlier value and the label is rewritten from it.
                                    for (TemplateFormValueEntity.DataDict dataDict : selectedValue)
                                    {
                                        if (dataDict.isSelected())
                                        {
                                            selectedDataDict = dataDict;
                                        }

                                    }
                                    try
                                    {
                                        menuItemValue.setText(selectedDataDict.getName());
                                        // After a choice the value text takes the
                                        // oa_text_hint_unenable color, replacing the prompt's
                                        // color.
                                        menuItemValue.setTextColor(menuItemValue.getResources().getColor(R.color.oa_text_hint_unenable));
                                        dialogFragment.dismiss();
                                    }
                                    catch (NullPointerException e){}
                                }
                            });
                        }

                        // The dialog is shown only when it is not already added, and only into a
                        // non-null mFragment that passes LifeUtils.isAttach, since it goes into
                        // that fragment's child fragment manager.
                        if (!dialogFragment.isAdded() && mFragment != null && LifeUtils.isAttach(mFragment))
                        {
                            FragmentManager mFragmentManager = mFragment.getChildFragmentManager();
                            dialogFragment.show(mFragmentManager, "ALL_CAMPUS");
                            VdsAgent.showDialogFragment(dialogFragment, mFragmentManager, "ALL_CAMPUS");
                            // Re-marks the dialog's entries so that only the one whose value
                            // equals the stored choice is selected, and clears the search text.
                            dialogFragment.refreshListByItemData(selectedDataDict);

                        }
                    }
                });
            }


            return view;
        }
        else
        {
            // Replaces the entity's state object with a TexttTemplate carrying the same container
            // and read-only flags, then asks the entity for its view again.
            entity.setTemplateFromValueState(new TexttTemplate(context, mFragment, entity,isContainerItem,onlyRead));
            return entity.getView(viewGroup);
        }
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue()
    {
        // One TemplateItemParamValue is kept and reused, and its fields are overwritten on every
        // call.
        if (templateItemParamValue == null)
        {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setSourceOption("");
        // Example: after choosing an entry with value "3" the submitted value is "3"; with no
        // choice and default value "A" it is "A".
        if(StringUtils.isBlank(selectedDataDict.getValue())){
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());

        }else{
            templateItemParamValue.setValue(selectedDataDict.getValue());

        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate()
    {
        // Read-only fields and fields whose permitBlank is "N" pass without any check.
        if(isOnlyRead()){
            return true;
        }
        if(StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")){
            return true;
        }
        // This fails when the label is blank or still shows one of the two prompts from getView. It
        // also fails while neither a chosen value nor a default value exists, as when only the
        // entity's placeholder is shown. On failure a toast names the field.
        if(selectedDataDict == null || StringUtils.isBlank(menuItemValue.getText().toString()) || menuItemValue.getText().toString().equals("请选择(必填)") || menuItemValue.getText().toString().equals("请选择")
                || (StringUtils.isBlank(selectedDataDict.getValue()) && StringUtils.isBlank(mTemplateFormValueEntity.getDefaultValue()))){
            XToast.show(context,mTemplateFormValueEntity.getFieldName()+"请输入");
            return false;
        }
        return true;
    }

}
