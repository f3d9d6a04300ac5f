/*
 * Keeps at most one of the added buttons checked and tracks the id of the last one checked. Each
 * added button gets a wrapping listener. When a button becomes checked, check() unchecks the rest
 * while the updating flag is set. The wrapped listeners of those buttons therefore return early,
 * so neither their own listener nor the group listener sees the forced uncheck.
 */
package com.prileria.layouts;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes buttons that sit in different parents act as one radio group: checking one unchecks the
 * others; then the button's own listener runs, then the group's listener with the checked id.
 */
public class RadioButtonGroup {

    public interface IOnCheckedChangeListener {
        void onCheckedChanged(RadioButtonGroup group, int checkedId);
    }

    private final List<CompoundButton> buttons = new ArrayList<CompoundButton>();
    private IOnCheckedChangeListener onChangeListener;
    /**
     * Stays -1 until a button is checked. Unchecking the checked button by hand leaves this id
     * unchanged.
     */
    private int checkedId = -1;
    private boolean updating;

    public void setOnChangeListener(IOnCheckedChangeListener listener) {
        this.onChangeListener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void add(final CompoundButton button, final CompoundButton.OnCheckedChangeListener listener) {
        buttons.add(button);
        // A button that is already checked when added takes over the group at once, without
        // calling any listener, since its wrapper is not set yet.
        if (button.isChecked()) {
            check(button);
        }
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updating) {
                    return;
                }
                if (isChecked) {
                    check(buttonView);
                }
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                if (isChecked && onChangeListener != null) {
                    onChangeListener.onCheckedChanged(RadioButtonGroup.this, buttonView.getId());
                }
            }
        });
    }

    private void check(CompoundButton checked) {
        // Set before the loop so that the setChecked(false) calls below reach the other wrappers
        // while they return early; the finally clears it even if a listener throws.
        updating = true;
        try {
            for (CompoundButton other : buttons) {
                if (other != checked && other.isChecked()) {
                    other.setChecked(false);
                }
            }
        } finally {
            updating = false;
        }
        checkedId = checked.getId();
    }
}
