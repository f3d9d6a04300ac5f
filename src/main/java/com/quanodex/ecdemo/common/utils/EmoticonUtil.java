/*
 * Wraps chat text in a SpannableString so callers can attach spans such as the mute mark.
 */
package com.quanodex.ecdemo.common.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * Text of the chat screens as spannable text, ready for the marks that are set on it (the mute mark
 * of a chat's title).
 */
public class EmoticonUtil {

    private EmoticonUtil() {
    }

    public static SpannableString getTextFormat(Context context, CharSequence text, int textSize) {
        // Null text becomes an empty SpannableString, so callers always get an object to add spans
        // to.
        return new SpannableString(text == null ? "" : text);
    }
}
