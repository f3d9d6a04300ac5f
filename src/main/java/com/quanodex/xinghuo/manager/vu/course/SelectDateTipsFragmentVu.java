/*
 * Holds the views of a date-range selector: today, week and month radio buttons, left and right
 * arrow buttons, and a date label. setLayoutFlag stores a flag that getResouceId uses to pick the
 * layout. setRadioGroupListener binds the three buttons into one RadioButtonGroup.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prileria.layouts.BorderLinearLayout;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BaseVuImp;

public class SelectDateTipsFragmentVu extends BaseVuImp {
    public RadioButton todayRdb;
    public RadioButton weekRdb;
    public RadioButton monthRdb;
    public ImageButton btnLeft;
    public TextView datetTipsTv;
    public ImageButton rightBtn;
    /**
     * Read by getResouceId: 2 picks the tips layout, and every other value picks the plain layout.
     */
    private int flag;
    BorderLinearLayout contentLayout;

    @Override
    protected void findView(View parent) {
        todayRdb = (RadioButton) parent.findViewById(R.id.todayRdb);
        weekRdb = (RadioButton) parent.findViewById(R.id.weekRdb);
        monthRdb = (RadioButton) parent.findViewById(R.id.monthRdb);
        btnLeft = (ImageButton) parent.findViewById(R.id.btn_left);
        datetTipsTv = (TextView) parent.findViewById(R.id.datetTipsTv);
        rightBtn = (ImageButton) parent.findViewById(R.id.right_btn);
        contentLayout = (BorderLinearLayout) parent.findViewById(R.id.contentLayout);
    }

    /**
     * Must be called before getResouceId is queried; otherwise the default 0 gives the plain
     * layout.
     */
    public void setLayoutFlag(int layout) {
        flag = layout;
    }

    /**
     * Needs findView to have run so the buttons are non-null. The group is not stored in a field.
     * All three buttons share one per-button listener, and the group-level listener receives the
     * group's changes.
     */
    public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener listener, CompoundButton.OnCheckedChangeListener otocheckedlistener) {
        RadioButtonGroup radioButtonGroup = new RadioButtonGroup();
        radioButtonGroup.setOnChangeListener(listener);
        radioButtonGroup.add(todayRdb, otocheckedlistener);
        radioButtonGroup.add(weekRdb, otocheckedlistener);
        radioButtonGroup.add(monthRdb, otocheckedlistener);
    }

    @Override
    protected void initView() {
        findView(view);
    }


    @Override
    public int getResouceId() {
        int layoutId;
        // For example, flag 2 gives the tips variant, while 0, 1, 3 or any other value gives the
        // plain layout.
        switch (flag) {
            case 2:
                layoutId = R.layout.fragment_yy_mm_dd_select_layout_tips;
                break;
            case 1:
            case 3:
                layoutId = R.layout.fragment_yy_mm_dd_select_layout;
                break;
            default:
                layoutId = R.layout.fragment_yy_mm_dd_select_layout;
                break;
        }
        return layoutId;
    }
}
