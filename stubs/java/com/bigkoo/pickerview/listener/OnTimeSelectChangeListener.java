// Stand-in for Android-PickerView (com.bigkoo.pickerview): called whenever a wheel of the picker moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
