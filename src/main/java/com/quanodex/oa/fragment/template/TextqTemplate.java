/*
 * Renders a form field of type "textq" as two tappable rows that hold a start value and an end
 * value, and reports them as two submitted parameters. In editable mode a tap on either row opens
 * that row's own wheel date picker delegate, and the picked string goes both into a field (date or
 * endDate) and into the row's text. getTemplateItemListParamValue reads the row texts back, and
 * Validate checks the fields and texts for completeness and order. getView must run first, since
 * it binds the views that the other methods read. Entities of any other type are handed to a
 * ContainerTemplate instead.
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
import com.prileria.layouts.BorderRelativeLayout;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;

/**
 * 开始 结束时间模板
 */

public class TextqTemplate extends BaseTemplate implements ITemplateFromValueState {

    /**
     * Type tag: getView builds the start/end layout only when entity.getType() equals this; any
     * other type is delegated.
     */
    public static final String MY_FILE_NAME = "textq";

    /**
     * Start and end values start empty and are filled from the default value or a picker callback;
     * Validate compares them as strings.
     */
    private String date = "";
    private String endDate = "";
    /**
     * Each delegate is created on the first tap of its row and reused on later taps, so the two
     * pickers stay separate.
     */
    private OaPopWheelDatePickerDelegate beginPopDelegate;
    private OaPopWheelDatePickerDelegate endPopDelegate;

    TextView menuItemTxtBegin;
    TextView menuItemValueBegin;
    TextView menuItemTxtEnd;
    TextView menuItemValueEnd;
    BorderRelativeLayout begin;
    BorderRelativeLayout end;
    /**
     * Binds the six views from the freshly inflated layout; every later use of these fields
     * depends on this having run.
     */
    private void findView(View view) {
        menuItemTxtBegin = (TextView) view.findViewById(R.id.menu_item_txt_begin);
        menuItemValueBegin = (TextView) view.findViewById(R.id.menu_item_value_begin);
        menuItemTxtEnd = (TextView) view.findViewById(R.id.menu_item_txt_end);
        menuItemValueEnd = (TextView) view.findViewById(R.id.menu_item_value_end);
        begin = (BorderRelativeLayout) view.findViewById(R.id.begin);
        end = (BorderRelativeLayout) view.findViewById(R.id.end);
    }

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity) {
        super(context, mFragment, formListEntity);
    }

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity, boolean isContainerItem) {
        super(context, mFragment, formListEntity, isContainerItem);
    }

    public TextqTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formListEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, mFragment, formListEntity, isContainerItem, isOnlyRead);
    }

    public TextqTemplate(boolean isOnlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formListEntity) {
        super(isOnlyRead, context, mFragment, formListEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup viewGroup) {

        if (entity.getType().equals(MY_FILE_NAME)) {
            // The container variant uses a different layout, but findView expects both layouts to
            // carry the same six ids.
            View view = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_textq_iscontainer_item : R.layout.template_textq, viewGroup, false);
            findView(view);
            // A default such as "x,y" gives begin "x" and end "y". The two parts sit in separate
            // try blocks, so a default with no comma still shows its start while index 1 throws
            // and is swallowed, leaving end empty.
            if (!StringUtils.isBlank(entity.getDefaultValue())) {
                try {
                    date = StringUtils.retIsNotBlank(entity.getDefaultValue().split(",")[0]);
                    menuItemValueBegin.setText(date + "");
                } catch (Exception e) {

                }
                try {
                    endDate = StringUtils.retIsNotBlank(entity.getDefaultValue().split(",")[1]);
                    menuItemValueEnd.setText(endDate + "");
                } catch (Exception e) {

                }
            } else {
                // With no default and no placeholder, both rows show a prompt, and the "(必填)"
                // variant appears when permitBlank is "Y". getTemplateItemListParamValue matches
                // these exact strings to treat the rows as unset, so they must stay in sync.
                if (StringUtil.isEmpty(entity.getPlaceholder())) {
                    if (isOnlyRead()) {
                        menuItemValueBegin.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                        menuItemValueEnd.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                    } else {
                        menuItemValueBegin.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                        menuItemValueEnd.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    if (StringUtils.retIsNotBlank(entity.getPermitBlank()).equals("Y")) {
                        menuItemValueBegin.setText("请选择(必填)");
                        menuItemValueEnd.setText("请选择(必填)");
                    } else {
                        menuItemValueBegin.setText("请选择");
                        menuItemValueEnd.setText("请选择");
                    }
                } else {
                    if (isOnlyRead()) {
                        menuItemValueBegin.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                        menuItemValueEnd.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
                    } else {
                        menuItemValueBegin.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                        menuItemValueEnd.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    menuItemValueBegin.setHint(entity.getPlaceholder());
                    menuItemValueEnd.setHint(entity.getPlaceholder());
                }
            }
            // Read-only forms get no click handlers, so their values come only from the default.
            if (!isOnlyRead()) {
                begin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (beginPopDelegate == null) {
                            beginPopDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }
                        beginPopDelegate.show(new IOnParamChangedListener<String>() {
                            @Override
                            public void onParamChanged(String param) {
                                // The picked string is stored in the field Validate reads and is
                                // shown in the row with the filled-value colour.
                                TextqTemplate.this.date = param;
                                menuItemValueBegin.setText(date);
                                menuItemValueBegin.setTextColor(end.getContext().getResources().getColor(R.color.oa_text_hint_unenable));
                            }
                        });
                    }
                });
                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (endPopDelegate == null) {
                            endPopDelegate = new OaPopWheelDatePickerDelegate(entity, mFragment);
                        }
                        endPopDelegate.show(new IOnParamChangedListener<String>() {

                            @Override
                            public void onParamChanged(String param) {
                                TextqTemplate.this.endDate = param;
                                menuItemValueEnd.setText(endDate);
                                menuItemValueEnd.setTextColor(end.getContext().getResources().getColor(R.color.oa_text_hint_unenable));
                            }
                        });
                    }
                });
            }
            return view;
        } else {

            // Swaps the entity's state object for a ContainerTemplate and returns the view the
            // entity then builds through it.
            entity.setTemplateFromValueState(new ContainerTemplate(context, mFragment, entity, isContainerItem, isOnlyRead()));
            return entity.getView(viewGroup);
        }
    }

    /**
     * Kept across calls and reused, like the inherited templateItemParamValue used for the start
     * entry.
     */
    TemplateItemParamValue endTemplateParamValue;

    /**
     * Returns exactly two entries, start then end. They share the field id and name and differ by
     * dataTime "0" and "1".
     */
    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        /**
         *  获得 开始时间
         */
        if (templateItemParamValue == null) templateItemParamValue = new TemplateItemParamValue();
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setDataTime("0");
        try {
            // Either prompt text counts as no value and yields "". Any other text, including a
            // picked value, is sent as shown.
            if (!"请选择(必填)".equals(menuItemValueBegin.getText().toString()) && !"请选择".equals(menuItemValueBegin.getText().toString())) {
                templateItemParamValue.setValue(menuItemValueBegin.getText().toString());
            } else {
                templateItemParamValue.setValue("");
            }
        } catch (Exception e) {
            // If reading the view fails, for example because getView never bound it, the stored
            // start field is sent instead.
            templateItemParamValue.setValue(date);
        }

        /**
         *  获得结束时间
         */

        if (endTemplateParamValue == null) endTemplateParamValue = new TemplateItemParamValue();
        endTemplateParamValue.setName(mTemplateFormValueEntity.getName());
        endTemplateParamValue.setFieldId(mTemplateFormValueEntity.getId());
        endTemplateParamValue.setDataTime("1");
        try {
            if (!"请选择(必填)".equals(menuItemValueEnd.getText().toString()) && !"请选择".equals(menuItemValueEnd.getText().toString())) {
                endTemplateParamValue.setValue(menuItemValueEnd.getText().toString());
            } else {
                endTemplateParamValue.setValue("");
            }
        } catch (Exception e) {
            // The same fallback applies to the end row, which sends endDate.
            endTemplateParamValue.setValue(endDate);
        }
        // The list is new each call, but it holds the same two reused entry objects.
        List<TemplateItemParamValue> list = new ArrayList<>();
        list.add(templateItemParamValue);
        list.add(endTemplateParamValue);
        return list;
    }

    @Override
    public boolean Validate() {

        // Read-only forms cannot be edited, so they always pass.
        if (isOnlyRead()) {
            return true;
        }


        boolean isFill = true;
        boolean beginEnable = false;
        boolean endEnable = false;

        // A side counts as chosen only when both its field and its shown text are non-blank; a
        // prompt alone leaves the field blank.
        beginEnable = !StringUtils.isBlank(date) && !StringUtils.isBlank(menuItemValueBegin.getText().toString());

        endEnable = !StringUtils.isBlank(endDate) && !StringUtils.isBlank(menuItemValueEnd.getText().toString());

        // With permitBlank "N", only a half-filled pair fails, through the XOR. Both empty passes:
        // "" compared with "" gives 0, which the date-only branch accepts.
        if (StringUtils.retIsNotBlank(this.mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            isFill = (!(beginEnable ^ endEnable));
            if (!isFill) {
                XToast.show(context, "请选择时间段");
                return false;
            }
            // Values are compared as plain strings, so order holds only when both share one
            // zero-padded format. Without ":" an equal start and end are allowed. With ":" equal
            // values are rejected: "10:30" against "10:30" gives 0, which fails.
            if (!date.contains(":")) {
                if (date.compareTo(endDate) > 0) {
                    XToast.show(context, "结束时间必须晚于开始时间");
                    return false;
                }
            } else {
                if (date.compareTo(endDate) >= 0) {
                    XToast.show(context, "结束时间必须晚于开始时间");
                    return false;
                }
            }
            return true;
        }
        // For any other permitBlank value, including blank, both sides must be chosen.
        isFill = beginEnable && endEnable;
        if (!isFill) {
            XToast.show(context, "请选择时间段");
            return false;
        }
        if (!date.contains(":")) {
            if ((date.compareTo(endDate) > 0)) {
                XToast.show(context, "结束时间必须晚于开始时间");
                return false;
            }
        } else {
            if (date.compareTo(endDate) >= 0) {
                XToast.show(context, "结束时间必须晚于开始时间");
                return false;
            }
        }
        return true;
    }

    /**
     * This template reports through getTemplateItemListParamValue, so the single-value form
     * returns null.
     */
    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        return null;
    }
}
