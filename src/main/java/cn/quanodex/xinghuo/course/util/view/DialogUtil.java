/*
 * Shows dialogs only when the context is a live Activity. Builds an untitled dialog that fills the
 * screen width, wraps its content height, sits at the bottom of the screen and animates with a
 * style resource.
 */
package cn.quanodex.xinghuo.course.util.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.quanodex.xinghuo.course.R;

public class DialogUtil {

    /**
     * Any non-Activity context or a finishing activity returns false. isDestroyed is checked only
     * on API 17 and up, where it exists; older versions accept any activity that is not finishing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean canShowDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed()) {
                        return true;
                    }
                } else return true;
            }
        }
        return false;
    }

    /**
     * 底部进入退出的dialog
     */
    public static Dialog showBottomDialog(Context context, View targetView, boolean cancledOnTouchOutside) {
        // Stays null when the dialog cannot be shown, so callers must check it.
        Dialog dialog = null;
        if(canShowDialog(context)){
            dialog = new Dialog(context);
            dialog.setCanceledOnTouchOutside(cancledOnTouchOutside);
            // Window features must be requested before content is set, so this comes before
            // setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(targetView);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.gravity = Gravity.BOTTOM ;
            window.setWindowAnimations(R.style.animation_bottom_dialog_style);
            // Replaces the default dialog background with an empty color drawable.
            window.setBackgroundDrawable(new ColorDrawable());
            // Writing the attributes back makes the width, height and gravity changes take effect.
            window.setAttributes(localLayoutParams);
            dialog.show();
        }
        return dialog;
    }
}
