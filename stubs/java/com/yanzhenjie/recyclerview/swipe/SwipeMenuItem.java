// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): one menu button.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * The library's menu button also takes a text size and a weight, which this stub does not offer.
 */
public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    int imageRes;
    String text;
    int textColor = 0xFF000000;
    int width = -2;
    int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.imageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
