/*
 * Bottom-anchored share sheet that offers WeChat, WeChat Moments and QQ for a ShareBean passed in
 * the intent. A button click first checks that the client is installed, then branches on the
 * bean's share type. An H5 share sends a link with a thumbnail compressed to 20 KB. An image share
 * downloads the image, compresses it toward 2 MB on an io thread, saves it to a file, checks its
 * size, and passes the file path to the channel's proxy. A loading dialog covers the asynchronous
 * steps, and every asynchronous callback drops its result once the activity is dead.
 * MyShareCallback closes the sheet when the share ends, and QQ results come back through
 * onActivityResult.
 */
package com.xiao.social.share.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.glide.LoadImageOptions;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.social.R;
import com.xiao.social.instance.QQInstance;
import com.xiao.social.instance.WechatInstance;
import com.xiao.social.share.common.ShareCallback;
import com.xiao.social.share.constant.ShareConstant;
import com.xiao.social.share.old.model.ShareBean;
import com.xiao.social.share.old.view.ShareButton;
import com.xiao.social.share.qq.QQShareProxy;
import com.xiao.social.share.utils.ShareUtil;
import com.xiao.social.share.wechat.WechatShareProxy;

import java.io.File;
import java.lang.ref.WeakReference;

import calsadex.app.base.BaseApplication;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.LifeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocialShareActivity extends Activity {

    private static final String TAG = "SocialShareActivity";

    /**
     * The bean is stored under the key "shareBean", which initData reads back. The slide-in
     * animation can only be applied when the caller is an Activity, so other contexts open the
     * sheet without it.
     */
    public static void start(Context context, ShareBean shareBean) {
        Intent intent = new Intent(context, SocialShareActivity.class);
        intent.putExtra("shareBean", shareBean);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.es_snack_in, 0);
        }
    }

    /**
     * This is read in initData. If it is null, onCreate finishes before initViews, so the click
     * handlers can assume it is non-null.
     */
    private ShareBean mShareBean;

    private ShareButton sbWechat;
    private ShareButton sbWeChatTimeline;
    private ShareButton sbQQ;

    /**
     * These flags decide which of the three buttons initViews shows.
     */
    private boolean mHasChannelWechat;
    private boolean mHasChannelTimeLine;
    private boolean mHasChannelQQ;

    private LoadingDialog mLoadingDialog;

    private void initData() {
        mShareBean = getIntent().getParcelableExtra("shareBean");
        // A missing bean, or a null or empty channel list, shows all three buttons. Otherwise each
        // flag starts false and is switched on only by a matching channel value. QZONE (4) and
        // unknown values are ignored. For example, channels {1, 4} show only the WeChat button.
        if (mShareBean == null
                || mShareBean.getChannels() == null || mShareBean.getChannels().length == 0) {
            mHasChannelWechat = true;
            mHasChannelTimeLine = true;
            mHasChannelQQ = true;
        } else {
            mHasChannelWechat = false;
            mHasChannelTimeLine = false;
            mHasChannelQQ = false;

            for (int i = 0; i < mShareBean.getChannels().length; i++) {
                if (mShareBean.getChannels()[i] == ShareConstant.SHARE_CHANNEL_WECHAT) {
                    mHasChannelWechat = true;
                } else if (mShareBean.getChannels()[i] == ShareConstant.SHARE_CHANNEL_WECHAT_TIMELINE) {
                    mHasChannelTimeLine = true;
                } else if (mShareBean.getChannels()[i] == ShareConstant.SHARE_CHANNEL_QQ) {
                    mHasChannelQQ = true;
                }
            }
        }
    }

    private void showLoadingDialog() {
        // If DialogUtil reports that a dialog can't be shown now, the loading dialog is skipped
        // and the flow continues without it.
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }
        // The dialog is built lazily and made non-cancelable so the user can't dismiss it during a
        // load. The isShowing check keeps repeated calls from showing it twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            VdsAgent.showDialog((Dialog) mLoadingDialog);
        }
    }

    private void hideLoadingDialog() {
        DialogUtil.dismissDialog(mLoadingDialog);
        // The reference is dropped after dismissing, so the next showLoadingDialog builds a new
        // dialog.
        mLoadingDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_activity_social_share);

        // Bottom gravity anchors the sheet's window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        initData();

        // A bean that is missing from the intent ends the activity before any view is looked up.
        if (mShareBean == null) {
            finish();
            return;
        }

        initViews();
    }

    private void initViews() {
        sbWechat = (ShareButton) findViewById(R.id.social_share_sb_wechat);
        sbWeChatTimeline = (ShareButton) findViewById(R.id.social_share_sb_wechat_timeline);
        sbQQ = (ShareButton) findViewById(R.id.social_share_sb_qq);

        sbWechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleWechatClick(ShareConstant.SHARE_CHANNEL_WECHAT);
            }
        });
        sbWeChatTimeline.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleWechatClick(ShareConstant.SHARE_CHANNEL_WECHAT_TIMELINE);
            }
        });
        sbQQ.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleQqClick();
            }
        });

        // Each visibility change is also reported to VdsAgent with the same value.
        int wechatVisibility = mHasChannelWechat ? View.VISIBLE : View.GONE;
        sbWechat.setVisibility(wechatVisibility);
        VdsAgent.onSetViewVisibility(sbWechat, wechatVisibility);
        int timelineVisibility = mHasChannelTimeLine ? View.VISIBLE : View.GONE;
        sbWeChatTimeline.setVisibility(timelineVisibility);
        VdsAgent.onSetViewVisibility(sbWeChatTimeline, timelineVisibility);
        int qqVisibility = mHasChannelQQ ? View.VISIBLE : View.GONE;
        sbQQ.setVisibility(qqVisibility);
        VdsAgent.onSetViewVisibility(sbQQ, qqVisibility);
    }

    private void handleWechatClick(int shareChannel) {
        // The install check runs before any loading starts. If WeChat is missing, a toast is the
        // only result.
        if (!WechatInstance.getInstance().isWechatInstalled()) {
            XToast.show(this, "未安装微信", Toast.LENGTH_LONG);
            return;
        }
        // Share types other than H5 (1) and image (2) do nothing.
        if (mShareBean.getShareType() == ShareConstant.SHARE_TYPE_H5) {
            wechatShareH5(shareChannel);
        } else if (mShareBean.getShareType() == ShareConstant.SHARE_TYPE_IMAGE) {
            wechatShareImage(shareChannel);
        }
    }

    private void wechatShareH5(final int shareChannel) {
        // The dialog is shown before the icon loads. Every path that continues ends in
        // wechatShareH5AfterLoadIcon, which hides it.
        showLoadingDialog();

        LoadImageOptions options = new LoadImageOptions();
        GlideLoader.get(this).loadImage(mShareBean.getIconUrl(), options, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String imgUrl) {
                // If the activity died while the icon was loading, the result is dropped without
                // sharing.
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                KLog.i(TAG, "wechatShareH5 onException " + imgUrl);
                // An icon that fails to load does not stop the share. The link is sent with null
                // thumbnail bytes instead.
                wechatShareH5AfterLoadIcon(shareChannel, null);
                return false;
            }

            @Override
            public boolean onComplete(Drawable resource, String imgUrl) {
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                final Drawable loadedDrawable = resource;
                // Compression runs on an io thread and the bytes are delivered on the main thread.
                // The cap is 20 * 1024 = 20,480 bytes.
                Observable.create(new Observable.OnSubscribe<byte[]>() {
                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        //缩略图压缩到20K以内
                        byte[] thumbBytes =
                                ImageUtil.compressBitmapToBytes(ImageUtil.drawableToBitmap(loadedDrawable),
                                        20 * 1024L);
                        subscriber.onNext(thumbBytes);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<byte[]>() {
                            @Override
                            public void call(byte[] bytes) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                wechatShareH5AfterLoadIcon(shareChannel, bytes);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                KLog.throwable(TAG, "wechatShareH5 onError", throwable, false);
                                // If compression fails, the link is still shared, without a
                                // thumbnail.
                                wechatShareH5AfterLoadIcon(shareChannel, null);
                            }
                        });
                return false;
            }
        });
    }

    private void wechatShareH5AfterLoadIcon(int shareChannel, byte[] iconBytes) {
        // The dialog is hidden before handing off to WechatShareProxy.
        hideLoadingDialog();
        WechatShareProxy.shareH5(this, shareChannel, mShareBean.getH5Url(), iconBytes, mShareBean.getTitle(),
                mShareBean.getDescription(), new MyShareCallback(this, shareChannel));
    }

    private void wechatShareImage(final int shareChannel) {
        showLoadingDialog();

        LoadImageOptions options = new LoadImageOptions();
        // Unlike the H5 flow, a failed image download ends the share with a toast instead of
        // continuing.
        GlideLoader.get(this).loadImage(mShareBean.getImageUrl(), options, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String imgUrl) {
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                KLog.i(TAG, "wechatShareImage onException " + imgUrl);
                hideLoadingDialog();
                XToast.show(SocialShareActivity.this, "图片下载失败，请稍后重试", Toast.LENGTH_LONG);
                return false;
            }

            @Override
            public boolean onComplete(Drawable resource, String imgUrl) {
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                final Drawable loadedDrawable = resource;
                // On an io thread the image is compressed toward 2048 * 1024 = 2,097,152 bytes and
                // saved under the WeChat share file name in the share directory. The saved path is
                // then delivered on the main thread.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        //最大2M
                        byte[] imageBytes = ImageUtil.compressBitmapToBytes(
                                ImageUtil.drawableToBitmap(loadedDrawable), 2048 * 1024L);
                        String imagePath = FileUtil.saveImage(imageBytes,
                                ShareUtil.getShareImageDirPath(BaseApplication.getApplication()),
                                ShareUtil.getWechatShareImageName());
                        subscriber.onNext(imagePath);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String imagePath) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                wechatShareImageAfterLoadImage(shareChannel, imagePath);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                KLog.throwable(TAG, "wechatShareImage onError", throwable, false);
                                // A compression or save error hides the dialog and reports it with
                                // a toast. No share is attempted.
                                hideLoadingDialog();
                                XToast.show(SocialShareActivity.this, "图片保存异常", Toast.LENGTH_LONG);
                            }
                        });
                return false;
            }
        });
    }

    private void wechatShareImageAfterLoadImage(int shareChannel, String imagePath) {
        hideLoadingDialog();
        File imageFile = null;
        // A null or empty path leaves imageFile null, which is reported as a save failure.
        if (!TextUtils.isEmpty(imagePath)) {
            imageFile = new File(imagePath);
        }
        if (imageFile == null || !imageFile.exists()) {
            XToast.show(SocialShareActivity.this, "图片保存失败", Toast.LENGTH_LONG);
        } else if (imageFile.length() >= 10 * 1024 * 1024L) {
            XToast.show(SocialShareActivity.this, "图片超过10M", Toast.LENGTH_LONG);
        } else {
            WechatShareProxy.shareImage(this, shareChannel, imagePath, new MyShareCallback(this, shareChannel));
        }
    }

    private void handleQqClick() {
        // The QQ flow checks for the client the same way the WeChat flow does, using QQInstance's
        // package probe.
        if (!QQInstance.getInstance().isQQInstalled(this)) {
            XToast.show(SocialShareActivity.this, "未安装QQ", Toast.LENGTH_LONG);
            return;
        }
        if (mShareBean.getShareType() == ShareConstant.SHARE_TYPE_H5) {
            qqShareH5();
        } else if (mShareBean.getShareType() == ShareConstant.SHARE_TYPE_IMAGE) {
            qqShareImage();
        }
    }

    private void qqShareH5() {
        // The QQ H5 share passes the icon URL itself to QQShareProxy. Nothing is downloaded here,
        // so no loading dialog is shown.
        QQShareProxy.shareH5(this, ShareConstant.SHARE_CHANNEL_QQ, mShareBean.getH5Url(),
                mShareBean.getIconUrl(), mShareBean.getTitle(), mShareBean.getDescription(),
                new MyShareCallback(this, ShareConstant.SHARE_CHANNEL_QQ));
    }

    private void qqShareImage() {
        // This mirrors wechatShareImage but saves under the QQ share file name and continues with
        // qqShareImageAfterLoadImage.
        showLoadingDialog();

        LoadImageOptions options = new LoadImageOptions();
        GlideLoader.get(this).loadImage(mShareBean.getImageUrl(), options, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String imgUrl) {
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                KLog.i(TAG, "qqShareImage onException " + imgUrl);
                hideLoadingDialog();
                XToast.show(SocialShareActivity.this, "图片下载失败，请稍后重试", Toast.LENGTH_LONG);
                return false;
            }

            @Override
            public boolean onComplete(Drawable resource, String imgUrl) {
                if (LifeUtils.isDead(SocialShareActivity.this)) {
                    return false;
                }
                final Drawable loadedDrawable = resource;
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        //最大2M
                        byte[] imageBytes = ImageUtil.compressBitmapToBytes(
                                ImageUtil.drawableToBitmap(loadedDrawable), 2048 * 1024L);
                        String imagePath = FileUtil.saveImage(imageBytes,
                                ShareUtil.getShareImageDirPath(BaseApplication.getApplication()),
                                ShareUtil.getQQShareImageName());
                        subscriber.onNext(imagePath);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String imagePath) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                qqShareImageAfterLoadImage(imagePath);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (LifeUtils.isDead(SocialShareActivity.this)) {
                                    return;
                                }
                                KLog.throwable(TAG, "qqShareImage onError", throwable, false);
                                hideLoadingDialog();
                                XToast.show(SocialShareActivity.this, "图片保存异常", Toast.LENGTH_LONG);
                            }
                        });
                return false;
            }
        });
    }

    private void qqShareImageAfterLoadImage(String imagePath) {
        hideLoadingDialog();
        File imageFile = null;
        if (!TextUtils.isEmpty(imagePath)) {
            imageFile = new File(imagePath);
        }
        if (imageFile == null || !imageFile.exists()) {
            XToast.show(SocialShareActivity.this, "图片保存失败", Toast.LENGTH_LONG);
        } else if (imageFile.length() >= 5 * 1024 * 1024L) {
            XToast.show(SocialShareActivity.this, "图片超过5M", Toast.LENGTH_LONG);
        } else {
            QQShareProxy.shareImage(this, ShareConstant.SHARE_CHANNEL_QQ, imagePath, new MyShareCallback(this, ShareConstant.SHARE_CHANNEL_QQ));
        }
    }

    @Override
    public void finish() {
        // The exit animation pairs with the slide-in animation set in start.
        super.finish();
        overridePendingTransition(0, R.anim.es_snack_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK delivers its share result to this activity, and it is handed to QQShareProxy
        // for processing. The returned flag does not change what happens here.
        if (QQShareProxy.onActivityResultData(requestCode, resultCode, data)) {

        }
    }

    /**
     * The callback is static and holds the activity only weakly, so a pending SDK callback does
     * not keep a closed sheet in memory. Each outcome finishes the sheet if it is still alive, and
     * a failure also shows its error first.
     */
    private static class MyShareCallback implements ShareCallback {

        private WeakReference<Activity> mWeakReference;
        private int mShareChannel;

        MyShareCallback(Activity shareActivity, int shareChannel) {
            mWeakReference = new WeakReference<Activity>(shareActivity);
            mShareChannel = shareChannel;
        }

        @Override
        public void onSuccess() {
            KLog.d(TAG, "MyShareCallback onSuccess " + mShareChannel);
            Activity shareActivity = mWeakReference.get();
            // If the activity has been collected or is no longer alive, the callback does nothing.
            if (shareActivity == null || !LifeUtils.isAlive(shareActivity)) {
                return;
            }
            shareActivity.finish();
        }

        @Override
        public void onCancel() {
            KLog.d(TAG, "MyShareCallback onCancel " + mShareChannel);
            Activity shareActivity = mWeakReference.get();
            if (shareActivity == null || !LifeUtils.isAlive(shareActivity)) {
                return;
            }
            shareActivity.finish();
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            KLog.i(TAG, "MyShareCallback onFailed " + mShareChannel + "  " + errorCode + "  " + errorMsg);
            Activity shareActivity = mWeakReference.get();
            if (shareActivity == null || !LifeUtils.isAlive(shareActivity)) {
                return;
            }
            // The toast shows the SDK's error code and message before the sheet closes.
            XToast.show(shareActivity, "分享失败，code=" + errorCode + "，" + errorMsg, Toast.LENGTH_LONG);
            shareActivity.finish();
        }
    }
}
