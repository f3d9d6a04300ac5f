/*
 * Builds a page whose content is a RadioGroup of two buttons, labelled branch company and campus,
 * under a title bar with back and function buttons. onCreateContentView inflates the content and
 * binds group. setRadioGroupListener then takes the group's first two children, sets their labels
 * and registers both with a new RadioButtonGroup that carries the caller's listeners. The checked
 * setters and BannerOnePageImpl act on these widgets afterwards.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * Description : 视图类
 */
public class ConsumeFragmentVu extends BannerOnePageVu {
    /**
     * RadioGroup
     */
    public RadioGroup group;
    /**
     * 布局中的第一个RadioButton，表示分公司
     */
    private RadioButton radioButtonOneToOne;
    /**
     * 布局中的第二个RadioButton，表示校区
     */
    private RadioButton radioButtonOneToMany;

    protected void findView(View view) {
        group = (RadioGroup) view.findViewById(R.id.radioGroup);
    }

    /**
     * 设置第一个RadioButton选中
     */
    public void setFirstBtnChecked() {
        // radioButtonOneToOne and radioButtonOneToMany are assigned only in setRadioGroupListener,
        // so that method must run before either checked setter. The other button is unchecked
        // before this one is checked.
        radioButtonOneToMany.setChecked(false);
        radioButtonOneToOne.setChecked(true);
    }

    /**
     * 设置第二个RadioButton选中
     */
    public void setSecondBtnChecked() {
        radioButtonOneToOne.setChecked(false);
        radioButtonOneToMany.setChecked(true);
    }

    public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener iCheckListener, CompoundButton.OnCheckedChangeListener _OncheckedChangeListener) {
        RadioButtonGroup btnGroup = new RadioButtonGroup();
        btnGroup.setOnChangeListener(iCheckListener);
        // Buttons are taken by child index, so the layout must hold them as the first and second
        // children of radioGroup.
        radioButtonOneToOne = (RadioButton) group.getChildAt(0);
        radioButtonOneToOne.setText("分公司");
        btnGroup.add(radioButtonOneToOne, _OncheckedChangeListener);

        radioButtonOneToMany = (RadioButton) group.getChildAt(1);
        radioButtonOneToMany.setText("校区");
        btnGroup.add(radioButtonOneToMany, _OncheckedChangeListener);
    }

    public void setRadioGroupCheckInit(){
        // Checks by the ID oneOnOneBtn rather than through the button fields, so it does not
        // depend on setRadioGroupListener having run.
        group.check(R.id.oneOnOneBtn);                              //默认选中第一个
    }

    /**
     * Looks up the title-bar buttons in view on each call instead of keeping them in fields.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl(){
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
        }
    };


    @Override
    public void onCreateContentView(ViewStub stub) {
        stub.setLayoutResource(R.layout.f_emptycontent);
        stub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub stub) {
        stub.setLayoutResource(R.layout.c_titlebar_group_back_func);
        stub.inflate();
    }
}
