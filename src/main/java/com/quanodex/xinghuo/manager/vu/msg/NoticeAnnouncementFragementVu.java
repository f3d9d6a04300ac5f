/*
 * Builds the notice-announcement list screen on the shared list delegate. It supplies a
 * NoticeAnnouncementAdapter, the selectable list layout and a title bar with a function image
 * button. The function-button methods and the selection toggle read fields that findView fills, so
 * findView must run before either is used. setSelectAllLayoutVisibility switches selection mode on
 * and off: each call fades the select-all bar in or out, swaps the function button icon, sets the
 * select type on every loaded message and refreshes the adapter. It then flips btnflag so the next
 * call does the opposite.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.MarkableXhMessageItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NoticeAnnouncementAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.AnimationUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

import java.util.List;

public class NoticeAnnouncementFragementVu extends ICommonListVuDelegate2<MarkableXhMessageItem> {

   public BorderRippleViewImageButton ctbBtnFunc;
    public SmoothCheckBox scb;

    public BorderRelativeLayout selectAllLayout;
    public BorderRippleViewButton deleteItemButton;
    public TextView selectCountTips;

    @Override
    protected void findView(View view) {
        // Every field bound below stays null until this runs, and the toggle and banner methods
        // dereference ctbBtnFunc and selectAllLayout directly.
        super.findView(view);
        scb = (SmoothCheckBox) view.findViewById(R.id.scb);
        ctbBtnFunc = (BorderRippleViewImageButton) view.findViewById(R.id.ctb_btn_func);
        deleteItemButton = (BorderRippleViewButton) view.findViewById(R.id.deleteItemButton);
        selectAllLayout = (BorderRelativeLayout) view.findViewById(R.id.selectAllLayout);
        selectCountTips = (TextView) view.findViewById(R.id.selectCountTips);
    }

    @Override
    protected int bannberLayout() {
        return R.layout.c_titlebar_imgbtn_func;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Runs after the parent's content setup, then paints the progress container light gray
        // behind the list.
        progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
    }

    /**
     * The title bar calls into this object. The back and title methods look their views up in view
     * on each call, while the two function-button methods reuse ctbBtnFunc and so need findView to
     * have run.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctb_btn_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_btn_back.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView currentTiTle = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            currentTiTle.setText(textStr);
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

    @Override
    public UpdateItemRecyclerViewAdapter<MarkableXhMessageItem> getRecylerViewAdapter(Context context) {
        return new NoticeAnnouncementAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list_select;
    }


    // 切换全选栏的显示状态，并同步每条消息的选择模式
    public boolean btnflag = true;
    /**
     * With btnflag true, the first call fades the bar in over 500 ms, shows guanbisousuo_1, marks
     * every item selectable and leaves btnflag false. The second call reverses all four steps and
     * sets btnflag back to true.
     */
    public void setSelectAllLayoutVisibility() {
        if (this.btnflag) {
            // The animation callbacks do nothing and return false.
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
            // Only items already returned by getAllData are marked; notifyDataSetChanged makes the
            // visible rows rebind with the new select type.
            List<MarkableXhMessageItem> allDatas = getAllData();
            for (MarkableXhMessageItem item : allDatas) {
                item.xhMessageI.setSelectType(true);
            }
            getAdapter().notifyDataSetChanged();
        } else {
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
            List<MarkableXhMessageItem> currentItemdata = getAllData();
            for (MarkableXhMessageItem item : currentItemdata) {
                item.xhMessageI.setSelectType(false);
            }
            getAdapter().notifyDataSetChanged();
        }
        // The flip comes after both branches, so btnflag always names the action the next call
        // will take.
        this.btnflag = !this.btnflag;
    }


    /**
     * Forces the exit branch whatever the current state. With btnflag false, the call fades the
     * bar out, restores the lajitong icon and clears the select type on every item. It leaves
     * btnflag true, so the next toggle enters selection mode again.
     */
    public void resetSelectAllLayoutUi() {
        btnflag=false;
        setSelectAllLayoutVisibility();
    }


}
