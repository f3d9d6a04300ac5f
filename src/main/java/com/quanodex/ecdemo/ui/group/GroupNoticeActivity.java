package com.quanodex.ecdemo.ui.group;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The group notices (the conversation of session 10089); this device receives none, so it says so.
 */
public class GroupNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("暂无群组通知");
        setContentView(text);
    }
}
