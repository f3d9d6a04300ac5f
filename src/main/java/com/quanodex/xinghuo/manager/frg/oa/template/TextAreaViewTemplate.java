/*
 * Renders a multi-line text field of a form template, then reads and checks what was typed.
 * getView builds the row only when the entity's type equals "textarea". For any other type it
 * installs a RadiosTemplate on the entity and returns the view built through that.
 * getTemplateItemParamValue and Validate read menuItemValue, which getView binds, so getView has
 * to run first for them to see the typed text.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.quanodex.xinghuo.course.util.StringUtil;

import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

/**
 * 文本输入(多行)
 */
public class TextAreaViewTemplate extends BaseTemplate implements ITemplateFromValueState {

    /**
     * Compared with entity.getType() to decide whether this template renders the entity.
     */
    public static final String MY_FILE_NAME = "textarea";

    /**
     * Assigned by ButterKnife.bind in getView through TextAreaViewTemplate_ViewBinding; null until
     * then.
     */
    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    EditText menuItemValue;

    /**
     * The constructors differ only in which read-only and container-item flags they give
     * BaseTemplate; the three-argument-plus-flag form fixes read-only to false.
     */
    public TextAreaViewTemplate(boolean isOnlyRead, Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, fragment, templateFormValueEntity);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, fragment, templateFormValueEntity);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, fragment, templateFormValueEntity, isContainerItem, false);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, fragment, templateFormValueEntity, isContainerItem, isOnlyRead);
    }

    @Override
    public View getView(TemplateFormValueEntity entity, ViewGroup viewGroup) {
        View view;

        // A null type throws here, because equals is called on it.
        if (entity.getType().equals(MY_FILE_NAME)) {
            // The container-item flag chooses between the two layouts; attachToRoot is false, so
            // the caller adds the view to viewGroup.
            view = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_textarea_iscontainer_item : R.layout.template_textarea, viewGroup, false);
            ButterKnife.bind(this, view);
            // A non-empty default fills the text and no hint is set; otherwise the placeholder, or
            // a stock hint, is shown.
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
            } else {
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    menuItemValue.setHint("请输入");
                    // When isPermitBlank() is true, the hint "必填" replaces "请输入".
                    if (entity.isPermitBlank()) {
                        menuItemValue.setHint("必填");
                    }
                } else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }
            }

            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
        } else {
            // The replacement template is built from this template's own entity and flags;
            // entity.getView then renders through it.
            entity.setTemplateFromValueState(new RadiosTemplate(context, mFragment, mTemplateFormValueEntity, isContainerItem, onlyRead));
            view = entity.getView(viewGroup);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // One TemplateItemParamValue is created on first use and reused; each call overwrites its
        // id, name and value.
        if (null == templateItemParamValue) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());

        try {
            String txt = menuItemValue.getText().toString();
            try {
                // Runs only for non-blank text longer than one character. Each pass drops one
                // trailing space, then trim() strips both ends. For example, "  ab  " becomes "
                // ab " and then "ab", so leading blanks go too once any trailing space exists. "
                // ab" has no trailing space and is kept as it is.
                if (!StringUtils.isBlank(txt) && txt.length() > 1) {
                    while (txt.endsWith(" ")) {
                        txt = txt.substring(0, txt.length() - 1).trim();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            templateItemParamValue.setValue(txt);
        } catch (Exception e) {
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        }
        return templateItemParamValue;
    }


    @Override
    public boolean Validate() {
        boolean isR = true;
        // Only the exact value "N" skips the check. Any other value, including "n", makes an empty
        // field fail.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            // Trimmed so that whitespace-only input counts as empty; the toast appends "请输入" to
            // the field name.
            String txt = menuItemValue.getText().toString().trim();
            if (StringUtils.isBlank(txt)) {
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");
                isR = false;
            }
        }

        return isR;
    }

}
