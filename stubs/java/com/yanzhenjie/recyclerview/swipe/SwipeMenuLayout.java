// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): an item that slides its
// content to the left to uncover the buttons of its right-hand menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's layout, which can open a swipe menu on either side, this stub builds and
 * slides only the right-hand menu.
 */
class SwipeMenuLayout extends FrameLayout implements Closeable {
    private static final int RIGHT_DIRECTION = -1;

    private final View mContent;
    private final LinearLayout mMenu;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;

    SwipeMenuLayout(final SwipeMenuRecyclerView list, View content, SwipeMenu rightMenu) {
        super(list.getContext());
        Context context = list.getContext();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        int height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mMenu = new LinearLayout(context);
        for (int i = 0; i < rightMenu.items.size(); i++) {
            final int menuPosition = i;
            SwipeMenuItem item = rightMenu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            if (item.imageRes != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = list.getSwipeMenuItemClickListener();
                    RecyclerView.ViewHolder holder = list.findContainingViewHolder(SwipeMenuLayout.this);
                    if (listener != null && holder != null) {
                        // The direction is always the right-hand one, because no left-hand menu is
                        // built here.
                        listener.onItemClick(SwipeMenuLayout.this, holder.getAdapterPosition(), menuPosition,
                                RIGHT_DIRECTION);
                    }
                }
            });
            mMenu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(mMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END));
        mContent = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void slideTo(float translation, boolean animate) {
        float x = Math.max(-mMenu.getWidth(), Math.min(0, translation));
        if (animate) {
            mContent.animate().translationX(x).setDuration(200).start();
        } else {
            mContent.setTranslationX(x);
        }
    }

    @Override
    public void smoothCloseMenu() {
        slideTo(0, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = mContent.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                slideTo(mStartTranslation + ev.getX() - mDownX, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean open = -mContent.getTranslationX() > mMenu.getWidth() / 2f;
                slideTo(open ? -mMenu.getWidth() : 0, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
