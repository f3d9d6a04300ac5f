/*
 * Builds one read-only "label: value" row from a template form field, or from a plain key and
 * value. The row fills the parent's width, has a fixed height and a white background. A "textq"
 * field shows its commas as tildes. Any other field can show its value in red.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.app.utils.StringUtils;

public class ReadTemplate extends RelativeLayout {

    /**
     * Both fields are set by findView from the inflated row layout.
     */
    TextView lable, value;

    private void findView(View mainView) {
        lable = (TextView) mainView.findViewById(R.id.lable);
        value = (TextView) mainView.findViewById(R.id.value);
    }

    /**
     * With a single argument the row uses the standard 31dp height and the normal text colour.
     */
    public ReadTemplate(Context context, TemplateFormValueEntity templateFormValueEntity) {
        this(context, templateFormValueEntity, false);
    }

    public ReadTemplate(Context context, TemplateFormValueEntity templateFormValueEntity, boolean nomarign) {
        this(context, templateFormValueEntity, nomarign, false);
    }

    public ReadTemplate(Context context, TemplateFormValueEntity templateFormValueEntity, boolean nomarign, boolean isSpannable) {
        super(context);
        // The height is converted from dp, 20 with nomarign and 31 without, and the layout
        // inflated below is chosen by the same flag.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, nomarign ? 20 : 31)));
        setBackgroundColor(getContext().getResources().getColor(R.color.wffffff));
        View mainView = inflate(context, nomarign ? R.layout.item_template_read_nomarign : R.layout.item_template_read, this);
        findView(mainView);
        // A full-width colon is appended to the field name, so "Age" shows as "Age：".
        lable.setText(templateFormValueEntity.getFieldName() + "：");
        // For type "textq" every comma in the default value becomes "~", for example "10,20" is
        // shown as "10~20", and isSpannable is ignored.
        if (StringUtils.isEquals("textq", templateFormValueEntity.getType())) {
            String temp = templateFormValueEntity.getDefaultValue().replace(",", "~");
            value.setText(temp);
        } else {
            // isSpannable only turns the value text red. The text itself is set the same way
            // either way.
            if (isSpannable)
            {
                value.setTextColor(getContext().getResources().getColor(R.color.AnezRed));
            }
            value.setText(templateFormValueEntity.getDefaultValue());

        }
    }

    /**
     * Used for ad-hoc pairs that have no form entity, always with the standard layout and 31dp
     * height.
     */
    public ReadTemplate(Context context, String key, String valueStr) {
        super(context);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 31)));
        setBackgroundColor(getContext().getResources().getColor(R.color.wffffff));
        View mainView = inflate(context, R.layout.item_template_read, this);
        findView(mainView);
        lable.setText(key + "：");
        value.setText(valueStr);
    }

}
