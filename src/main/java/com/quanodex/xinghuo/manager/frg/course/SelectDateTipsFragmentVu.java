/*
 * View holder for a date-range selection screen. An int flag picks one of two layouts. Once
 * inflated, the buttons, the radio buttons and the tips text are bound by resource id, and the
 * today, week and month radio buttons can be joined into one group.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prileria.layouts.BorderLinearLayout;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BaseVuImp;

public class SelectDateTipsFragmentVu extends BaseVuImp {
    @BindView(R.id.btn_left)
    public ImageButton btnLeft;
    @BindView(R.id.todayRdb)
    public RadioButton todayRdb;
    @BindView(R.id.weekRdb)
    public RadioButton weekRdb;
    @BindView(R.id.monthRdb)
    public RadioButton monthRdb;
    @BindView(R.id.datetTipsTv)
    public TextView datetTipsTv;
    @BindView(R.id.right_btn)
    public ImageButton rightBtn;

    /**
     * A value of 2 selects the tips layout. Any other value, including the default 0, selects the
     * plain layout.
     */
    private int flag;

    @BindView(R.id.contentLayout)
    BorderLinearLayout contentLayout;

    /**
     * Must be called before the layout id is read, or the default layout is used.
     */
    public void setLayoutFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The group-level change listener goes to the group, and clistener is attached to each of the
     * three buttons. Each call builds a new group.
     */
    public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener onChangeListener,CompoundButton.OnCheckedChangeListener clistener){
        RadioButtonGroup group = new RadioButtonGroup();
        group.setOnChangeListener(onChangeListener);
        group.add(todayRdb,clistener);
        group.add(weekRdb,clistener);
        group.add(monthRdb,clistener);
    }

    @Override
    protected void initView() {
        // Binding needs the inflated view, so it happens here rather than at construction.
        ButterKnife.bind(this, view);
    }

    @Override
    public int getResouceId() {
        // Example: flag 2 returns the tips layout, and flag 0 or 1 returns the plain one.
        switch (flag){
            case 2:
                return R.layout.fragment_yy_mm_dd_select_layout_tips;
            default:
                return R.layout.fragment_yy_mm_dd_select_layout;
        }
    }
}
