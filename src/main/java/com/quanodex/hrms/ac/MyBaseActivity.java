/*
 * Makes every subclass start the same way: onCreate calls super, sets the content view from
 * getLayoutId() and only then calls initView(), so views looked up in initView already exist.
 */
package com.quanodex.hrms.ac;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the HR and canteen activities: shows getLayoutId() and then lets the subclass find its
 * views in initView().
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    /**
     * Dark status bar icons, for pages whose top is light.
     */
    protected void setStatusBarDarkMode() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // ORs the flag into the current ones so flags already set stay.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
