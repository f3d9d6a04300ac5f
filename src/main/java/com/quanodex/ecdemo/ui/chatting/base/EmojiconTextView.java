/*
 * A TextView subclass with the three standard constructors, so it can be built in code or inflated
 * from XML, optionally with a default style attribute.
 */
package com.quanodex.ecdemo.ui.chatting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of names and titles in the chat screens (user info, chat title bar); it shows its
 * text as given.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
