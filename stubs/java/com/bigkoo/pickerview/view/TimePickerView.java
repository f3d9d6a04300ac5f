// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date/time picker shown in a dialog:
// a bar with cancel and submit, and one NumberPicker per shown field (year, month, day, hour,
// minute, second). Submit hands the picked date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final Calendar mCalendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        if (builder.date != null) {
            mCalendar.setTimeInMillis(builder.date.getTimeInMillis());
        }
        android.content.Context context = builder.context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        TextView submit = button(builder.submitText, builder.submitColor);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        mContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            // Each field is a platform NumberPicker rather than the real library's own wheel view,
            // so its look and scrolling follow the platform widget.
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics()));
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = builder.labels != null && i < builder.labels.length ? builder.labels[i] : null;
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                wheels.addView(labelView);
            }
        }
        mContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateRanges();
        for (int i = 0; i < 6; i++) {
            if (mPickers[i] == null) {
                continue;
            }
            final int field = FIELDS[i];
            mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mCalendar.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    updateRanges();
                    if (mBuilder.timeSelectChangeListener != null) {
                        mBuilder.timeSelectChangeListener.onTimeSelectChanged(mCalendar.getTime());
                    }
                }
            });
        }

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDialog.setContentView(root);
        mDialog.setCancelable(builder.outSideCancelable);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.timeSelectListener != null) {
                    Date date = mCalendar.getTime();
                    // The view passed on is the submit button; the real picker passes the view
                    // that was handed to show(View), or null when it was shown without one.
                    mBuilder.timeSelectListener.onTimeSelect(date, v);
                }
                dismiss();
            }
        });
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(mBuilder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.subCalSize);
        int pad = (int) (12 * mBuilder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Sets each wheel's range (days follow the month) and value from the current date. */
    private void updateRanges() {
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = mPickers[i];
            if (picker == null) {
                continue;
            }
            int value = mCalendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setWrapSelectorWheel(mBuilder.cyclic);
            picker.setValue(Math.max(min[i], Math.min(max[i], value)));
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
