/*
 * A FrameLayout that only stores three flags through its setters; its layout and drawing are those
 * of FrameLayout.
 */
package com.quanodex.ecdemo.ui.chatting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The box of the chat screen over its message list, which can be pulled down for older messages;
 * the chat screen says whether its top view starts set up, whether a pull at the top may refresh
 * once it is closed, and whether a bottom view shows without scrolling.
 */
public class ECPullDownView extends FrameLayout {

    /**
     * Defaults: the top view is not initialised, refresh after closing the top is allowed, and the
     * bottom view shows without scrolling.
     */
    private boolean topViewInitialize;
    private boolean closeTopAllowRefersh = true;
    private boolean hasbottomViewWithoutscroll = true;

    public ECPullDownView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML.
     */
    public ECPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopViewInitialize(boolean initialize) {
        this.topViewInitialize = initialize;
    }

    public void setIsCloseTopAllowRefersh(boolean allow) {
        this.closeTopAllowRefersh = allow;
    }

    public void setHasbottomViewWithoutscroll(boolean has) {
        this.hasbottomViewWithoutscroll = has;
    }
}
