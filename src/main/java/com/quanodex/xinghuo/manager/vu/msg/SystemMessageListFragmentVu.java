/*
 * Shows the system message list with a delete mode. The title-bar function button toggles a
 * select-all bar, and entering or leaving the mode flips the select type of every loaded item and
 * redraws the list. The base class supplies the list, the adapter host and the data; this class
 * supplies the adapter, both layouts and the title-bar controller. btnflag holds the direction of
 * the next toggle.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.SystemMessageListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.MarkableSystemNotReadEntity;
import com.quanodex.xinghuo.manager.utils.AnimationUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

/**
 * 系统消息列表页面 Vu，带全选删除模式
 */

public class SystemMessageListFragmentVu extends ICommonListVuDelegate2<MarkableSystemNotReadEntity> {

    @BindView(R.id.scb)
    public SmoothCheckBox scb;
    @BindView(R.id.ctb_btn_func)
    public BorderRippleViewImageButton ctbBtnFunc;
    @BindView(R.id.deleteItemButton)
    public BorderRippleViewButton deleteItemButton;
    @BindView(R.id.selectAllLayout)
    public BorderRelativeLayout selectAllLayout;
    @BindView(R.id.selectCountTips)
    public TextView selectCountTips;

    /**
     * The base fields are found first, then the five select-mode views are looked up in the same
     * view. An id missing here leaves its field null instead of throwing.
     */
    @Override
    protected void findView(View view) {
        super.findView(view);
        scb = (SmoothCheckBox) view.findViewById(R.id.scb);
        ctbBtnFunc = (BorderRippleViewImageButton) view.findViewById(R.id.ctb_btn_func);
        deleteItemButton = (BorderRippleViewButton) view.findViewById(R.id.deleteItemButton);
        selectAllLayout = (BorderRelativeLayout) view.findViewById(R.id.selectAllLayout);
        selectCountTips = (TextView) view.findViewById(R.id.selectCountTips);
    }

    /**
     * The background colour is set only after the base class has built the content view.
     */
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
    }

    /**
     * true means the next setSelectAllLayoutVisibility call enters select mode. It starts true, so
     * the first toggle shows the bar.
     */
    public boolean btnflag = true;

    /**
     * Forcing the flag to false sends the toggle into its hide branch, which then flips the flag
     * back to true. After a reset the mode is off, and the next toggle turns it on.
     */
    public void resetSelectAllLayoutUi() {
        btnflag = false;
        setSelectAllLayoutVisibility();
    }

    // toggles the select-all bar and the selection mode of all items
    public void setSelectAllLayoutVisibility() {
        // Entering the mode: the bar fades in over 500 ms, the function button shows
        // guanbisousuo_1, every item is marked selectable and the adapter redraws. With no data
        // the loop does nothing.
        if (btnflag) {
            AnimationUtil.fadeInView(selectAllLayout, 500, new AnimationUtil.AnimationListener() {
                @Override
                public boolean onAnimationStart(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationCancel(View view) {
                    return false;
                }
            });
            BannerOnePageImpl.setFuncBtnSrc(R.drawable.guanbisousuo_1);
            for (MarkableSystemNotReadEntity entity : getAllData()) {
                entity.SystemNotReadEntity.setSelectType(true);
            }
            getAdapter().notifyDataSetChanged();

        } else {
            // Leaving the mode reverses each step: the bar fades out over 500 ms, the button shows
            // lajitong, and every item's select type is set to false.
            AnimationUtil.fadeOutView(selectAllLayout, 500, new AnimationUtil.AnimationListener() {
                @Override
                public boolean onAnimationStart(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(View view) {
                    return false;
                }

                @Override
                public boolean onAnimationCancel(View view) {
                    return false;
                }
            });
            BannerOnePageImpl.setFuncBtnSrc(R.drawable.lajitong);
            for (MarkableSystemNotReadEntity entity : getAllData()) {
                entity.SystemNotReadEntity.setSelectType(false);
            }
            getAdapter().notifyDataSetChanged();
        }
        btnflag = !btnflag;
    }

    @Override
    public UpdateItemRecyclerViewAdapter<MarkableSystemNotReadEntity> getRecylerViewAdapter(Context context) {
        return new SystemMessageListAdapter(context);
    }

    @Override
    protected int bannberLayout() {
        return R.layout.c_titlebar_imgbtn_func;
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list_select;
    }

    /**
     * The back-button listener and the title look their views up by id on each call. The
     * function-button overload and setFuncBtnSrc use ctbBtnFunc, which must already be set by
     * findView or by the binding.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            ctbBtnFunc.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setFuncBtnSrc(int res) {
            ctbBtnFunc.setImageResource(res);
        }

    };

}
