/*
 * Builds a drop-down popup with four HR menu entries and dims the host Activity's window while it
 * is open. Showing and dismissing both call toggleBright, which animates the window alpha and
 * flips the bright flag when each run ends, so the two calls must alternate for dimming and
 * restoring to pair up. A tapped entry hands the matching address from HRUrlConfig to the
 * registered listener, then dismisses the popup.
 */
package com.quanodex.xinghuo.manager.utils;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.R;

public class HrMenuPopWindow implements View.OnClickListener{


    private Activity context;

    private View vacation;
    private View check;
    private View overTime;
    private View business;

    private final PopupWindow mPopupWindow;

    private final AnimUtil animUtil;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1.0f;
    private static final long DURATION = 200L;
    /**
     * Last alpha applied to the window. The bright field records the direction of the next toggle,
     * and false means the next toggle dims.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private MenuClickListener menuClickListener ;

    public HrMenuPopWindow(Activity context) {
        this.context = context;
        mPopupWindow = new PopupWindow(context);
        //初始化动画工具
        animUtil = new AnimUtil();
        // Only builds and configures the popup; nothing is shown until showAsDropDown is called.
        showPop();
    }

    private void showPop(){
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_add,null);
        mPopupWindow.setContentView(contentView);

        // 设置宽度
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置高度
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置背景色 这里设置透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        //设置这个的话需要同时在onDismissListener 的回调中进行处理
        mPopupWindow.setOutsideTouchable(true);

        //暗背景 在这里处理
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including an outside touch or an item tap, runs the opposite
                // animation so the window is restored.
                toggleBright();
            }
        });
        vacation = contentView.findViewById(R.id.ll_vacation);
        check = contentView.findViewById(R.id.ll_check);
        overTime = contentView.findViewById(R.id.ll_overTime);
        business = contentView.findViewById(R.id.ll_business);

        vacation.setOnClickListener(this);
        check.setOnClickListener(this);
        overTime.setOnClickListener(this);
        business.setOnClickListener(this);

    }

    /**
     * The horizontal offset is half the difference between the anchor and popup widths. The popup
     * width was set to WRAP_CONTENT (-2), so a 300px anchor gives |(300 - (-2)) / 2| = 151.
     */
    public void showAsDropDown(View v){
        //获得ui的宽度
        int paddingX = Math.abs((v.getWidth() - mPopupWindow.getWidth()) / 2);
        mPopupWindow.showAsDropDown(v, paddingX, 0);
        VdsAgent.showAsDropDown(mPopupWindow,v,paddingX, 0);
        toggleBright();
    }

    /**
     * 屏幕开启或关闭
     */
    public void toggleBright() {
        //三个参数分别为 起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA,END_ALPHA,DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处调用背景变暗的方法
                //具体使用根据需求是调节Alpha 还是 Dim
                bgAlpha = bright == false ? (START_ALPHA + END_ALPHA - progress) : progress;
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;

            }
        });
        animUtil.startAnimator();
    }


    //设置屏幕透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole Activity window, not the popup, and sets FLAG_DIM_BEHIND
        // on it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0

        context.getWindow().setAttributes(lp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        /**
         * 上面的设置主要是改变背景的透明度，这样就实现了使用popWindow时背景变暗的效果
         */
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each entry reports its own HRUrlConfig address only when a listener is set, but
        // dismisses the popup either way.
        switch (v.getId()){
            case R.id.ll_vacation:
                if(menuClickListener!=null){
                    menuClickListener.menuClick(HRUrlConfig.getIns().getHr_vacation());}
                mPopupWindow.dismiss();
                break;
            case R.id.ll_check:
                if(menuClickListener!=null){
                    menuClickListener.menuClick(HRUrlConfig.getIns().getHr_check());}
                mPopupWindow.dismiss();
                break;
            case R.id.ll_overTime:
                if(menuClickListener!=null){
                    menuClickListener.menuClick(HRUrlConfig.getIns().getHr_overtime());}
                mPopupWindow.dismiss();
                break;
            case R.id.ll_business:
                if(menuClickListener!=null){
                    menuClickListener.menuClick(HRUrlConfig.getIns().getHr_travel());}
                mPopupWindow.dismiss();
                break;
        }
    }

    //菜单点击设置
    public void setOnMenuClick(MenuClickListener menuClickListener){
        this.menuClickListener = menuClickListener;
    }

    public interface MenuClickListener{
        void menuClick(String url);
    }
}
