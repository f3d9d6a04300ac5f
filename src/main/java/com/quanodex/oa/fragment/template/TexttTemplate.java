/*
 * Renders a "textt" field as a static label showing the entity's field name, aligned from its
 * align setting. Entities of other types are handed to a BlankTemplate. The label contributes one
 * parameter with the field id and name and an empty value, and it always validates.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.StringUtils;

/**
 * 对Text的处理
 */

public class TexttTemplate extends BaseTemplate implements ITemplateFromValueState {

    public static final String MY_FILE_NAME = "textt";

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity) {
        super(context, mFragment, formListEntity);
    }

    public TexttTemplate(boolean isOnlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formListEntity) {
        super(isOnlyRead, context, mFragment, formListEntity);
    }

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity, boolean isContainerItem) {
        super(context, mFragment, formListEntity, isContainerItem);
    }

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, mFragment, formListEntity, isContainerItem, isOnlyRead);
    }

    @Override
    public View getView(TemplateFormValueEntity entity, ViewGroup viewGroup) {
        if (entity.getType().equals(MY_FILE_NAME)) {
            // The inflated layout's root must itself be a TextView for this cast to succeed.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.template_textt, viewGroup, false);
            textView.setText(entity.getFieldName());
            // Centered is the default. Only align "left" or "right" moves the text horizontally,
            // and any other value keeps it centered, always vertically centered.
            int gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            if (StringUtils.retIsNotBlank(entity.getAlign()).equals("left")) {
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else if (StringUtils.retIsNotBlank(entity.getAlign()).equals("right")) {
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            textView.setGravity(gravity);
            return textView;
        } else {
            // Non-"textt" entities get a BlankTemplate state with the same flags, and the view
            // comes from that.
            entity.setTemplateFromValueState(new BlankTemplate(context, mFragment,entity, isContainerItem, onlyRead));
            return entity.getView(viewGroup);
        }
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // The entry object is reused, and its value is always "" because a label carries no user
        // input.
        if (templateItemParamValue == null) templateItemParamValue = new TemplateItemParamValue();
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setValue("");
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // There is no input to check, so the label never blocks submission.
        return true;
    }
}
