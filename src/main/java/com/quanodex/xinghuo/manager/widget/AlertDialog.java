package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: an optional picture, a title, an optional message and one or two buttons, each
 * with its text colour. A button closes the dialog, then runs its listener.
 * Use: new AlertDialog(context).builder().setTitle(..).setPositiveButton(..).show().
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private ImageView titlePic;
    private TextView title;
    private TextView msg;
    private TextView negative;
    private TextView positive;
    private View buttonDivider;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog's views; call it first. */
    public AlertDialog builder() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(270));

        titlePic = new ImageView(context);
        titlePic.setVisibility(View.GONE);
        LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picParams.gravity = Gravity.CENTER_HORIZONTAL;
        picParams.topMargin = pad;
        root.addView(titlePic, picParams);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(pad, pad, pad, dp(8));
        title.setVisibility(View.GONE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setTextColor(Color.DKGRAY);
        msg.setTextSize(15);
        msg.setPadding(pad, 0, pad, pad);
        msg.setVisibility(View.GONE);
        root.addView(msg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negative = button();
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.LTGRAY);
        buttonDivider.setVisibility(View.GONE);
        positive = button();
        buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public AlertDialog setTitlePic(int resId) {
        titlePic.setImageResource(resId);
        titlePic.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** color is a colour string such as "#037BFF". */
    public AlertDialog setPositiveButton(String text, String color, final View.OnClickListener listener) {
        bind(positive, text, color, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, String color, final View.OnClickListener listener) {
        bind(negative, text, color, listener);
        return this;
    }

    public void show() {
        boolean both = positive.getVisibility() == View.VISIBLE && negative.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        if (positive.getVisibility() != View.VISIBLE && negative.getVisibility() != View.VISIBLE) {
            // With no button the dialog would have no way out: a plain OK closes it.
            bind(positive, "确定", null, null);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void bind(TextView button, String text, String color, final View.OnClickListener listener) {
        button.setText(text);
        if (color != null) {
            try {
                button.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // keeps the default colour
            }
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private TextView button() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#037BFF"));
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
