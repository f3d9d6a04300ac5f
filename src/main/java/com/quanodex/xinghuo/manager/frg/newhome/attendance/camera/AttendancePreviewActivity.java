/*
 * Shows the saved attendance photo with the current user's name, an address supplied by the
 * caller, and a clock driven by server time events, then lets the user confirm it or go back. The
 * caller opens it through startActivityForResult with the address. Confirming returns RESULT_OK
 * with an empty Intent, and back just finishes.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.TimeUtil;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.AttendanceEvents;
import com.quanodex.xinghuo.manager.utils.AppHelper;

import java.io.File;
import java.util.Date;

import calsadex.app.utils.AppPathUtil;

public class AttendancePreviewActivity extends BaseActivity {


    private ImageView mPhotoIv;
    private ImageView mBackIv;
    private ImageView mConfirmIv;
    private TextView mTimeTv;
    private TextView mNameTv;
    private TextView mAddressTv;

    /**
     * Filled from the "address" extra in initData and shown as given, so it is null when the
     * caller left the extra out.
     */
    private String mAddress;

    private static final String TAG = "AttendancePreviewActivity";

    /**
     * One listener serves both buttons and tells them apart by comparing the clicked view with the
     * stored fields; any other view is ignored.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackIv) {//返回
                handleBackClick();
            } else if (v == mConfirmIv) {//确定
                handleConfirmClick();
            }
        }
    };

    /**
     * The "address" key must match the one read in initData. The outcome reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String address) {
        Intent intent = new Intent(activity, AttendancePreviewActivity.class);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle bundle) {
        mAddress = getIntent().getStringExtra("address");
    }

    @Override
    protected void initializeViews() {
        mPhotoIv = findViewById(R.id.mPhotoIv);
        mBackIv = findViewById(R.id.mBackIv);
        mConfirmIv = findViewById(R.id.mConfirmIv);
        mTimeTv = findViewById(R.id.mTimeTv);
        mNameTv = findViewById(R.id.mNameTv);
        mAddressTv = findViewById(R.id.mAddressTv);
    }


    @Override
    protected void setViewListeners() {
        mBackIv.setOnClickListener(mOnSingleClickListener);
        mConfirmIv.setOnClickListener(mOnSingleClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lines use mNameTv and mAddress, so they need the views and the intent data to be
        // set up during super.onCreate; AppHelper.getIUser() must return a user here.
        mNameTv.setText(AppHelper.getIUser().getName());
        mAddressTv.setText(mAddress);

        File file = new File(AppPathUtil.getAttendanceDirPath(this), "attendance_pic.jpg");

        // The file name never changes, so both Glide caches are turned off to decode the file's
        // current contents rather than an earlier image cached under the same path.
        DisplayImageOptions options = new DisplayImageOptions()
                .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                .setDisableMemoryCache(true);
        GlideLoader.get(this).displayImageFile(mPhotoIv, file, options);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Each event replaces the clock text with its millisecond timestamp formatted as HH:mm:ss,
        // so a time of 8:05:09 shows as "08:05:09"; until the first event arrives, mTimeTv keeps
        // the layout's text.
        registerEvent(AttendanceEvents.ServerTimeEvent.class, (serverTimeEvent) -> {
            String time = TimeUtil.formatDate(new Date(serverTimeEvent.getServerTimeMs()), "HH:mm:ss");
            mTimeTv.setText(time);
        });
    }


    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    private void handleBackClick() {
        finish();
    }

    /**
     * The result Intent has no extras, so RESULT_OK alone tells the caller the photo was accepted.
     */
    private void handleConfirmClick() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected boolean isContentFillStatusBar() {
        return true;
    }

    @Override
    protected boolean isCutoutEnable() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.attendance_preview_activity;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

}
