/*
 * Renders one multi-line text field of a dynamic form and turns its text back into a submitted
 * parameter. getView inflates the row and fills it from the entity's default value or a hint. In
 * read-only mode, long text can be opened in ViewTextFrg through the arrow or the field itself.
 * getView must run first, because it binds the views that getTemplateItemParamValue and Validate
 * read. When the entity's type is not "textarea", the entity is switched to a RadiosTemplate state
 * and the view comes from that instead.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.oa.fragment.ViewTextFrg;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;

public class TextAreaViewTemplate extends BaseTemplate implements ITemplateFromValueState {
    TextView menuItemTxt;
    EditText menuItemValue;
    TextView text_arrow;
    public final static String MY_FILE_NAME = "textarea";
    /**
     * Opens ViewTextFrg in an EmptyActivity, using the field name as title and the default value
     * as content. It reads mTemplateFormValueEntity, the entity given at construction, not the one
     * passed to getView.
     */
    private View.OnClickListener viewTextFrgListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (menuItemValue!=null) {

                Intent intent=EmptyActivity.newIntent(menuItemValue.getContext(),ViewTextFrg.class);
                intent.putExtra("EXTRA_TITLE",mTemplateFormValueEntity.getFieldName());
                intent.putExtra("EXTRA_CONTENT", mTemplateFormValueEntity.getDefaultValue());
                menuItemValue.getContext().startActivity(intent);
            }
        }
    };

    private void findView(View convertView) {
        menuItemTxt = (TextView) convertView.findViewById(R.id.menu_item_txt);
        text_arrow = (TextView) convertView.findViewById(R.id.text_arrow);
        menuItemValue = (EditText) convertView.findViewById(R.id.menu_item_value);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(context, fragment, mTemplateFormValueEntity);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem) {
        super(context,fragment, mTemplateFormValueEntity, isContainerItem,false);
    }

    public TextAreaViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context,fragment, mTemplateFormValueEntity, isContainerItem, onlyRead);
    }

    public TextAreaViewTemplate(boolean onlyRead, Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(onlyRead,context, fragment, mTemplateFormValueEntity);
    }

    @Override
    public View getView(TemplateFormValueEntity entity, ViewGroup parent) {
        View convertView;
        if (entity.getType().equals(MY_FILE_NAME)) {
            // Container items get their own layout. Passing parent with attachToRoot false applies
            // the parent's layout params without adding the view, which leaves attaching to the
            // caller.
            convertView = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_textarea_iscontainer_item : R.layout.template_textarea, parent, false);
            findView(convertView);
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
            } else {
                // A non-empty default value wins over any hint. Only with no default and no
                // placeholder is the fixed hint used, coloured by read-only mode, and when
                // isPermitBlank() is true the second setHint replaces the first.
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    if (isOnlyRead()){
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_unenable));
                    }else {
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    menuItemValue.setHint("请输入");
                    if (entity.isPermitBlank()){
                        menuItemValue.setHint("必填");
                    }
                }else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }
            }
            if (isOnlyRead()){
                // Read-only text can't be focused for typing. A 50-character value gets the
                // visible arrow and both click targets, while a 42-character one gets an INVISIBLE
                // arrow, which still keeps its space in the layout.
                menuItemValue.setFocusableInTouchMode(false);
                if (entity.getDefaultValue()!=null){
                    if (entity.getDefaultValue().toString().length()>42){
                        text_arrow.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(text_arrow, View.VISIBLE);
                        text_arrow.setOnClickListener(viewTextFrgListener);
                        menuItemValue.setOnClickListener(viewTextFrgListener);
                    }else {
                        text_arrow.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(text_arrow, View.INVISIBLE);
                    }

                }else {
                    text_arrow.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(text_arrow, View.INVISIBLE);
                }
            }else {
                text_arrow.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(text_arrow, View.INVISIBLE);
            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));

        } else {
            // On a type mismatch the entity's state becomes a RadiosTemplate with the same
            // context, fragment, entity and flags, and entity.getView renders through that new
            // state.
            entity.setTemplateFromValueState(new RadiosTemplate(context,mFragment,mTemplateFormValueEntity,isContainerItem,onlyRead));
            convertView = entity.getView(parent);
        }
        return convertView;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        try {
            // This throws if getView never bound menuItemValue; the outer catch then submits the
            // entity's default value.
            String str = menuItemValue.getText().toString();
            try {
                // One-character text is kept as is. Otherwise each pass drops one trailing space
                // and trims, so "ab  " becomes "ab " and then "ab", and " ab " becomes "ab". "
                // ab", with no trailing space, stays unchanged.
                if (!StringUtils.isBlank(str) && str.length()>1) {
                    while (str.endsWith(" ")) {
                        str = str.substring(0,str.length()-1).trim();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            templateItemParamValue.setValue(str);
        } catch (Exception e){
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // Read-only fields and a permitBlank of "N" pass without looking at the text. Any other
        // permitBlank needs non-blank trimmed text, and a failure shows a toast starting with the
        // field name.
        if (isOnlyRead()){
            return true;
        }
        if (StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            return true;
        }

        if (StringUtils.isBlank(menuItemValue.getText().toString().trim())){
            XToast.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");

            return false;
        }
        return true;
    }
}
