/*
 * Renders a single-line text field of a form template and reads its value back. The input can be
 * limited to decimal or whole numbers according to the entity's dataType. getView inflates the row
 * only for type "text"; otherwise it installs a TextAreaViewTemplate on the entity, which hands
 * other types on again. Reading and checking the value work as in the multi-line template and
 * depend on getView having bound menuItemValue.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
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
 * 文本输入(单行)
 */
public class TextViewTemplate extends BaseTemplate implements ITemplateFromValueState {


    /**
     * Type string this template answers to; other types are passed to TextAreaViewTemplate.
     */
    public static final String MY_FILE_NAME = "text";
    /**
     * Label and input, bound by TextViewTemplate_ViewBinding during getView.
     */
    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    EditText menuItemValue;

    /**
     * The constructors only forward the read-only and container-item flags to BaseTemplate.
     */
    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, fragment, templateFormValueEntity);
    }

    public TextViewTemplate(boolean isOnlyRead, Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, fragment, templateFormValueEntity);
    }

    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, fragment, templateFormValueEntity, isContainerItem, false);
    }

    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, fragment, templateFormValueEntity, isContainerItem, isOnlyRead);
    }

    @Override
    public View getView(TemplateFormValueEntity entity, ViewGroup viewGroup) {
        View view;

        if (entity.getType().equals(MY_FILE_NAME)) {
            // The container-item flag picks the layout; the view is not attached, so the caller
            // adds it.
            view = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_text_iscontainer_item : R.layout.template_text, viewGroup, false);
            ButterKnife.bind(this, view);
            // With a non-empty default no hint is set; otherwise the placeholder wins, and without
            // one "必填" replaces "请输入" when isPermitBlank() is true.
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
            } else {
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    menuItemValue.setHint("请输入");
                    if (entity.isPermitBlank()) {
                        menuItemValue.setHint("必填");
                    }
                } else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }
            }

            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));

            // Read-only mode only stops touch from focusing the field; the default text is still
            // shown.
            if (onlyRead) {
                menuItemValue.setFocusableInTouchMode(false);
            }

            if (StringUtils.isEquals(entity.getDataType(), "float")) {
                // Accepts digits and a decimal point but no sign, so "12.5" can be typed and "-3"
                // cannot.
                DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
                menuItemValue.setKeyListener(numericOnlyListener);
            } else if (StringUtils.isEquals(entity.getDataType(), "int")) {
                // Accepts only the digits 0–9. Reporting TYPE_CLASS_PHONE makes the soft keyboard
                // open as a phone pad. Any other dataType keeps the EditText's normal key
                // listener.
                NumberKeyListener numberKeyListener = new NumberKeyListener() {

                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                };
                menuItemValue.setKeyListener(numberKeyListener);
            }

        } else {
            // Hands on this template's own entity and read-only and container flags, not the
            // entity argument.
            entity.setTemplateFromValueState(new TextAreaViewTemplate(context, mFragment, mTemplateFormValueEntity, isContainerItem, onlyRead));
            view = entity.getView(viewGroup);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // Created on first call and then reused, so repeated calls return the same object with
        // refreshed fields.
        if (null == templateItemParamValue) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());

        try {
            String txt = menuItemValue.getText().toString();
            try {
                // Trailing spaces are removed one per pass, with a trim after each. "a b  "
                // becomes "a b " and then "a b"; text of one character is left as it is.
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
        // The field counts as required unless the permit-blank value is exactly "N";
        // whitespace-only text fails and shows a toast.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            String txt = menuItemValue.getText().toString().trim();
            if (StringUtils.isBlank(txt)) {
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");
                isR = false;
            }
        }

        return isR;
    }

}
