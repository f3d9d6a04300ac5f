/*
 * Renders a field of type "blank" as a fixed layout with no input. It submits the field's id and
 * name with an empty value and always passes validation. For any other type, it replaces the
 * entity's template state with a TextpTemplate carrying the same context, fragment and flags, then
 * asks the entity for its view with that replacement installed.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;

public class BlankTemplate  extends BaseTemplate implements ITemplateFromValueState {

    /**
     * The type string that getView compares against the entity's type.
     */
    public static final String MY_FILE_NAME = "blank";

    public BlankTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, cFragment, templateFormValueEntity);
    }

    public BlankTemplate(boolean isOnlyRead, Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, cFragment, templateFormValueEntity);
    }

    public BlankTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, cFragment, templateFormValueEntity, isContainerItem);
    }

    public BlankTemplate(Context context, Fragment cFragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, cFragment, templateFormValueEntity, isContainerItem, onlyRead);
    }


    @Override
    public View getView(TemplateFormValueEntity templateFormValueEntity, ViewGroup parent) {
        if(templateFormValueEntity.getType().equals(MY_FILE_NAME)){
            // The inflated view is not attached to the parent, because the third argument is
            // false.
            return LayoutInflater.from(context).inflate(R.layout.template_blank,parent,false);
        }else{
            // The replacement template receives this template's container and read-only flags, so
            // the field keeps its mode after the switch.
            templateFormValueEntity.setTemplateFromValueState(new TextpTemplate(context,mFragment,templateFormValueEntity,isContainerItem,onlyRead));
            return templateFormValueEntity.getView(parent);
        }
    }


    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // The same TemplateItemParamValue instance is returned on every call, with its id and name
        // refreshed from the entity.
        if(templateItemParamValue == null){
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setValue("");
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // A blank field has no input, so there is nothing to check.
        return true;
    }

}
