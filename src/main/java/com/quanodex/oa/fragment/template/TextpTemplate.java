/*
 * Renders a tap-to-pick form row whose value comes from OaPopWheelDatePickerDelegate instead of
 * typing. The chosen string lives in date: getView seeds it from the default value and the picker
 * callback replaces it. getTemplateItemParamValue submits date, and Validate checks it. Read-only
 * rows get no click handler, and entities of another type are handed to a TextqTemplate.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;

import calsadex.app.utils.StringUtils;

public class TextpTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Starts empty, so an untouched row with no default value submits "" and fails Validate,
     * unless the row is read-only or permitBlank is "N".
     */
    private String date = "";
    TextView menuItemTxt;
    TextView menuItemValue;
    public final static String MY_FILE_NAME = "textp";
    private OaPopWheelDatePickerDelegate popWheelDatePickerDelegate;
    private PopWheelDatePickerDelegate mBeginDayPopWheelDatePickerDelegate;
    private void findView(View convertView) {
        menuItemTxt = (TextView) convertView.findViewById(R.id.menu_item_txt);
        menuItemValue = (TextView) convertView.findViewById(R.id.menu_item_value);
    }

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(context, fragment, mTemplateFormValueEntity);
    }

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem) {
        super(context, fragment,mTemplateFormValueEntity, isContainerItem);
    }

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context,fragment, mTemplateFormValueEntity, isContainerItem, onlyRead);
    }

    public TextpTemplate(boolean onlyRead, Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(onlyRead,context, fragment, mTemplateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup parent) {
        View convertView;
        if (entity.getType().equals(MY_FILE_NAME)) {
            convertView = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_multiplicity_iscontainer_item : R.layout.template_multiplicity, null, false);
            findView(convertView);
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
                date = entity.getDefaultValue();
            } else {
                // With no default value, a placeholder is used if there is one. Otherwise the
                // fixed hint is used, which the isPermitBlank() case replaces.
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    if (isOnlyRead()){
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_unenable));
                    }else {
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    menuItemValue.setHint("请选择");
                    if (entity.isPermitBlank()){
                        menuItemValue.setHint("请选择(必填)");
                    }
                }else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }

            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
            if (!isOnlyRead()){
                // The whole row is the click target. The picker delegate is built on the first
                // click from this getView's entity and reused on later clicks.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        if (popWheelDatePickerDelegate == null) {
                            popWheelDatePickerDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }

                        popWheelDatePickerDelegate.show(new IOnParamChangedListener<String>() {
                            @Override
                            public void onParamChanged(String param) {
                                // Stores the picked value for submission and shows it in the
                                // oa_text_hint_unenable colour.
                                date=param;
                                menuItemValue.setText(date);
                                menuItemValue.setTextColor(menuItemValue.getResources().getColor(R.color.oa_text_hint_unenable));
                            }
                        });
                    }
                });
            }

        } else {
            // Other types go to a TextqTemplate built for this entity with the same flags, and
            // that template then renders the row.
            entity.setTemplateFromValueState(new TextqTemplate(context,mFragment,entity, isContainerItem, onlyRead));
            convertView = entity.getView(parent);
        }
        return convertView;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        // dataTime is always "0" here, and the value is the picked string exactly as the picker
        // returned it.
        templateItemParamValue.setDataTime("0");
        templateItemParamValue.setValue(date);
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        if (isOnlyRead()){
            return true;
        }
        if (StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            return true;
        }

        // Fails when nothing has been picked or when the row's label text is blank.
        if (StringUtils.isBlank(date)
                || StringUtils.isBlank(menuItemTxt.getText().toString())){
            XToast.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");

            return false;
        }
        return true;
    }
}
