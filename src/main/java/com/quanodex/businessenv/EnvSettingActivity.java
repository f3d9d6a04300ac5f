/*
 * Lets the user pick the business environment and edit four back-end addresses, then saves the
 * choice to RememberMe and re-initialises RootUrls before closing with RESULT_OK. onCreate fills
 * the radio group and the four fields from RememberMe and wires the save button. save reads the
 * same controls back. It overwrites a stored address only when its field holds non-blank text that
 * differs from what is stored.
 */
package com.quanodex.businessenv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.security.RememberMe;

import calsadex.app.server.constant.RootUrls;

/**
 * Switches the business environment (uat, pre, prd) and the server addresses that RememberMe keeps
 * over XHBuildConfig's (eduboss, OA, HRMS, canteen), e.g. to point them at a server on this
 * machine. Opened for a result from the login screen, which ends the process on RESULT_OK so that
 * the next start reads the new environment.
 */
public class EnvSettingActivity extends AppCompatActivity {
    /** The environments, in the order of RootUrls' indexes where they have one. */
    static final String ENV_PRD = "prd";
    static final String ENV_PRE = "pre";
    static final String ENV_UAT = "uat";

    private RadioGroup mEnvGroup;
    private EditText mBossUrlEt;
    private EditText mOaUrlEt;
    private EditText mHrmsUrlEt;
    private EditText mCanteenUrlEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_env_setting);
        TextView currentTv = findViewById(R.id.env_current_tv);
        mEnvGroup = findViewById(R.id.env_group);
        mBossUrlEt = findViewById(R.id.env_boss_url_et);
        mOaUrlEt = findViewById(R.id.env_oa_url_et);
        mHrmsUrlEt = findViewById(R.id.env_hrms_url_et);
        mCanteenUrlEt = findViewById(R.id.env_canteen_url_et);

        String env = RememberMe.get().getBusinessEnv();
        currentTv.setText(getString(R.string.env_current, env, XHBuildConfig.ENV));
        // Any stored name other than prd or pre, null included, checks the uat button, matching
        // the fallback that save uses when it reads the group back.
        mEnvGroup.check(ENV_PRD.equals(env) ? R.id.env_prd_rb : ENV_PRE.equals(env) ? R.id.env_pre_rb : R.id.env_uat_rb);
        mBossUrlEt.setText(RememberMe.get().getBossApiUrl());
        mOaUrlEt.setText(RememberMe.get().getOaApiUrl());
        mHrmsUrlEt.setText(RememberMe.get().getHrmsApiUrl());
        mCanteenUrlEt.setText(RememberMe.get().getCanteenApiUrl());

        // The click is handed to VdsAgent before save runs; save itself finishes the screen.
        findViewById(R.id.env_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                save();
            }
        });
    }

    private void save() {
        // An unchecked group returns -1, which falls through to uat, so one of the three names is
        // always stored.
        int checked = mEnvGroup.getCheckedRadioButtonId();
        String env = checked == R.id.env_prd_rb ? ENV_PRD : checked == R.id.env_pre_rb ? ENV_PRE : ENV_UAT;
        // The environment is written before the addresses and before RootUrls.init, so everything
        // after this line sees the new name.
        RememberMe.get().setBusinessEnv(env);
        // An emptied or untouched field keeps the address stored before, else the environment's own.
        if (changed(mBossUrlEt, RememberMe.get().getBossApiUrl())) {
            RememberMe.get().setBossApiUrl(text(mBossUrlEt));
        }
        if (changed(mOaUrlEt, RememberMe.get().getOaApiUrl())) {
            RememberMe.get().setOaApiUrl(text(mOaUrlEt));
        }
        if (changed(mHrmsUrlEt, RememberMe.get().getHrmsApiUrl())) {
            RememberMe.get().setHrmsApiUrl(text(mHrmsUrlEt));
        }
        if (changed(mCanteenUrlEt, RememberMe.get().getCanteenApiUrl())) {
            RememberMe.get().setCanteenApiUrl(text(mCanteenUrlEt));
        }
        // Uses the same three-way choice as XHBuildConfig.initEnv, with uat going to the test
        // index; XHBuildConfig's URL fields are not rebuilt here, only RootUrls.
        RootUrls.init(ENV_PRD.equals(env) ? RootUrls.ENV_INDEX_PRD
                : ENV_PRE.equals(env) ? RootUrls.ENV_INDEX_PRE : RootUrls.ENV_INDEX_TEST);
        // The opener sees RESULT_OK only after a save; leaving by back gives the default cancelled
        // result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Trimmed, so a field of only spaces reads as empty and changed treats it as untouched.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Reads the field twice through text. For example, stored "abc" with field " abc " trims to
     * equal and gives false; a blank field gives false; "abd" gives true and is written.
     */
    private static boolean changed(EditText field, String shown) {
        return !TextUtils.isEmpty(text(field)) && !text(field).equals(shown);
    }
}
