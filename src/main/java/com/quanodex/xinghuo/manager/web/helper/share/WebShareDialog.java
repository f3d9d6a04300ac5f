/*
 * Shows a bottom sheet of share targets for a web page and carries out the one the user taps. The
 * share targets are WeChat chat, WeChat timeline, QQ, QQ zone, make picture and save picture.
 * Targets are built from the channel numbers in WebShareData, and one shared single-click listener
 * routes each tap by view identity. Link shares (share type 1) and image shares (share type 2)
 * first prepare their data. That means loading an icon or image, compressing it off the main
 * thread and writing it to a file. They then hand off to WechatShareProxy or QQShareProxy, or to
 * WebImageDownloader for saving. Before every dismiss the chosen channel is stored in
 * mSelectWebShareChannel, so the caller's dismiss listener can read it through
 * getSelectWebShareChannel.
 */
package com.quanodex.xinghuo.manager.web.helper.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.glide.LoadImageOptions;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.Base64Util;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.social.instance.QQInstance;
import com.xiao.social.instance.WechatInstance;
import com.xiao.social.share.common.ShareCallback;
import com.xiao.social.share.qq.QQShareProxy;
import com.xiao.social.share.utils.ShareUtil;
import com.xiao.social.share.wechat.WechatShareProxy;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.web.bean.request.WebShareData;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloader;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloaderKt;

import java.io.File;
import java.lang.ref.WeakReference;

import calsadex.app.base.BaseApplication;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.base.BaseFrg;

import kotlin.jvm.functions.Function2;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Built only through the static showDialog, since the constructor is private. The dialog keeps the
 * host fragment and the share data for its whole life, and every async step checks isAlive before
 * touching either.
 */
public class WebShareDialog extends Dialog {

    private static final String TAG = "WebShareDialog";

    /**
     * Host fragment: it supplies the Activity for the loading dialog, the proxies and the
     * callbacks, and is the page checked by isAlive.
     */
    private BaseFrg mFragment;
    private WebShareData mWebShareData;

    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so each wait
     * gets a fresh instance.
     */
    private LoadingDialog mLoadingDialog;

    private TextView mCancelShareTv;
    private LinearLayout mShareChannelLL;

    /**
     * These stay null unless their channel number appears in getShareSupportChannels. A null field
     * never equals a clicked view, so a missing channel simply never matches in the click
     * listener.
     */
    private View mWechatSessionView;
    private View mWechatTimelineView;
    private View mQqView;
    private View mQzoneView;
    private View mPictureMakeView;
    private View mPictureSaveView;

    /**
     * Holds 1 to 6 for the channel acted on, matching the numbers used in initViews. It is -1 if
     * the dialog closed without a choice, for example through cancel, an outside tap, or an error
     * toast with no share.
     */
    private int mSelectWebShareChannel = -1;

    private WebShareDialog(BaseFrg fragment, WebShareData webShareData) {
        // Picks the window style from the data: a transparent style when the shade is hidden,
        // otherwise the shaded style.
        super(fragment.getContext(), webShareData.isShadeHidden() ? R.style.dialog_web_share_transparent : R.style.dialog_web_share_shade);
        mFragment = fragment;
        mWebShareData = webShareData;
    }

    private void showLoadingDialog(){
        // Skips showing entirely when the host activity can no longer show dialogs, as judged by
        // DialogUtil.
        if (DialogUtil.canShowDialog(mFragment.getActivity())){
            if (mLoadingDialog == null){
                mLoadingDialog = new LoadingDialog(mFragment.getActivity());
                // Made non-cancelable so Back cannot close the spinner while an image is still
                // loading or being written; only hideLoadingDialog closes it.
                mLoadingDialog.setCancelable(false);
            }
            // Guards against a second show when two waits overlap on the same instance.
            if (!mLoadingDialog.isShowing()){
                mLoadingDialog.show();
                VdsAgent.showDialog(mLoadingDialog);
            }
        }
    }

    private void hideLoadingDialog(){
        DialogUtil.dismissDialog(mLoadingDialog);
        // Clearing the field makes the next showLoadingDialog build a new dialog instead of
        // reusing a dismissed one.
        mLoadingDialog = null;
    }

    /*
     * 微信分享 h5 时，需要先异步加载图标后再分享
     * 微信分享图 不能超过 10 M
     * QQ 分享图 不能超过 5 M
     * */
    public static void showDialog(BaseFrg fragment, WebShareData webShareData, DialogInterface.OnDismissListener onDismissListener) {
        // Returns silently without creating the dialog, so the caller's dismiss listener is never
        // called in this case.
        if (!DialogUtil.canShowDialog(fragment.getActivity())){
            return;
        }
        WebShareDialog webShareDialog = new WebShareDialog(fragment, webShareData);
        // The caller's listener is wrapped by DetachDialogDismissListener before being attached.
        // It runs after every dismiss, including the ones that follow a successful hand-off.
        webShareDialog.setOnDismissListener(DialogUtil.DetachDialogDismissListener.wrap(onDismissListener));
        webShareDialog.show();
        // Called after show() so VdsAgent receives a dialog that is already on screen.
        VdsAgent.showDialog(webShareDialog);
    }

    /*
     * 返回用户选择的分享渠道，未选择时为 -1
     * */
    public int getSelectWebShareChannel() {
        return mSelectWebShareChannel;
    }

    /*
     * 该判断用于 异步操作 中：弹框仍在显示且页面仍存活
     * */
    private boolean isAlive() {
        // Both conditions are needed by the async callbacks: the dialog may have been dismissed by
        // the user, or the fragment or activity may be dead. In either case the pending result is
        // dropped.
        return isShowing() && !LifeUtils.isDead(mFragment.getActivity(), mFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_share_dialog);

        // initDialog adjusts the window and initViews fills the channel row. Both run after
        // setContentView, because initViews looks up views from that layout.
        initDialog();
        initViews();
    }

    private void initDialog() {
        Window window = getWindow();

        // Anchors the sheet to the bottom, and the layout params below make it full width with
        // content height.
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initViews() {
        mCancelShareTv = findViewById(R.id.mCancelShareTv);
        mCancelShareTv.setOnClickListener(mOnSingleClickListener);

        mShareChannelLL = findViewById(R.id.mShareChannelLL);
        // Clears whatever the layout holds so the row contains exactly one item per recognised
        // channel number, in the order given by the data.
        mShareChannelLL.removeAllViews();

        final int[] shareChannels = mWebShareData.getShareSupportChannels();

        final int itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.web_share_dialog_item_width);
        int screenWidth = DisplayUtil.getDisplayWidth(getContext());
        // Spreads the leftover width evenly as start and end margins. With a 1080 px screen, 150
        // px items and 4 channels: 1080 - 600 = 480, then 480 / 8 = 60 px on each side of each
        // item.
        int totalMarginWidth = screenWidth - itemWidth * shareChannels.length;
        final int itemMarginWidth;
        // The division is only done when there is at least one channel, avoiding a divide by zero.
        // With no channels the value is unused because the loop below adds nothing.
        if (shareChannels.length > 0){
            itemMarginWidth = totalMarginWidth / (2 * shareChannels.length);
        }else {
            itemMarginWidth = totalMarginWidth;
        }
        // Clamps overflow to zero. For example, 6 items of 200 px on 1080 px give (1080 - 1200) /
        // 12 = -10, which becomes 0, so the items simply run past the edge.
        final int itemMargin = Math.max(itemMarginWidth, 0);

        // Unknown numbers are ignored. A repeated number adds a second item but overwrites the
        // field, so only the last copy is matched on click.
        for (int shareChannel : shareChannels) {
            switch (shareChannel) {
                case 1:
                    mWechatSessionView = getItemView(R.drawable.web_share_wechat, "微信", itemWidth, itemMargin);
                    break;
                case 2:
                    mWechatTimelineView = getItemView(R.drawable.web_share_wechat_circle, "朋友圈", itemWidth, itemMargin);
                    break;
                case 3:
                    mQqView = getItemView(R.drawable.web_share_qq, "QQ", itemWidth, itemMargin);
                    break;
                case 4:
                    mQzoneView = getItemView(R.drawable.web_share_qzone, "QQ空间", itemWidth, itemMargin);
                    break;
                case 5:
                    mPictureMakeView = getItemView(R.drawable.web_share_make_picture, "生成图片", itemWidth, itemMargin);
                    break;
                case 6:
                    mPictureSaveView = getItemView(R.drawable.web_share_save_picture, "保存图片", itemWidth, itemMargin);
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * imageRes 图标 图片 id
     * title 图标 文字
     * */
    private View getItemView(int imageRes, String title, int itemWidth, int itemMarginWidth) {
        // Inflated with the row as parent but not attached, so the item's layout params resolve
        // against a LinearLayout before addView attaches it with explicit params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.web_share_dialog_item, mShareChannelLL, false);
        ImageView mShareIconIv = view.findViewById(R.id.mShareIconIv);
        TextView mShareTitleTv = view.findViewById(R.id.mShareTitleTv);

        mShareIconIv.setImageResource(imageRes);
        mShareTitleTv.setText(title);

        view.setOnClickListener(mOnSingleClickListener);

        // Width is fixed at itemWidth, and -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
        layoutParams.setMarginStart(itemMarginWidth);
        layoutParams.setMarginEnd(itemMarginWidth);

        mShareChannelLL.addView(view, layoutParams);
        return view;
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Dispatch is by view identity against the fields set in initViews. The single-click
            // base class is what filters rapid repeat taps.
            if (v == mCancelShareTv) {
                dismiss();
            } else if (v == mWechatSessionView) {
                handleWechatClick(true);
            } else if (v == mWechatTimelineView) {
                handleWechatClick(false);
            } else if (v == mQqView) {
                handleQqClick(true);
            } else if (v == mQzoneView) {
                handleQqClick(false);
            } else if (v == mPictureMakeView) {
                handlePictureMakeClick();
            } else if (v == mPictureSaveView) {
                handlePictureSaveClick();
            }
        }
    };

    //**************************************************************************************** 微信分享

    private void handleWechatClick(boolean isSession) {
        // Checks the app first, so no loading or file work starts when the share could never be
        // handed off.
        if (!WechatInstance.getInstance().isWechatInstalled()) {
            XToast.show(getContext(), "未安装微信", Toast.LENGTH_LONG);
            return;
        }

        // Share type 1 shares a link with an icon, and type 2 shares an image. Any other type does
        // nothing and leaves the dialog open.
        if (mWebShareData.getShareType() == 1) {
            wechatShareH5(isSession);
        } else if (mWebShareData.getShareType() == 2) {
            // The base64 path is taken only when the URL is empty and base64 data is present. If
            // both are empty the URL path runs with an empty URL, and the failure surfaces through
            // the image loader's error callback.
            if (TextUtils.isEmpty(mWebShareData.getShareContent().getUrl())
                    && !TextUtils.isEmpty(mWebShareData.getShareContent().getBase64Image())){
                wechatShareBase64Image(isSession);
            }else {
                wechatShareNormalImage(isSession);
            }
        }
    }

    private void wechatShareH5(final boolean isSession) {
        showLoadingDialog();
        LoadImageOptions options = new LoadImageOptions();
        // Loads the icon asynchronously. Both outcomes end in wechatShareH5AfterLoadIcon, so a
        // missing icon still lets the link be shared, only without a thumbnail.
        GlideLoader.get(getContext()).loadImage(mWebShareData.getShareContent().getIcon(), options, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String url) {
                // The dialog or page may be gone by the time the load finishes; the result is then
                // dropped.
                if (!isAlive()){
                    return false;
                }
                KLog.i(TAG, "wechatShareH5 onException " + url);
                wechatShareH5AfterLoadIcon(isSession, null);
                return false;
            }

            @Override
            public boolean onComplete(final Drawable loadedDrawable, String url) {
                if (!isAlive()){
                    return false;
                }
                Observable<byte[]> observable = Observable.create(new Observable.OnSubscribe<byte[]>() {
                    @Override
                    public void call(Subscriber<? super byte[]> subscriber) {
                        // The icon is compressed with a 20 × 1024 = 20480 limit, far smaller than
                        // the 2 × 1024 × 1024 limit used for shared images, because it only serves
                        // as the link's thumbnail.
                        byte[] bytes = ImageUtil.compressBitmapToBytes(ImageUtil.drawableToBitmap(loadedDrawable), 1024 * 20);
                        subscriber.onNext(bytes);
                        subscriber.onCompleted();
                    }
                });

                // Compression runs on the io scheduler and the result is delivered on the main
                // thread. That is needed because the subscriber dismisses dialogs and starts the
                // share.
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<byte[]>() {
                            @Override
                            public void call(byte[] bytes) {
                                if (!isAlive()){
                                    return;
                                }
                                wechatShareH5AfterLoadIcon(isSession, bytes);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isAlive()){
                                    return;
                                }
                                KLog.throwable(TAG, "wechatShareH5 onError", throwable, false);
                                // A compression failure falls back to sharing the link with a null
                                // thumbnail instead of aborting.
                                wechatShareH5AfterLoadIcon(isSession, null);
                            }
                        });
                return false;
            }
        });
    }

    private void wechatShareH5AfterLoadIcon(boolean isSession, byte[] imageBytes) {
        // Hides the spinner before dismissing, so the loading dialog is not left over the page.
        hideLoadingDialog();

        // The channel is stored before dismiss() so the dismiss listener reads 1 for chat or 2 for
        // timeline. The same number is passed to the proxy as the WeChat share type.
        mSelectWebShareChannel = isSession ? 1 : 2;
        dismiss();
        int shareType = isSession ? 1 : 2;
        WechatShareProxy.shareH5(mFragment.getActivity(),
                shareType,
                mWebShareData.getShareContent().getUrl(),
                imageBytes, //图标压缩后的byte数组，可能为 null
                mWebShareData.getShareContent().getTitle(),
                mWebShareData.getShareContent().getContent(),
                new WebShareCallback(mFragment.getActivity(), shareType));

    }

    private void wechatShareNormalImage(final boolean isSession) {
        showLoadingDialog();
        LoadImageOptions loadImageOptions = new LoadImageOptions();
        // For image shares the URL field holds the image itself. The image is loaded, compressed
        // to the 2 × 1024 × 1024 limit, then saved under the WeChat share image name before
        // sharing.
        GlideLoader.get(getContext()).loadImage(mWebShareData.getShareContent().getUrl(), loadImageOptions, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String url) {
                if (!isAlive()){
                    return false;
                }
                KLog.i(TAG, "wechatShareNormalImage onException " + url);
                // On a download failure the dialog stays open with no channel chosen, so the user
                // can retry or pick another target.
                hideLoadingDialog();
                XToast.show(getContext(), "图片下载失败，请稍后重试", Toast.LENGTH_LONG);
                return false;
            }

            @Override
            public boolean onComplete(final Drawable loadedDrawable, String url) {
                if (!isAlive()){
                    return false;
                }
                Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        byte[] bytes = ImageUtil.compressBitmapToBytes(ImageUtil.drawableToBitmap(loadedDrawable), 1024 * 1024 * 2);
                        // Writes into the shared share-image directory of the application. The
                        // returned path may be empty, which wechatShareImageAfterLoadImage reports
                        // as a save failure.
                        String filePath = FileUtil.saveImage(bytes, ShareUtil.getShareImageDirPath(BaseApplication.getApplication()), ShareUtil.getWechatShareImageName());
                        subscriber.onNext(filePath);
                        subscriber.onCompleted();
                    }
                });

                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String imagePath) {
                                if (!isAlive()){
                                    return;
                                }
                                wechatShareImageAfterLoadImage(isSession, imagePath);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isAlive()){
                                    return;
                                }
                                KLog.throwable(TAG, "wechatShareNormalImage onError", throwable, false);
                                hideLoadingDialog();
                                // Errors from compressing or writing the file land here. As with a
                                // download failure, the dialog stays open.
                                XToast.show(getContext(), "图片保存异常", Toast.LENGTH_LONG);
                            }
                        });
                return false;
            }
        });
    }

    /*
     * 微信分享图 不能超过 10 M
     * */
    private void wechatShareImageAfterLoadImage(boolean isSession, String imagePath) {
        hideLoadingDialog();

        // File stays null for an empty path, so an empty path and a path to a missing file both
        // lead to the save-failed toast.
        File file = null;
        if (!TextUtils.isEmpty(imagePath)){
            file = new File(imagePath);
        }

        if (file != null && file.exists()){
            // The limit is 10 × 1024 × 1024 = 10485760 bytes. Because of >=, a file of exactly
            // that size is rejected, and the dialog stays open with no channel chosen.
            if (file.length() >= (10L * 1024 * 1024)){
                XToast.show(getContext(), "图片超过10M", Toast.LENGTH_LONG);
            }else {
                // Set before dismiss() for the same reason as in the link share: the dismiss
                // listener must see the chosen channel.
                mSelectWebShareChannel = isSession ? 1 : 2;
                dismiss();
                int shareType = isSession ? 1 : 2;
                WechatShareProxy.shareImage(mFragment.getActivity(), shareType, imagePath, new WebShareCallback(mFragment.getActivity(), shareType));
            }
        }else {
            XToast.show(getContext(), "图片保存失败", Toast.LENGTH_LONG);
        }
    }

    /**
     * Used when the image arrives as base64 text instead of a URL. It decodes, compresses and
     * saves on the io scheduler, then joins the same size check and hand-off as the URL path.
     */
    private void wechatShareBase64Image(final boolean isSession) {
        showLoadingDialog();
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Decoding happens inside the observable, so an exception thrown by a bad string
                // reaches the error callback below instead of the main thread.
                byte[] bytes = ImageUtil.compressBitmapToBytes(Base64Util.stringToBitmap(mWebShareData.getShareContent().getBase64Image()), 1024 * 1024 * 2);
                String filePath = FileUtil.saveImage(bytes, ShareUtil.getShareImageDirPath(BaseApplication.getApplication()), ShareUtil.getWechatShareImageName());
                subscriber.onNext(filePath);
                subscriber.onCompleted();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String imagePath) {
                        if (!isAlive()){
                            return;
                        }
                        wechatShareImageAfterLoadImage(isSession, imagePath);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAlive()){
                            return;
                        }
                        KLog.throwable(TAG, "wechatShareBase64Image onError", throwable, false);
                        hideLoadingDialog();
                        XToast.show(getContext(), "图片解析异常", Toast.LENGTH_LONG);
                    }
                });
    }

    //**************************************************************************************** QQ 分享

    private void handleQqClick(boolean isSession) {
        // Same structure as the WeChat branch, but QQ is checked with a Context and uses channels
        // 3 and 4.
        if (!QQInstance.getInstance().isQQInstalled(getContext())) {
            XToast.show(getContext(), "未安装QQ", Toast.LENGTH_LONG);
            return;
        }

        if (mWebShareData.getShareType() == 1) {
            qqShareH5(isSession);
        } else if (mWebShareData.getShareType() == 2) {
            if (TextUtils.isEmpty(mWebShareData.getShareContent().getUrl())
                    && !TextUtils.isEmpty(mWebShareData.getShareContent().getBase64Image())){
                qqShareBase64Image(isSession);
            }else {
                qqShareNormalImage(isSession);
            }
        }
    }

    /**
     * Unlike WeChat, no loading step is needed. The icon reference is passed straight to
     * QQShareProxy, so the dialog closes immediately with channel 3 or 4.
     */
    private void qqShareH5(boolean isSession) {
        mSelectWebShareChannel = isSession ? 3 : 4;
        dismiss();
        int shareType = isSession ? 3 : 4;
        QQShareProxy.shareH5(mFragment.getActivity(),
                shareType,
                mWebShareData.getShareContent().getUrl(),
                mWebShareData.getShareContent().getIcon(),
                mWebShareData.getShareContent().getTitle(),
                mWebShareData.getShareContent().getContent(),
                new WebShareCallback(mFragment.getActivity(), shareType));
    }

    /**
     * Mirrors wechatShareNormalImage, except that the file is named with the QQ share image name
     * and the result goes to the QQ size check.
     */
    private void qqShareNormalImage(final boolean isSession) {
        showLoadingDialog();
        LoadImageOptions loadImageOptions = new LoadImageOptions();
        GlideLoader.get(getContext()).loadImage(mWebShareData.getShareContent().getUrl(), loadImageOptions, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String url) {
                if (!isAlive()){
                    return false;
                }
                KLog.i(TAG, "qqShareNormalImage onException " + url);
                hideLoadingDialog();
                XToast.show(getContext(), "图片下载失败，请稍后重试", Toast.LENGTH_LONG);
                return false;
            }

            @Override
            public boolean onComplete(final Drawable loadedDrawable, String url) {
                if (!isAlive()){
                    return false;
                }
                Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        byte[] bytes = ImageUtil.compressBitmapToBytes(ImageUtil.drawableToBitmap(loadedDrawable), 1024 * 1024 * 2);
                        String filePath = FileUtil.saveImage(bytes, ShareUtil.getShareImageDirPath(BaseApplication.getApplication()), ShareUtil.getQQShareImageName());
                        subscriber.onNext(filePath);
                        subscriber.onCompleted();
                    }
                });

                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String imagePath) {
                                if (!isAlive()){
                                    return;
                                }
                                qqShareImageAfterLoadImage(isSession, imagePath);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isAlive()){
                                    return;
                                }
                                KLog.throwable(TAG, "qqShareNormalImage onError", throwable, false);
                                hideLoadingDialog();
                                XToast.show(getContext(), "图片保存异常", Toast.LENGTH_LONG);
                            }
                        });
                return false;
            }
        });
    }

    /*
     * QQ 分享 不能超过 5 M
     * */
    private void qqShareImageAfterLoadImage(boolean isSession, String imagePath) {
        // Same flow as wechatShareImageAfterLoadImage, but with a lower size limit and channels 3
        // and 4.
        hideLoadingDialog();

        File file = null;
        if (!TextUtils.isEmpty(imagePath)){
            file = new File(imagePath);
        }

        if (file != null && file.exists()){
            // The limit is 5 × 1024 × 1024 = 5242880 bytes, and a file at exactly that size is
            // rejected.
            if (file.length() >= (5L * 1024 * 1024)){
                XToast.show(getContext(), "图片超过5M", Toast.LENGTH_LONG);
            }else {
                mSelectWebShareChannel = isSession ? 3 : 4;
                dismiss();
                int shareType = isSession ? 3 : 4;
                QQShareProxy.shareImage(mFragment.getActivity(), shareType, imagePath, new WebShareCallback(mFragment.getActivity(), shareType));
            }
        }else {
            XToast.show(getContext(), "图片保存失败", Toast.LENGTH_LONG);
        }
    }

    /**
     * Base64 counterpart for QQ. Decoding errors and write errors both end in the parse-error
     * toast, and the dialog stays open.
     */
    private void qqShareBase64Image(final boolean isSession) {
        showLoadingDialog();
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                byte[] bytes = ImageUtil.compressBitmapToBytes(Base64Util.stringToBitmap(mWebShareData.getShareContent().getBase64Image()), 1024 * 1024 * 2);
                String filePath = FileUtil.saveImage(bytes, ShareUtil.getShareImageDirPath(BaseApplication.getApplication()), ShareUtil.getQQShareImageName());
                subscriber.onNext(filePath);
                subscriber.onCompleted();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String imagePath) {
                        if (!isAlive()){
                            return;
                        }
                        qqShareImageAfterLoadImage(isSession, imagePath);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAlive()){
                            return;
                        }
                        KLog.throwable(TAG, "qqShareBase64Image onError", throwable, false);
                        hideLoadingDialog();
                        XToast.show(getContext(), "图片解析异常", Toast.LENGTH_LONG);
                    }
                });
    }

    //**************************************************************************************** 生成图片

    private void handlePictureMakeClick() {
        // Does no work here: it only records channel 5 and closes, leaving picture making to
        // whoever reads getSelectWebShareChannel in the dismiss listener.
        mSelectWebShareChannel = 5;
        dismiss();
    }

    //**************************************************************************************** 保存图片

    private void handlePictureSaveClick() {
        // The callback holds only a weak reference to the Activity, so the download does not keep
        // a closed page alive.
        WebImageDownloader imageDownloader = new WebImageDownloader();
        WebSavePictureCallback downloadCallback = new WebSavePictureCallback(mFragment.getActivity());
        // Uses the same URL-versus-base64 rule as the share branches. Base64 is decoded here on
        // the main thread, and a failed decode returns before the dialog closes.
        if (TextUtils.isEmpty(mWebShareData.getShareContent().getUrl())
                && !TextUtils.isEmpty(mWebShareData.getShareContent().getBase64Image())){
            Bitmap bitmap = Base64Util.stringToBitmap(mWebShareData.getShareContent().getBase64Image());
            // A null bitmap means the base64 data could not be decoded. The dialog stays open with
            // no channel chosen.
            if (bitmap == null){
                XToast.show(getContext(), "图片解析异常", Toast.LENGTH_LONG);
                return;
            }
            imageDownloader.startDownload(mFragment, bitmap, downloadCallback);
        }else {
            imageDownloader.startDownload(mFragment, mWebShareData.getShareContent().getUrl(), downloadCallback);
        }
        // The download is started before dismissing, and its result is reported later through
        // WebSavePictureCallback, independent of the dialog.
        mSelectWebShareChannel = 6;
        dismiss();
    }

    /**
     * A static class with a weak reference so that a late download result neither holds the dialog
     * nor the Activity. The result is shown only if the Activity is still alive.
     */
    private static class WebSavePictureCallback implements Function2<Integer, String, Void> {
        private WeakReference<Activity> mWeakReference;

        WebSavePictureCallback(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public Void invoke(Integer resultCode, String message) {
            // The Activity may have been collected or finished by the time the download ends; then
            // the result is dropped silently. It returns null because the Kotlin function type
            // expects a Void value.
            Activity activity = mWeakReference.get();
            if (activity != null && LifeUtils.isAlive(activity)) {
                // A resultCode of 0 means success. Any other value is shown as an error code
                // together with message.
                if (resultCode.intValue() == WebImageDownloaderKt.RESULT_MESSAGE_SUCCESS) {
                    KLog.d(TAG, "保存成功 " + message);
                    XToast.show(activity, "已保存到相册", Toast.LENGTH_LONG);
                } else {
                    KLog.i(TAG, "保存失败 " + resultCode + "  " + message);
                    XToast.show(activity, "保存失败，code=" + resultCode + "，" + message, Toast.LENGTH_LONG);
                }
            }
            return null;
        }
    }

    //**************************************************************************************** 微信分享、QQ 分享

    private static class WebShareCallback implements ShareCallback {
        /**
         * Weak for the same reason as in WebSavePictureCallback: the share proxies may call back
         * after the page is gone.
         */
        private WeakReference<Activity> mWeakReference;
        /**
         * The channel number, 1 to 4, is used only in log lines to tell the share targets apart.
         */
        private int mShareChannel;

        WebShareCallback(Activity activity, int shareChannel) {
            mWeakReference = new WeakReference<>(activity);
            mShareChannel = shareChannel;
        }

        @Override
        public void onSuccess() {
            // Success and cancel are only logged; the user is told about failures only.
            KLog.d(TAG, "WebShareCallback onSuccess " + mShareChannel);
        }

        @Override
        public void onCancel() {
            KLog.d(TAG, "WebShareCallback onCancel " + mShareChannel);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            KLog.i(TAG, "WebShareCallback onFailed " + mShareChannel + "  " + errorCode + "  " + errorMsg);
            // The failure toast includes the proxy's error code and message, and is skipped when
            // the Activity is no longer available.
            Activity activity = mWeakReference.get();
            if (activity != null && LifeUtils.isAlive(activity)) {
                XToast.show(activity, "分享失败，code=" + errorCode + "，" + errorMsg, Toast.LENGTH_LONG);
            }
        }
    }
}
