/*
 * Loads an image from a file path or URI string on a background thread and shows it in a crop
 * view, then crops and sharpens the selection and, on a second tap, saves it and returns its path
 * to the caller. The activity runs in two page states: the next button and back both branch on
 * mPageState, while isCropping blocks taps during a crop. startForResult must supply the source
 * path, save folder, save name and extra info, which init reads before the image load starts. The
 * layout draws under a transparent status bar, with a blank view sized to that bar.
 */
package com.scanlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.UriUtil;
import com.xiao.framework.utils.XToast;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import me.pqpo.smartcropperlib.view.CropImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeworkCropActivity extends Activity implements ComponentCallbacks2 {

    private static final String TAG = "HomeworkCropActivity";

    private static final String KEY_FROM_PATH = "from_path";
    private static final String KEY_SAVE_DIR = "save_dir";
    private static final String KEY_SAVE_NAME = "save_name";

    /**
     * Result extra holding the path that FileUtil.saveImage returned.
     */
    public static final String KEY_RETURN_PATH = "return_path";

    /**
     * Passed in by startForResult and copied back unchanged into the result intent, so the caller
     * can tell which request it belongs to.
     */
    public static final String KEY_EXTRA_INFO = "extra_info";

    /**
     * Cropping shows the crop view and the next button crops; finish shows the sharpened result
     * and the next button saves and closes.
     */
    private static final int STATE_CROPPING = 0;
    private static final int STATE_FINISH = 1;

    private int mPageState;

    private CropImageView mCropIv;
    private TextView mNextTv;
    private View mBlank;
    private View mBack;

    private ImageView mResultIv;
    private ProgressBar mProgressBar;
    private Animation mProgressAnimation;

    private String mFromFilePath;
    private String mSaveDir;
    private String mSaveName;
    private String mExtraInfo;

    /**
     * Holds the sharpened crop only while in the finish state; onFinish clears it when going back
     * to cropping.
     */
    private Bitmap mResult;

    // 防止重复点击
    private boolean isCropping = false;

    /**
     * Sets no extras, so init reads null for the source path, save folder, save name and extra
     * info.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeworkCropActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, int requestCode, String fromFilePath, String saveDir, String saveName, String info) {
        Intent intent = new Intent(fragment.getContext(), HomeworkCropActivity.class);
        intent.putExtra(KEY_FROM_PATH, fromFilePath);
        intent.putExtra(KEY_SAVE_DIR, saveDir);
        intent.putExtra(KEY_SAVE_NAME, saveName);
        intent.putExtra(KEY_EXTRA_INFO, info);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_crop);
        // Because immersive is true, the status bar becomes transparent whatever color is passed,
        // and the null navigation color leaves the navigation bar as it is.
        setImmersive(this, true, Color.TRANSPARENT, null);
        // From Android P on, lets the window extend into a short-edge display cutout, which pairs
        // with the full-screen layout above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The state is set before init wires the click handlers, so the first tap is read as a
        // crop.
        mPageState = STATE_CROPPING;
        init();
        initFunction();
    }

    private void init() {
        Intent intent = getIntent();
        mFromFilePath = intent.getStringExtra(KEY_FROM_PATH);
        mSaveDir = intent.getStringExtra(KEY_SAVE_DIR);
        mSaveName = intent.getStringExtra(KEY_SAVE_NAME);
        mExtraInfo = intent.getStringExtra(KEY_EXTRA_INFO);
        mCropIv = findViewById(R.id.mCropIv);
        mNextTv = findViewById(R.id.mNextTv);
        mResultIv = findViewById(R.id.mResultIv);
        mProgressBar = findViewById(R.id.mProgress);
        mBlank = findViewById(R.id.mTopSafeBlank);
        mBack = findViewById(R.id.mBack);

        mProgressAnimation = AnimationUtils.loadAnimation(this, R.anim.player_progress_anim);

        // Pushes content below the transparent status bar; if the reflective lookup fails the
        // height is 0 and nothing is pushed down.
        mBlank.getLayoutParams().height = getStatusBarHeight(this);

        mNextTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Ignores taps while a crop is running, which is on top of OnSingleClickListener's
                // own filtering of repeated clicks.
                if (isCropping) return;
                if (mPageState == STATE_CROPPING) {
                    cropPicture();
                } else if (mPageState == STATE_FINISH) {
                    if (mResult != null) {
                        // saveImage's return value is used as the saved path, and an empty value
                        // is treated as failure, in which case no result is set and the caller
                        // receives the default RESULT_CANCELED.
                        String saveResult = FileUtil.saveImage(mResult, mSaveDir, mSaveName);
                        if (!TextUtils.isEmpty(saveResult)) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_RETURN_PATH, saveResult);
                            intent.putExtra(KEY_EXTRA_INFO, mExtraInfo);
                            setResult(RESULT_OK, intent);
                        } else {
                            KLog.e(TAG, "save failed", false);
                        }
                    } else {
                        KLog.e(TAG, "save result null", false);
                    }
                    // The activity closes in every finish-state branch, including a failed save or
                    // a null result.
                    finish();
                }
            }
        });
        mBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onFinish();
            }
        });
    }

    private void initFunction() {
        dealPicture();
    }

    private void dealPicture() {
        mProgressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressBar, View.VISIBLE);
        mProgressBar.clearAnimation();
        mProgressBar.startAnimation(mProgressAnimation);
        // The decode runs on a new thread and both callbacks run on the main thread, so the views
        // can only be touched in the callbacks.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // A plain path is decoded as a file; a URI string that passes the validity check
                // is decoded through the Uri overload; a URI string that fails it falls back to
                // path decoding. All three pass the same 3000, 3000 arguments.
                boolean isUri = UriUtil.isUri(mFromFilePath);
                try {
                    Bitmap result;
                    if (!isUri) {
                        result = ImageUtil.getBitmapFromPathWithException(mFromFilePath, 3000, 3000);
                    } else if (UriUtil.isUriValid(HomeworkCropActivity.this, mFromFilePath)) {
                        result = ImageUtil.getBitmapFromUriWithException(HomeworkCropActivity.this, Uri.parse(mFromFilePath), 3000, 3000);
                    } else {
                        result = ImageUtil.getBitmapFromPathWithException(mFromFilePath, 3000, 3000);
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                               @Override
                               public void call(Bitmap bitmap) {
                                   // Only now is the next button shown, so a crop can't be started
                                   // before an image is in the crop view.
                                   mCropIv.setImageToCrop(bitmap);
                                   mNextTv.setVisibility(View.VISIBLE);
                                   VdsAgent.onSetViewVisibility(mNextTv, View.VISIBLE);
                                   mNextTv.setText("下一步");
                                   mProgressBar.clearAnimation();
                                   mProgressBar.setVisibility(View.GONE);
                                   VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.throwable(TAG, "图片读取失败", throwable, false);
                                mProgressBar.clearAnimation();
                                mProgressBar.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                                XToast.show(HomeworkCropActivity.this, "图片处理失败");
                                // With the button hidden, back is the only way out of the page
                                // after a failed load.
                                mNextTv.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mNextTv, View.GONE);
                            }
                        });
    }

    /**
     * Like dealPicture, the work runs on a new thread and the callbacks run on the main thread.
     */
    private void cropPicture() {
        mProgressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressBar, View.VISIBLE);
        mProgressBar.clearAnimation();
        mProgressBar.startAnimation(mProgressAnimation);
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // The flag is set on the worker thread and cleared in the success callback on the
                // main thread.
                isCropping = true;
                Bitmap result = mCropIv.crop();
                GPUImage gpuImage = new GPUImage(HomeworkCropActivity.this);
                gpuImage.setImage(result);
                // Sharpens with intensity 0.5; getBitmapWithFilterApplied then returns the
                // filtered bitmap that is sent to the subscriber.
                gpuImage.setFilter(new GPUImageSharpenFilter(0.5f));
                subscriber.onNext(gpuImage.getBitmapWithFilterApplied());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                               @Override
                               public void call(Bitmap bitmap) {
                                   mResultIv.setVisibility(View.VISIBLE);
                                   // The crop view is only hidden, not cleared, so going back
                                   // restores it with its image for another crop without
                                   // reloading.
                                   mCropIv.setVisibility(View.GONE);
                                   mResultIv.setImageBitmap(bitmap);
                                   mResult = bitmap;
                                   // From here on, the next button saves rather than crops.
                                   mPageState = STATE_FINISH;
                                   mNextTv.setText("确定");
                                   mProgressBar.clearAnimation();
                                   mProgressBar.setVisibility(View.GONE);
                                   VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                                   isCropping = false;
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.throwable(TAG, "图片处理失败", throwable, false);
                                mProgressBar.clearAnimation();
                                mProgressBar.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                                XToast.show(HomeworkCropActivity.this, "图片处理失败");
                                // Hiding the button stops further crop attempts after a failure.
                                mNextTv.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mNextTv, View.GONE);
                            }
                        });
    }

    /**
     * The system back key and the on-screen back view share the same two-step behavior.
     */
    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * In the cropping state the activity closes without setting a result; in the finish state it
     * goes back one step to the crop view and drops the result.
     */
    private void onFinish() {
        if (mPageState == STATE_CROPPING) {
            finish();
        } else {
            mPageState = STATE_CROPPING;
            mNextTv.setText("下一步");
            mResultIv.setVisibility(View.GONE);
            mCropIv.setVisibility(View.VISIBLE);
            mResult = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Only these three trim levels show the dialog, and a new dialog is created on each such
        // call.
        if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            KLog.e(TAG, "lack memory", false);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.low_memory)
                    .setMessage(R.string.low_memory_message)
                    .setCancelable(true)
                    .create();
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
        }
    }

    /**
     * Average perceived brightness using 0.299/0.587/0.114 weights, or -1 for a null bitmap. The
     * running sum is truncated to int after each pixel. For example, a pixel 0xFF808080 gives r =
     * g = b = 128 and adds 128 to the sum.
     */
    private int getBright(Bitmap bm) {
        if (bm == null) {
            return -1;
        }
        int r, g, b;
        int count = 0;
        int bright = 0;
        int width = bm.getWidth();
        int height = bm.getHeight();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                count++;
                int pixel = bm.getPixel(i, j);
                // Shifting binds tighter than the mask, so this is 0xFF & ((0xFF00FFFF | pixel) >>
                // 16); the OR leaves bits 16 to 23 untouched, so the red channel survives the
                // final mask, and the next two lines do the same for green and blue.
                r = 0xFF & (0xFF00FFFF | pixel) >> 16;
                g = 0xFF & (0xFFFF00FF | pixel) >> 8;
                b = 0xFF & (0xFFFFFF00 | pixel);
                bright = (int) (bright + 0.299 * r + 0.587 * g + 0.114 * b);
            }
        }
        return bright / count;
    }

    /**
     * Reads the resource id of the platform's internal status_bar_height dimen through reflection
     * and converts it to pixels; any exception, such as the class or field not being found, leaves
     * the result at 0.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Clears the translucent flags so the bar colors set below apply, lays out full screen with
     * dark status bar icons, and makes the window draw the bar backgrounds itself.
     */
    private void setImmersive(Activity activity, boolean immersive, int statusBarColor, Integer navigationBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (immersive) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        // The root layout fits system windows only when not immersive, so in immersive mode the
        // content runs under the status bar and mBlank supplies the offset.
        ViewGroup contentView = window.getDecorView().findViewById(android.R.id.content);
        if (contentView != null && contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(!immersive);
            }
        }
    }
}
