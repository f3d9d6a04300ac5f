/*
 * Shows one form field as a begin value and an end value, and reports them as two parameter
 * entries. getView checks the entity type. For "textq" it inflates and binds the layout, then
 * fills both values from a comma-separated default or offers them through two pop-up date pickers.
 * Any other type is handed to a ContainerTemplate. The date and endDate fields are shared by the
 * picker callbacks, getTemplateItemListParamValue and Validate. Validate reads the bound TextViews
 * directly, so it relies on getView having run first.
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
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.ArrayList;
import java.util.List;

public class TextqTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Begin value, taken from the first part of the default value or from the begin picker;
     * Validate requires it to be non-blank unless blanks are permitted.
     */
    private String date = "";
    private String endDate = "";
    @BindView(R.id.menu_item_txt_begin)
    TextView menuItemTxtBegin;
    @BindView(R.id.menu_item_value_begin)
    TextView menuItemValueBegin;
    @BindView(R.id.menu_item_txt_end)
    TextView menuItemTxtEnd;
    @BindView(R.id.menu_item_value_end)
    TextView menuItemValueEnd;
    public static final String MY_FILE_NAME = "textq";

    @BindView(R.id.begin)
    BorderRelativeLayout begin;
    @BindView(R.id.end)
    BorderRelativeLayout end;
    /**
     * Created on the first tap of the matching row and reused on later taps, so each picker keeps
     * its own state.
     */
    private OaPopWheelDatePickerDelegate beginPopDelegate;
    private OaPopWheelDatePickerDelegate endPopDelegate;

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity) {
        super(context, mFragment, entity);
    }

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity, boolean isContainerItem) {
        super(context, mFragment, entity, isContainerItem);
    }

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity entity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, mFragment, entity, isContainerItem, isOnlyRead);
    }

    public TextqTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity entity) {
        super(onlyRead, context, mFragment, entity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup root) {
        View view;
        // For any other type, this entity's state is replaced with a ContainerTemplate, and that
        // template builds the view.
        if (entity.getType().equals(MY_FILE_NAME)) {
            view = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_textq_iscontainer_item : R.layout.template_textq, root, false);
            ButterKnife.bind(this, view);
            // A default such as "A,B" gives begin "A" and end "B". Each part has its own try, so a
            // default with no comma still fills the begin value; the end index throws, and endDate
            // stays empty.
            if (!StringUtils.isBlank(entity.getDefaultValue())) {
                try {
                    date = StringUtils.retIsNotBlank(entity.getDefaultValue().split(",")[0]);
                    menuItemValueBegin.setText(date);
                } catch (Exception e) {
                }
                try {
                    endDate = StringUtils.retIsNotBlank(entity.getDefaultValue().split(",")[1]);
                    menuItemValueEnd.setText(endDate);
                } catch (Exception e) {
                }

            } else {
                // Hints are set only when there is no default, falling back to "please select"
                // when the entity has no placeholder.
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    menuItemValueBegin.setHint("请选择");
                    menuItemValueEnd.setHint("请选择");
                } else {
                    menuItemValueBegin.setHint(entity.getPlaceholder());
                    menuItemValueEnd.setHint(entity.getPlaceholder());
                }
            }

            // In read-only mode no click listeners are attached, so the values stay as the default
            // left them.
            if (!isOnlyRead()) {
                begin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (beginPopDelegate == null) {
                            beginPopDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }
                        beginPopDelegate.show(new IOnParamChangedListener<String>() {
                            @Override
                            public void onParamChanged(String string) {
                                // The callback updates both the field and the TextView, because
                                // both are checked later in Validate.
                                date = string;
                                menuItemValueBegin.setText(date);
                            }
                        });
                    }
                });

                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (endPopDelegate == null) {
                            endPopDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }
                        endPopDelegate.show(new IOnParamChangedListener<String>() {
                            @Override
                            public void onParamChanged(String string) {
                                endDate = string;
                                menuItemValueEnd.setText(endDate);
                            }
                        });
                    }
                });
            }
        } else {
            entity.setTemplateFromValueState(new ContainerTemplate(context, mFragment, entity, isContainerItem, isOnlyRead()));
            view = entity.getView(root);
        }
        return view;
    }

    /**
     * Second reused output entry, holding the end value; the begin value goes in the base class's
     * templateItemParamValue.
     */
    TemplateItemParamValue endTemplateParamValue;

    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        // The entries are reused across calls and refreshed each time, so callers that keep a
        // returned entry see later values.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        // Both entries share the name and field id and differ only in DataTime: "0" marks the
        // begin value and "1" marks the end value.
        templateItemParamValue.setDataTime("0");

        // Prefers the text on screen; if reading the view throws, it falls back to the value
        // stored in the field.
        try {
            templateItemParamValue.setValue(menuItemValueBegin.getText().toString());
        } catch (Exception e) {
            templateItemParamValue.setValue(date);
        }


        if (endTemplateParamValue == null) {
            endTemplateParamValue = new TemplateItemParamValue();
        }
        endTemplateParamValue.setName(mTemplateFormValueEntity.getName());
        endTemplateParamValue.setFieldId(mTemplateFormValueEntity.getId());
        endTemplateParamValue.setDataTime("1");


        try {
            endTemplateParamValue.setValue(menuItemValueEnd.getText().toString());
        } catch (Exception e) {
            endTemplateParamValue.setValue(endDate);
        }

        // A new list is built on each call, always ordered begin then end.
        List<TemplateItemParamValue> datas = new ArrayList<>();
        datas.add(templateItemParamValue);
        datas.add(endTemplateParamValue);
        return datas;

    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // This template's values come out of getTemplateItemListParamValue instead.
        return null;
    }


    @Override
    public boolean Validate() {

        // Both values are required unless the permit-blank flag is exactly "N".
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            // Begin is checked before end, so at most one toast ("please select start time") is
            // shown per call.
            if (StringUtils.isBlank(date) || StringUtils.isBlank(menuItemValueBegin.getText().toString())) {
                ToastUtils.show(context, "请选择起始时间");
                return false;
            }
            // The end value is required the same way; the toast asks the user to select an end
            // time.
            if (StringUtils.isBlank(endDate) || StringUtils.isBlank(menuItemValueEnd.getText().toString())) {
                ToastUtils.show(context, "请选择结束时间");
                return false;
            }
            return true;
        }
        return true;
    }


}
