/*
 * Colours one range of a string with the text view's default link colour by wrapping the text in a
 * spannable before setting it.
 */
package cn.quanodex.xinghuo.course.util.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text with a part in the link colour.
 */
public class TextViewUtil {

    /** Shows the text with the characters from start to end in the view's link colour. */
    public static void showTextViewLinkColor(TextView textView, String text, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // A range outside the text or an empty range, such as start 3 and end 3, shows the text
        // uncoloured rather than passing bad bounds to setSpan.
        if (start >= 0 && end <= text.length() && start < end) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the coloured range.
            ssb.setSpan(new ForegroundColorSpan(textView.getLinkTextColors().getDefaultColor()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }
}
