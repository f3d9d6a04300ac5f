/*
 * Wraps a menu row view and the title TextView found inside it by R.id.menu_item_txt, offering
 * setters for text, colour, size, compound drawable, visibility and click handling. Most setters
 * return this so calls can be chained; setBackgroundResource, setLayoutParams and the border and
 * drawable setters return void. Border methods act only when the row is a BorderRelativeLayout or
 * BorderLinearLayout and do nothing for other views. The ripple listener overload likewise applies
 * only to a BorderRippleViewRelativeLayout. The row must contain a view with that id, otherwise
 * tvTitle stays null and every title setter fails with a NullPointerException.
 */
package com.quanodex.xinghuo.manager.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quanodex.xinghuo.manager.R;

/**
 * 一个角色的菜单item基类 统称DM Delegate Menu 委托菜单项
 */
public class DelegateMenuItemBase {

    public View getParentView() {
        return parentView;
    }

    /**
     * Protected so subclasses can work on the row directly.
     */
    protected View parentView;
    private TextView tvTitle;

    public DelegateMenuItemBase(View parentView) {
        this.parentView = parentView;
        // Class.cast throws ClassCastException if the found view is not a TextView, and passes a
        // missing view through as null.
        tvTitle = TextView.class.cast(parentView.findViewById(R.id.menu_item_txt));
    }

    public DelegateMenuItemBase(View parentView, int titileRes) {
        this.parentView = parentView;
        tvTitle = TextView.class.cast(parentView.findViewById(R.id.menu_item_txt));
        // The int overload treats the argument as a string resource id.
        tvTitle.setText(titileRes);

    }

    /**
     * 设置控件的title
     * 
     * @param titileRes
     */
    public DelegateMenuItemBase(View parentView, String titileRes) {
        this.parentView = parentView;
        tvTitle = TextView.class.cast(parentView.findViewById(R.id.menu_item_txt));
        tvTitle.setText(titileRes);
    }

    /**
     * 设置控件的可见性
     * 
     * @param visibility
     * @return 链式方式调用
     */
    public DelegateMenuItemBase setVisibility(int visibility) {
        parentView.setVisibility(visibility);
        // Reports the visibility change to the GrowingIO VdsAgent after applying it, so the row's
        // visibility and that record stay in step.
        VdsAgent.onSetViewVisibility(parentView, visibility);
        return this;
    }

    /**
     * 设置控件的title
     * 
     * @param titileRes
     * @return 链式方式调用
     */
    public DelegateMenuItemBase title(int titileRes) {
        tvTitle.setText(titileRes);
        return this;
    }

    /**
     * 设置控件的左边图片
     * 
     * @param titileRes
     * @param left 图片与文字的间距
     * @return 链式方式调用
     */
    public DelegateMenuItemBase titleDrawableLeft(int titileRes, int left) {
        Drawable drawable = tvTitle.getResources().getDrawable(titileRes);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have empty bounds and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        // Gap in pixels between the icon and the text.
        tvTitle.setCompoundDrawablePadding(left);
        return this;
    }

    /**
     * 设置控件的title
     * 
     * @param title
     * @return 链式方式调用
     */
    public DelegateMenuItemBase title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public DelegateMenuItemBase titleSizeColor(float size, int color) {
        // TextView.setTextSize(float) reads the value as scaled pixels.
        tvTitle.setTextSize(size);
        tvTitle.setTextColor(color);
        return this;
    }

    /***
     * 设置标题文字颜色
     * 
     * @param color
     * @return 链式方式调用
     */
    public DelegateMenuItemBase color(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * 给控件设置点击事件
     * 
     * @param clickListener
     * @return 链式方式调用
     */
    public DelegateMenuItemBase setOnClickListener(View.OnClickListener clickListener) {
        // Clicks are handled on the whole row rather than only on the title.
        parentView.setOnClickListener(clickListener);

        return this;
    }

    /**
     * 给控件设置点击事件
     * 
     * @param clickListener
     * @return 链式方式调用
     */
    public DelegateMenuItemBase setOnClickListener(BorderRippleViewRelativeLayout.OnRippleCompleteListener clickListener) {
        // Any other row type ignores the listener, yet the call still returns this so a chain
        // keeps going.
        if (parentView instanceof BorderRippleViewRelativeLayout) {
            BorderRippleViewRelativeLayout r = (BorderRippleViewRelativeLayout) parentView;
            r.setOnRippleCompleteListener(clickListener);
        }

        return this;
    }

    /**
     * 设置背景
     * 
     * @param resid
     */
    public void setBackgroundResource(int resid) {
        parentView.setBackgroundResource(resid);
    }

    /**
     * 设置布局参数
     * 
     * @param params
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        parentView.setLayoutParams(params);
    }

    /**
     * 
     * <方法摘要> 底部线 左间距
     * 
     * @参数 @param itemDividePaddingLeft
     * @返回值 void
     */
    public void setBorderBottomPaddingLeft(int itemDividePaddingLeft) {
        // Views of any other type ignore the call.
        if (parentView instanceof BorderRelativeLayout) {
            BorderRelativeLayout view = (BorderRelativeLayout) parentView;
            view.setBorderBottomPaddingLeft(itemDividePaddingLeft);
        } else if (parentView instanceof BorderLinearLayout) {
            BorderLinearLayout view = (BorderLinearLayout) parentView;
            view.setBorderBottomPaddingLeft(itemDividePaddingLeft);
        }
    }

    /**
     * 
     * <方法摘要> 底部线，左右间距
     * 
     * @参数 @param paddingLeftSize
     * @参数 @param paddingRightSize
     * @返回值 void
     */
    public void setBorderBottomPaddingLeftAndRightSize(int paddingLeftSize, int paddingRightSize) {
        // Left and right insets are set together, so the same type check covers both.
        if (parentView instanceof BorderRelativeLayout) {
            BorderRelativeLayout view = (BorderRelativeLayout) parentView;
            view.setBorderBottomPaddingLeft(paddingLeftSize);
            view.setBorderBottomPaddingRight(paddingRightSize);
        } else if (parentView instanceof BorderLinearLayout) {
            BorderLinearLayout view = (BorderLinearLayout) parentView;
            view.setBorderBottomPaddingLeft(paddingLeftSize);
            view.setBorderBottomPaddingRight(paddingRightSize);
        }
    }

    /**
     * 
     * <方法摘要> 底部线 右间距
     * 
     * @参数 @param paddingRight
     * @返回值 void
     */
    public void setBorderBottomPaddingRight(int paddingRight) {
        if (parentView instanceof BorderRelativeLayout) {
            BorderRelativeLayout view = (BorderRelativeLayout) parentView;
            view.setBorderBottomPaddingRight(paddingRight);
        } else if (parentView instanceof BorderLinearLayout) {
            BorderLinearLayout view = (BorderLinearLayout) parentView;
            view.setBorderBottomPaddingRight(paddingRight);
        }

    }

    /**
     * 
     * <方法摘要> 设置边框、边框宽度和颜色
     * 
     * @参数 @param borders
     * @返回值 void
     */
    public void setBorders(int borders, int width, int color) {
        // Sets which sides get borders, then their width and colour, only for the two border
        // layout types.
        if (parentView instanceof BorderRelativeLayout) {
            BorderRelativeLayout v = (BorderRelativeLayout) parentView;
            v.setBorders(borders);
            v.setBorderWidth(width);
            v.setBorderColor(color);
        } else if (parentView instanceof BorderLinearLayout) {
            BorderLinearLayout v = (BorderLinearLayout) parentView;
            v.setBorders(borders);
            v.setBorderWidth(width);
            v.setBorderColor(color);
        }
    }

    /**
     * 
     * <方法摘要> TextView图片，位置由orientation决定
     * 
     * @参数 @param titileRes
     * @参数 @param orientation 2:左 8:上 22:右 4:下
     * @返回值 void
     */
    public void setTitleDrawable(int titileRes, int orientation) {
        Drawable drawable = tvTitle.getResources().getDrawable(titileRes);
        // Bounds are fixed before choosing a side because setCompoundDrawables draws with them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // An orientation outside the four listed values loads the drawable but sets nothing,
        // leaving the existing compound drawables unchanged.
        switch (orientation) {
        case 2:
            // Each case puts the icon on one side and clears the other three.
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            break;
        case 8:
            tvTitle.setCompoundDrawables(null, drawable, null, null);
            break;
        case 22:
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            break;
        case 4:
            tvTitle.setCompoundDrawables(null, null, null, drawable);
            break;
        }
    }
}
