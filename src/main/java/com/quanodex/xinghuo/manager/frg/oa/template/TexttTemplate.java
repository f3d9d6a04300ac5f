/*
 * Shows a form field as a static text label: the entity's field name, aligned by its align
 * attribute. Any other entity type is handed to a BlankTemplate. The label collects no input, so
 * its parameter always carries an empty value and Validate always passes.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

public class TexttTemplate extends BaseTemplate implements ITemplateFromValueState {
    public static final String MY_FILE_NAME = "textt";

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity) {
        super(context, mFragment, entity);
    }

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity, boolean isContainerItem) {
        super(context, mFragment, entity, isContainerItem);
    }

    public TexttTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, mFragment, entity, isContainerItem, isOnlyRead);
    }

    public TexttTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity entity) {
        super(onlyRead, context, mFragment, entity);
    }

    @Override
    public View getView(TemplateFormValueEntity entity, ViewGroup root) {
        View view;
        if (entity.getType().equals(MY_FILE_NAME)) {
            view = LayoutInflater.from(context).inflate(R.layout.template_textt, root, false);
            // The cast requires the root of template_textt to be a TextView itself.
            TextView textView = (TextView) view;
            ButterKnife.bind(this, view);

            // Starts fully centered. "left" gives CENTER | LEFT, which is vertically centered and
            // left-aligned, and "right" works the same way on the right; any other align value
            // stays centered.
            int gravity = Gravity.CENTER;
            textView.setText(entity.getFieldName());
            if (StringUtils.retIsNotBlank(entity.getAlign()).equals("left")) {
                gravity = gravity | Gravity.LEFT;
            } else if (StringUtils.retIsNotBlank(entity.getAlign()).equals("right")) {
                gravity = gravity | Gravity.RIGHT;
            }
            textView.setGravity(gravity);

        } else {
            // The replacement template takes the onlyRead field, and builds and returns the view
            // in this template's place.
            entity.setTemplateFromValueState(new BlankTemplate(context, mFragment, entity, this.isContainerItem, onlyRead));
            view = entity.getView(root);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // The entry object is reused across calls. Its value is always an empty string because a
        // label has nothing to submit.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setValue("");

        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        return true;
    }
}
