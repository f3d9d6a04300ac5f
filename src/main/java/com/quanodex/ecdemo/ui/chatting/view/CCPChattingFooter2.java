/*
 * A LinearLayout with the code and XML constructors and nothing of its own, so it lays out its
 * children as LinearLayout does.
 */
package com.quanodex.ecdemo.ui.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The footer of the chat screen, under the message list.
 */
public class CCPChattingFooter2 extends LinearLayout {

    public CCPChattingFooter2(Context context) {
        super(context);
    }

    public CCPChattingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
