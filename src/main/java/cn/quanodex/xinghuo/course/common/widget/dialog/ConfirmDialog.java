/*
 * Shows a dialog with a title, a message and confirm/cancel buttons, built on a KDialog.Builder.
 * Each setter writes to the builder, and also to the dialog once one exists, so values set before
 * the first show() are applied at build time and values set later reach the visible dialog. The
 * dialog is built lazily by show() and reused on later calls. Button listeners are kept in fields
 * that a builder callback reads only when a button is pressed.
 */
package cn.quanodex.xinghuo.course.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import cn.quanodex.xinghuo.course.R;

import materialdialogs.DialogAction;

/**
 * 确定取消对话框
 */
public class ConfirmDialog {

    private OnDialogButtonClickListener mConfirmButtonClickListener;
    private OnDialogButtonClickListener mCancelButtonClickListener;

    private KDialog mDialog;
    private KDialog.Builder mBuilder;

    /**
     * Leaves title, content and button text unset; callers fill them in with the setters before
     * show().
     */
    public ConfirmDialog(Context context) {
        mBuilder = new KDialog.Builder(context);
    }

    public ConfirmDialog(Context context, int titleId, int mesageId) {
        this(context, context.getString(titleId), context.getString(mesageId));
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence message) {
        mBuilder = new KDialog.Builder(context);
        mBuilder.title(title);
        mBuilder.content(message);
        mBuilder.positiveText(R.string.xinghuo_dialog_confirm);
        mBuilder.negativeText(R.string.xinghuo_dialog_cancel);
    }

    /**
     * Sets only the positive button text on the builder; no negative text is given here.
     */
    public ConfirmDialog(Context context, CharSequence title, CharSequence message, boolean needNegativeButton) {
        mBuilder = new KDialog.Builder(context);
        mBuilder.title(title);
        mBuilder.content(message);
        mBuilder.positiveText(R.string.xinghuo_dialog_confirm);
    }

    public boolean isShowing() {
        // Stays false until show() has built the dialog at least once.
        return mDialog == null ? false : mDialog.isShowing();
    }

    public void show() {
        // Built once only; later show() calls reuse the same instance, so the builder's later
        // state reaches it only through the setters below.
        if (mDialog == null) {
            mDialog = mBuilder.build();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Applies to the live dialog if built, and to the builder so a title set before the first
     * show() is used at build time.
     */
    public void setTitle(CharSequence title) {
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
        mBuilder.title(title);
    }

    public void setMessage(CharSequence message) {
        if (mDialog != null) {
            mDialog.setContent(message);
        }
        mBuilder.content(message);
    }

    public void setConfirmButtonTextView(CharSequence textview) {
        if (mDialog != null) {
            mDialog.setActionButton(DialogAction.POSITIVE, textview);
        }
        mBuilder.positiveText(textview);
    }

    /**
     * 设置确定按钮点击事件监听器
     *
     * @param confirmButtonClickListener
     */
    public void setOnConfirmButtonClickListener(OnDialogButtonClickListener confirmButtonClickListener) {
        mConfirmButtonClickListener = confirmButtonClickListener;
        // The callback reads the listener fields at click time, so either listener setter may be
        // called first and later changes are seen.
        setListener();
    }

    /**
     * 设置取消按钮点击事件监听器
     *
     * @param l
     */
    public void setOnCancelButtonClickListener(OnDialogButtonClickListener l) {
        mCancelButtonClickListener = l;
        setListener();
    }

    /**
     * 设置取消事件监听器
     *
     * @param l
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        // Goes to the builder for a future build and to the existing dialog, if any.
        mBuilder.cancelListener(l);
        if (mDialog != null) {
            mDialog.setOnCancelListener(l);
        }
    }

    /**
     * Passes a fresh callback to the builder on each call; a null listener makes that button do
     * nothing extra.
     */
    private void setListener() {
        mBuilder.callback(new KDialog.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                if (mConfirmButtonClickListener != null) {
                    mConfirmButtonClickListener.onClick();
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                if (mCancelButtonClickListener != null) {
                    mCancelButtonClickListener.onClick();
                }
            }
        });
    }

    /**
     * ConfirmDialog.OnDialogButtonClickListener
     * <p>
     * 点击事件监听器
     */
    public interface OnDialogButtonClickListener {

        /**
         * 点击事件
         */
        void onClick();
    }
}
