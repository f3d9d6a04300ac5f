/*
 * Opens the environment settings screen when the view it is attached to is long-pressed, using the
 * login screen's REQUEST_SET_APP as the request code.
 */
package com.quanodex.xinghuo.manager.ac;

import android.content.Intent;
import android.view.View;

import com.quanodex.businessenv.EnvSettingActivity;

class EnvSettingLongClickListener implements View.OnLongClickListener {
    final LoginActivity loginActivity;

    EnvSettingLongClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(loginActivity, EnvSettingActivity.class);
        loginActivity.startActivityForResult(intent,loginActivity.REQUEST_SET_APP);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
