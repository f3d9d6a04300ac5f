/*
 * Dialog whose window width is set to a fraction of the screen width, 0.9 by default, with height
 * wrapping its content; the size is applied each time the dialog attaches to its window.
 */
package calsadex.app.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * 固定宽度窗口
 */

public class FixedWidthDialog extends Dialog {

    /**
     * Only the three-argument constructor changes this; values above 1 would make the window wider
     * than the screen.
     */
    private float perwith = 0.9F;// 宽度占屏幕的百分比

    public FixedWidthDialog(Context context) {
        super(context);
    }

    public FixedWidthDialog(Context context, int theme) {
        super(context, theme);
    }

    public FixedWidthDialog(Context context, int theme,float perwith) {
        super(context, theme);
        this.perwith=perwith;
    }

    public FixedWidthDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        adjustWidth();
        super.onAttachedToWindow();
    }

    private void adjustWidth() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With a 1000-pixel screen width and the default 0.9, the width becomes 900; the cast
        // drops any fraction.
        lp.width = (int) (JoyeEnvironment.Instance.getScreenWidth() * perwith);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
