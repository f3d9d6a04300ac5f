/*
 * Shows and hides views with a view animation, and reports each visibility change to VdsAgent.
 * Every show method acts only when the view is not VISIBLE, and every hide method only when it is
 * VISIBLE. Repeated calls therefore do not restart the animation. The fade methods and out leave
 * the view INVISIBLE, so it keeps its layout space. The slide-out methods use GONE, which gives
 * the space up. In each method the animation starts first, then setVisibility is called, then
 * VdsAgent is given the same constant.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.R;

/**
 * 动画工具类
 */
public class AnimationUtil {
    /**
     * Both INVISIBLE and GONE pass this check, so the method also reshows a view that
     * slideOutBottom or slideOutTop has hidden.
     */
    public static void fadeIn(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_fade_in));
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }

    }

    /**
     * Ends at INVISIBLE rather than GONE, so the surrounding layout does not shift after the fade;
     * a view that is already INVISIBLE or GONE is left as it is, with no animation.
     */
    public static void fadeOut(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_fade_out));
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        }
    }

    /**
     * anim must be an animation resource id; AnimationUtils.loadAnimation throws
     * Resources.NotFoundException for an id it cannot load as an animation.
     */
    public static void in(Context context, View view, int anim) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, anim));
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Like fadeOut, this ends at INVISIBLE, so the caller's exit animation plays over space the
     * view still holds.
     */
    public static void out(Context context, View view, int anim) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, anim));
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        }
    }

    public static void slideInBottom(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_bottom));
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Ends at GONE, so siblings can take the freed space; slideInBottom can reshow the view
     * because GONE also fails its VISIBLE check.
     */
    public static void slideOutBottom(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_bottom));
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }

    public static void slideInTop(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_top));
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Works like slideOutBottom but uses the top slide resource, and ends at GONE as well.
     */
    public static void slideOutTop(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_top));
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }
}
