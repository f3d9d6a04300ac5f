/*
 * A ProgressDialog set up in one step from a title, a message, the indeterminate and cancelable
 * flags, and a cancel listener. The static show builds one and displays it at once.
 */
package cn.quanodex.xinghuo.course.common.widget.progressBar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The module's waiting dialog: a spinning progress dialog with a message.
 */
public class KProgressDialog extends ProgressDialog {

    public KProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        // Each setting goes through the dialog's own setter, in the same order for every
        // constructor.
        setTitle(title);
        setMessage(message);
        setIndeterminate(indeterminate);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public KProgressDialog(Context context, CharSequence title, int messageId, boolean indeterminate,
                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Reads the message from a string resource of the given context, then builds the dialog as
        // the text constructor does.
        this(context, title, context.getString(messageId), indeterminate, cancelable, cancelListener);
    }

    /** Makes the dialog and shows it. */
    public static KProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        KProgressDialog dialog = new KProgressDialog(context, title, message, indeterminate, cancelable, cancelListener);
        // Returned already showing, so the caller only needs to dismiss it.
        dialog.show();
        return dialog;
    }
}
