/*
 * Side filter panel dialog that inflates dialog_choose_request_param and binds its views to public
 * fields through ButterKnife, so a controlling fragment can wire their clicks and values. Each
 * time it is attached to a window it fills the full height at 77% of the screen width, anchored
 * top-right, with its own window animation style.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class TaskChooseRequestParamDialog  extends Dialog {
    @BindView(R.id.ctb_btn_back)
    public BorderRippleViewTextView ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    public BorderRippleViewTextView ctbTitleLabel;
    @BindView(R.id.searchEdit)
    public EditText searchEdit;
    @BindView(R.id.searchLayout)
    public RelativeLayout searchLayout;
    @BindView(R.id.menu_item_txt)
    public TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    public TextView menuItemValue;
    @BindView(R.id.typeLayout)
    public BorderRelativeLayout typeLayout;
    @BindView(R.id.orderValue)
    public TextView orderValue;
    @BindView(R.id.orderLayout)
    public BorderRelativeLayout orderLayout;
    @BindView(R.id.priorityValue)
    public TextView priorityValue;
    @BindView(R.id.priorityLayout)
    public BorderRelativeLayout priorityLayout;

    @BindView(R.id.clearFilter)
    public Button clearFilter;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The size and position are reapplied every time the window attaches, so each show gets
        // the same placement.
        setShowPosition();
    }
    public void setShowPosition(){
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding makes the window width set below the width the content actually gets.
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps integer precision; for example, a 1080-pixel-wide
        // screen gives 1080*77/100 = 83160/100 = 831 pixels, with the fraction truncated.
        wl.width = JoyeEnvironment.Instance.getScreenWidth()*77/100;
        window.setAttributes(wl);
        window.setGravity(Gravity.TOP|Gravity.RIGHT);
        window.setWindowAnimations(R.style.studentfilterDialog); // 添加动画
    }
    public TaskChooseRequestParamDialog(Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_choose_request_param);
        // Binding must follow setContentView so that every @BindView id resolves against the
        // inflated layout.
        ButterKnife.bind(this, this);
    }
}
