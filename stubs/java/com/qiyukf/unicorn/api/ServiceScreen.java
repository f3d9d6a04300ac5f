// Part of the stand-in for the Qiyu customer-service SDK (see Unicorn): the screen that
// openServiceActivity opens in place of the service chat. It shows the title and the source that
// the app passed and the user that setUserInfo kept; no chat service runs on this device.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceScreen extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_USER_DATA = "userData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        for (String line : new String[]{title, "来源：" + getIntent().getStringExtra(EXTRA_SOURCE),
                "用户：" + getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_USER_DATA)}) {
            TextView text = new TextView(this);
            text.setText(line);
            text.setTextSize(18);
            text.setPadding(0, 8, 0, 8);
            page.addView(text);
        }
        setContentView(page);
    }
}
