/*
 * Builds a white-backed view that inflates a title layout into itself and shows the given title
 * once, at construction.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

public class OaTitleReadTemplate extends RelativeLayout {

    TextView textTitle;

    public OaTitleReadTemplate(Context context, String title) {
        super(context);
        this.setBackgroundColor(this.getContext().getResources().getColor(R.color.wffffff));
        // Passing this as the root attaches the inflated layout to this view.
        View content = inflate(context, R.layout.item_template_read_nomarign_oa_title, this);
        textTitle = (TextView) content.findViewById(R.id.textTitle);
        textTitle.setText(title);
    }
}
