/*
 * Multi-select form field: it shows a label and a value line, and a tap opens a dialog listing the
 * entity's options, with the ticked ones kept in selectorData. The view is built only for the
 * multi-select type; any other type is handed to a select template. A default value on the entity
 * pre-fills both the display and selectorData, split on commas. selectorData then feeds two
 * outputs: one parameter per chosen option carrying its value, and a single parameter whose source
 * option joins the options' categories.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 多选
 */

public class CheckboxsTemplate extends BaseTemplate implements ITemplateFromValueState {
    public static final String MY_FILE_NAME="checkboxs";

    /**
     * Created on the first tap and reused afterwards, so its listener keeps the entity captured at
     * that time.
     */
    private TemplateValueDialogFragment dialogFragment;

    /**
     * Options currently chosen; seeded from the default value, then cleared and refilled on each
     * dialog confirmation.
     */
    private List<TemplateFormValueEntity.DataDict> selectorData=new ArrayList<>();

    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;

    @BindView(R.id.menu_item_value)
    TextView menuItemValue;


    public CheckboxsTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        super(onlyRead, context, mFragment, formValueEntity);
    }

    public CheckboxsTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        this(false, context, mFragment, formValueEntity);
    }

    /**
     * Builds a new parameter for each chosen option, with the field's id and name and that
     * option's value. The shared field is reassigned on each pass and ends up pointing at the last
     * item. An empty selection gives an empty list.
     */
    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        List<TemplateItemParamValue> data=new ArrayList<>();
        for(TemplateFormValueEntity.DataDict dataDict:selectorData){
            templateItemParamValue=new TemplateItemParamValue();
            templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
            templateItemParamValue.setName(mTemplateFormValueEntity.getName());
            templateItemParamValue.setSourceOption("");
            templateItemParamValue.setValue(dataDict.getValue());
            data.add(templateItemParamValue);
        }
        return data;
    }

    public CheckboxsTemplate(final Context context, final Fragment mFragment, final TemplateFormValueEntity formValueEntity, boolean isContainerItem) {
        super(context, mFragment, formValueEntity, isContainerItem);
    }

    public CheckboxsTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, mFragment, formValueEntity, isContainerItem, onlyRead);
    }

    @Override
    public View getView(final TemplateFormValueEntity formValueEntity, ViewGroup parent) {
        if(formValueEntity.getType().equals(MY_FILE_NAME)){
            // The container variant uses a different layout; both layouts must contain the two
            // bound TextViews.
            final View root= LayoutInflater.from(context).inflate( isContainerItem? R.layout.template_multiplicity_iscontainer_item:R.layout.template_multiplicity, parent, false);
            // Binding must come before inidataLoad, which writes to menuItemValue.
            ButterKnife.bind(this, root);
            inidataLoad(formValueEntity);
            menuItemTxt.setText(StringUtils.retIsNotBlank(formValueEntity.getFieldName())  );
            // Read-only fields get no click listener, so the dialog cannot be opened.
            if (!isOnlyRead()) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogFragment == null) {
                            dialogFragment = TemplateValueDialogFragment.newInstance(formValueEntity, new TemplateValueDialogFragment.ISelectNotityListener() {

                                @Override
                                public void onParamChanged(List<TemplateFormValueEntity.DataDict> param) {
                                    // Rebuilds the selection from scratch and keeps only the
                                    // entries flagged selected. Their names are joined with a
                                    // trailing space, so A and B display as "A B ".
                                    selectorData.clear();
                                    String value="";
                                    for (TemplateFormValueEntity.DataDict dataDict1 : param) {
                                        if(dataDict1.isSelected()){
                                            selectorData.add(dataDict1);
                                            value=value+dataDict1.getName()+" ";
                                        }
                                    }
                                    menuItemValue.setText(value);
                                    // The dialog closes after each confirmation.
                                    dialogFragment.dismiss();
                                }
                            });
                        }
                        // Shown through the fragment's child manager under a fixed tag.
                        dialogFragment.show(mFragment.getChildFragmentManager(), "ALL_CAMPUS");
                    }
                });
            }
            return root;
        }
        // Any other type gets a select template with the same flags, and the view it builds is
        // returned.
        formValueEntity.setTemplateFromValueState(new SelectTemplate(context, mFragment, formValueEntity,isContainerItem, onlyRead));
        return formValueEntity.getView(parent);
    }

    private void inidataLoad(TemplateFormValueEntity formValueEntity) {
        if(!StringUtils.isEmpty(formValueEntity.getDefaultValue())){
            menuItemValue.setText(formValueEntity.getDefaultValue());
            // For example, a default of "a,b" adds two option entries with values a and b and no
            // name or category, while the display shows the raw "a,b".
            String[] strings=formValueEntity.getDefaultValue().split(",");
            for(String entity:strings){
                TemplateFormValueEntity.DataDict dataDict=new TemplateFormValueEntity.DataDict();
                dataDict.setValue(entity);
                selectorData.add(dataDict);
            }
        }else if(StringUtil.isEmpty(formValueEntity.getPlaceholder())){
            menuItemValue.setHint("请选择");
            if(formValueEntity.isPermitBlank()){
                menuItemValue.setHint("请选择(必填)");
            }
        }else {
            menuItemValue.setHint(formValueEntity.getPlaceholder());
        }
    }


    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // Single-parameter form: it carries no value, only a source option.
        if(templateItemParamValue==null){
            templateItemParamValue=new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        String value="";
        // With no source category on the entity, the chosen options' non-null categories are
        // joined with commas and the trailing comma is cut, so x and y give "x,y", and an empty
        // selection leaves "". A non-blank entity category is used as it is.
        if(StringUtils.isBlank(mTemplateFormValueEntity.getSourceCategory())){
            for(TemplateFormValueEntity.DataDict dataDick:selectorData){
                if(dataDick.getCategory()!=null){
                    value+=dataDick.getCategory()+",";
                }
            }
            if(value.lastIndexOf(",")>=0){
                value=value.substring(0, value.lastIndexOf(","));
            }
        }else{
            value=mTemplateFormValueEntity.getSourceCategory();
        }
        templateItemParamValue.setSourceOption(value);
        templateItemParamValue.setValue("");
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // Unless permitBlank is exactly "N", the field counts as required: blank display text
        // shows a toast naming the field and fails.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            if (StringUtils.isBlank(menuItemValue.getText().toString())) {
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");
                return false;
            }
        }
        return true;
    }
}
