/*
 * Renders the placeholder field type: when the entity's type matches the blank key it inflates an
 * empty layout, and otherwise it hands the entity to a text template and returns the view that
 * template builds. Validation always passes, and the value reports the field id and name with an
 * empty value, so a blank entry still shows up among submitted parameters.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

/**
 * 空白占位
 */

public class BlankTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Type key compared against the entity's type in getView.
     */
    public static final String MY_FILE_NAME="blank";

    public BlankTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainer, boolean onlyRead) {
        super(context, mFragment, formValueEntity, isContainer, onlyRead);
    }

    public BlankTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainer) {
        super(context, mFragment, formValueEntity, isContainer);
    }

    public BlankTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        super(context, mFragment, formValueEntity);
    }

    public BlankTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        super(onlyRead, context, mFragment, formValueEntity);
    }

    @Override
    public View getView(TemplateFormValueEntity formValueEntity, ViewGroup parent) {
        // The entity must have a non-null type, since equals is called on it.
        if(formValueEntity.getType().equals(MY_FILE_NAME)){
           return LayoutInflater.from(context).inflate(R.layout.template_blank, parent, false);
        }
        // Any other type is delegated: the entity's state becomes a text template with the same
        // container and read-only flags, and the entity's getView then builds the view through it.
        formValueEntity.setTemplateFromValueState(new TextpTemplate(context, mFragment, formValueEntity, isContainerItem,onlyRead));
        return formValueEntity.getView(parent);
    }


    @Override
    public boolean Validate() {
        return true;
    }

    /**
     * One result object is reused across calls, with id and name refreshed from the constructor's
     * entity each time.
     */
    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        if(templateItemParamValue==null){
            templateItemParamValue=new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setValue("");
        return templateItemParamValue;
    }
}
