/*
 * Builds a filter dialog from a fixed layout and exposes its views as public fields for the caller
 * to fill in and wire up. The constructor applies the dialog2 style, sets the content and then
 * runs findView, in that order, because findViewById only searches content already set. Each time
 * the window is attached, setShowPosition turns it into a full-height panel on the right edge.
 */
package com.quanodex.oa.fragment;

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

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.scanlibrary.R;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * 查询参数选择
 */
public class TaskChooseRequestParamDialog extends Dialog {

    public BorderRippleViewTextView ctbBtnBack;

    public BorderRippleViewTextView ctbTitleLabel;

    public TextView menuItemTxt;

    public TextView menuItemValue;
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    public Button clearFilter;
    public BorderRelativeLayout typeLayout;
    public TextView orderValue;
    public BorderRelativeLayout orderLayout;
    public TextView priorityValue;
    public BorderRelativeLayout priorityLayout;
    public BorderRelativeLayout schoolLay;
    public TextView schoolValue;
    public BorderRelativeLayout companyLay;
    public TextView companyValue;
    /**
     * A view missing from the layout leaves its field null, since findViewById returns null and
     * casting null succeeds; the back and title ids come from the scanlibrary R class, the rest
     * from the manager R class.
     */
    private void findView() {
        ctbBtnBack = (BorderRippleViewTextView) findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (BorderRippleViewTextView) findViewById(R.id.ctb_title_label);
        menuItemTxt = (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.menu_item_txt);
        menuItemValue = (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.menu_item_value);
        searchEdit = (EditText) findViewById(com.quanodex.xinghuo.manager.R.id.searchEdit);
        searchLayout = (RelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.searchLayout);
        clearFilter = (Button) findViewById(com.quanodex.xinghuo.manager.R.id.clearFilter);
        typeLayout = (BorderRelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.typeLayout);
        orderValue= (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.orderValue);
        orderLayout= (BorderRelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.orderLayout);
        priorityValue= (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.priorityValue);
        priorityLayout= (BorderRelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.priorityLayout);
        schoolValue= (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.school_name_value);
        schoolLay= (BorderRelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.school_lay);

        companyValue= (TextView) findViewById(com.quanodex.xinghuo.manager.R.id.company_name_value);
        companyLay= (BorderRelativeLayout) findViewById(com.quanodex.xinghuo.manager.R.id.company_lay);

    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so showing the dialog again reapplies its size and position.
        setShowPosition();
    }

    public void setShowPosition() {
        Window dialogWindow = getWindow();
        View rootView = dialogWindow.getDecorView();
        // Clears the decor view's padding so the panel's size is set only by the layout params
        // below.
        rootView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = JoyeEnvironment.Instance.getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Width is 77% of the screen width in integer arithmetic, multiplied before dividing: a
        // 1080 px screen gives 1080 * 77 = 83160, then / 100 = 831, where dividing first would
        // give 10 * 77 = 770.
        lp.width = screenWidth * 77 / 100;
        dialogWindow.setAttributes(lp);
        // Pins the window to the top-right corner; with full height it covers the right side of
        // the screen.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setWindowAnimations(com.quanodex.xinghuo.manager.R.style.studentfilterDialog);
    }

    public TaskChooseRequestParamDialog(Context context) {
        super(context, com.quanodex.xinghuo.manager.R.style.dialog2);
        setContentView(com.quanodex.xinghuo.manager.R.layout.dialog_choose_request_param);
        findView();
    }




}
