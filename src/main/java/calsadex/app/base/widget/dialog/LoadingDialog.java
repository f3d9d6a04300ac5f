/*
 * Builds its content in code: a window with no title and a transparent background, holding a
 * padded, centred ProgressBar.
 */
package calsadex.app.base.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A small round progress shown over the screen while a request runs; by default the back key
 * and a touch outside don't close it. A fixed-width dialog, so screens may hold it as one.
 */
public class LoadingDialog extends FixedWidthDialog {

    public LoadingDialog(Context context) {
        this(context, false);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        // Only the back key follows the cancelable flag; a touch outside never closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A window feature must be requested before any content is set, so this comes before
            // setContentView below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER);
        // 16 dp in pixels, for example 48 at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getContext()));
        setContentView(content);
    }
}
