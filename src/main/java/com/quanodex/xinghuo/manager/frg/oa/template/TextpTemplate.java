/*
 * Renders a date field of a form template. The row is tappable, opens an
 * OaPopWheelDatePickerDelegate, and stores the string the picker returns. getView builds the row
 * only for type "textp"; otherwise it installs a TextqTemplate on the entity and returns its view.
 * The submitted value comes from the date field, which getView seeds with the default and the
 * picker callback overwrites, not from the text view. Validate checks that same field.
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
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.widget.PopWheelDatePickerDelegate;

/**
 * 日期选择
 */
public class TextpTemplate extends BaseTemplate implements ITemplateFromValueState {

    /**
     * Type string this template renders; other types go to TextqTemplate.
     */
    public static final String MY_FILE_NAME = "textp";
    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    TextView menuItemValue;
    /**
     * Created on the first tap and reused for later taps.
     */
    private OaPopWheelDatePickerDelegate popWheelDatePickerDelegate;
    private PopWheelDatePickerDelegate mBeginDayPopWheelDatePickerDelegate;
    /**
     * Value that is submitted; it stays "" until a default or a picked date sets it.
     */
    private String date = "";

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, fragment, templateFormValueEntity);
    }

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, fragment, templateFormValueEntity, isContainerItem);
    }

    public TextpTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, fragment, templateFormValueEntity, isContainerItem, isOnlyRead);
    }

    public TextpTemplate(boolean isOnlyRead, Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, fragment, templateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup viewGroup) {
        View view;

        if (entity.getType().equals(MY_FILE_NAME)) {
            // Inflated with no parent, so the root's layout_* attributes are not applied; the
            // caller attaches the view.
            view = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_multiplicity_iscontainer_item : R.layout.template_multiplicity, null, false);
            ButterKnife.bind(this, view);
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
                // The default is also kept in date, so an untouched field submits it.
                this.date = entity.getDefaultValue();
            } else {
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    menuItemValue.setHint("请选择");
                    if (entity.isPermitBlank()) {
                        // When isPermitBlank() is true, the hint becomes "请选择(必填)".
                        menuItemValue.setHint("请选择(必填)");
                    }
                } else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }
            }

            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
            // In read-only mode no click listener is set, so the picker can never open.
            if (!isOnlyRead()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == popWheelDatePickerDelegate) {
                            popWheelDatePickerDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }
                        popWheelDatePickerDelegate.show(new IOnParamChangedListener<String>() {

                            @Override
                            public void onParamChanged(String param) {
                                // The picked string replaces both the stored value and the shown
                                // text.
                                date = param;
                                menuItemValue.setText(date);
                            }
                        });
                    }
                });
            }
        } else {
            // Unlike the text templates, this passes the entity argument on to the next template.
            entity.setTemplateFromValueState(new TextqTemplate(context, mFragment, entity, isContainerItem, onlyRead));
            view = entity.getView(viewGroup);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        if (null == templateItemParamValue) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        // The value is the date field, not the view text; dataTime is always "0".
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setDataTime(String.valueOf("0"));
        templateItemParamValue.setValue(date);
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        boolean isR = true;
        // Only a permit-blank value of exactly "N" skips the check; otherwise a blank date shows a
        // toast and fails.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            if (StringUtils.isBlank(date) || StringUtils.isBlank(menuItemTxt.getText().toString())) {
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");
                isR = false;
            }
        }

        return isR;
    }

}
