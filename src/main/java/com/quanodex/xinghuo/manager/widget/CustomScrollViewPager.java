/*
 * Restricts which horizontal drags a ViewPager honours. onTouchEvent and onInterceptTouchEvent
 * both ask IsSwipeAllowed first; on a blocked drag they return true, swallowing the gesture so
 * neither the pager nor its children act on it. ACTION_DOWN records the starting x that later
 * moves are compared against, and setAllowedSwipeDirection switches the rule, which starts as all.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {

    private final String TAG = "CustomScrollViewPager";

    public enum SwipeDirection {
        all, left, right, none;
    }

    private float initialXValue;

    private SwipeDirection direction = SwipeDirection.all;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不允许的方向上直接消费事件
        if (this.IsSwipeAllowed(ev)) {
            // Allowed gestures reach normal ViewPager paging.
            return super.onTouchEvent(ev);
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.IsSwipeAllowed(ev)) {
            return super.onInterceptTouchEvent(ev);
        }

        // Intercepting a blocked move takes the gesture away from child views as well as from
        // paging.
        return true;
    }

    /**
     * left and right restrict movement in one direction, none blocks every move, and all lets
     * every move through. Distance is measured from the last ACTION_DOWN position.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        //按下时记录起始位置,return true
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.initialXValue = event.getX();
            return true;
        }

        //处理事件
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                // Down at x = 300 then a move to 250 gives diffX = -50, blocked under left; a move
                // to 350 gives +50, blocked under right.
                float diffX = event.getX() - this.initialXValue;
                if (this.direction == SwipeDirection.none) {
                    return false;
                } else if (diffX > 0 && this.direction == SwipeDirection.right) {
                    return false;
                } else if (diffX < 0 && this.direction == SwipeDirection.left) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Up, cancel and other actions always pass, as does a move with diffX of exactly 0.
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

}
