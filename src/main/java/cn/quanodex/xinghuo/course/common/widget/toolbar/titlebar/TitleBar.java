/*
 * A LinearLayout that inflates a title-bar layout into itself and keeps handles to its back view,
 * its title text and a RelativeLayout container. Callers set the title, attach a back listener, or
 * push extra views into the container with addMenuItemView. Each constructor runs the same init
 * and never reads the given attributes.
 */
package cn.quanodex.xinghuo.course.common.widget.toolbar.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;

public class TitleBar extends LinearLayout {

    private View mBack;
    private TextView mTitle;
    private RelativeLayout mRootView;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.xinghuo_widget_title_bar_layout, this);
        mBack = findViewById(R.id.common_title_bar_back_btn);
        mTitle = (TextView) findViewById(R.id.common_title_bar_title);
        mRootView = (RelativeLayout) findViewById(R.id.rootview);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * Returns the inner container, so callers can add or arrange views in it directly instead of
     * through addMenuItemView.
     */
    public ViewGroup getParentView() {
        return mRootView;
    }

    /**
     * Keeps the view's own RelativeLayout params, so a caller's sizes and margins survive. Any
     * other params type, or none, is replaced by wrap_content in both directions. Every added view
     * gets the same right-edge and vertical-center rules, so two added views sit at the same spot.
     */
    public void addMenuItemView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        RelativeLayout.LayoutParams viewLayoutParams;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            viewLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
        } else {
            viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(viewLayoutParams);
        mRootView.addView(view);
    }

}
