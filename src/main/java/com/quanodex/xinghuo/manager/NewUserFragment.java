/*
 * Drives a profile page inside a view pager. It shows the user's name, employee number, station,
 * organization and avatar, the app's cache size and version, and entry points for help, settings
 * and cache clearing. Profile data flows from the HRMS user-info request into mHrmsUserInfo and
 * into the user service's stored name, and setUserInfo then repaints the header from both.
 * Changing the avatar takes a fixed order of steps: pick or take a photo, crop it in a separate
 * screen, scale, rotate and compress it off the main thread, upload the bytes to object storage
 * under a random key, then send that key to the portrait endpoint. Results arrive asynchronously,
 * so callbacks check isAlive before touching views.
 */
package com.quanodex.xinghuo.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.siyamed.shapeimageview.mask.PorterCircularImageView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.UserQiYuEntity;
import com.quanodex.hrms.Entity.HrmsUserInfo;
import com.quanodex.hrms.HrmsUtil;
import com.quanodex.hrms.net.HRMSApiImpl;
import com.quanodex.hrms.net.HrmsSubscriber;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.frg.IViewPagerIndexCallback;
import com.quanodex.xinghuo.manager.frg.SettingCenterFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CacheCleanUtil;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DisplayUtils;
import com.quanodex.xinghuo.manager.utils.ImageHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.UserFaceHelper;
import com.quanodex.xinghuo.manager.vu.NewUserFragmentVu;
import com.quanodex.xinghuo.manager.widget.ActionSheetDialog;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.image.frg.CropPicFrg;
import calsadex.app.utils.http.TextUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as a page of a view pager and reports its own position through IViewPagerIndexCallback; the
 * view type it binds comes from getVuClass.
 */
public class NewUserFragment extends BaseBannerOnePagePresenterFragment<NewUserFragmentVu> implements IViewPagerIndexCallback {

    private static final String TAG = "NewUserFragment";

    private PorterCircularImageView mUserAvatarIv;
    private TextView mUserNameTv;
    private TextView mUserEmployeeNoTv;
    private SmartRefreshLayout common_swipe_refresh;
    private LinearLayout mCleanCacheLL;
    private TextView mCleanCacheSizeTv;
    private LinearLayout mAppVersionLL;
    private TextView mAppVersionNameTv;
    private View mAppVersionRedDot;
    private LinearLayout mHelpLL;
    private LinearLayout mSettingLL;
    private TextView mUserStationNameTv;
    private TextView mUserOrganizationNameTv;

    /**
     * Final, so the same instance is reused and only overwritten field by field; it holds the
     * name, organization, portrait URL and station from the latest HRMS response, and setUserInfo
     * reads station, organization and portrait from it even before any response has arrived.
     */
    private final HrmsUserInfo mHrmsUserInfo = new HrmsUserInfo();

    @Override
    protected Class<NewUserFragmentVu> getVuClass() {
        return NewUserFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            mUserAvatarIv = view.findViewById(R.id.mUserAvatarIv);
            mCleanCacheLL = view.findViewById(R.id.mCleanCacheLL);
            mCleanCacheSizeTv = view.findViewById(R.id.mCleanCacheSizeTv);
            mAppVersionLL = view.findViewById(R.id.mAppVersionLL);
            mHelpLL = view.findViewById(R.id.mHelpLL);
            mSettingLL = view.findViewById(R.id.mSettingLL);
            common_swipe_refresh = view.findViewById(R.id.common_swipe_refresh);
            mUserNameTv = view.findViewById(R.id.mUserNameTv);
            mUserEmployeeNoTv = view.findViewById(R.id.mUserEmployeeNoTv);
            mUserStationNameTv = view.findViewById(R.id.mUserStationNameTv);
            mUserOrganizationNameTv = view.findViewById(R.id.mUserOrganizationNameTv);
            mAppVersionNameTv = view.findViewById(R.id.mAppVersionNameTv);
            mAppVersionRedDot = view.findViewById(R.id.mAppVersionRedDot);
        }
        // Pulling down re-requests the profile, and both the success and error callbacks of
        // loadUserInfo call finishRefresh, which stops the refresh header.
        common_swipe_refresh.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);
        common_swipe_refresh.setEnabled(true);
        common_swipe_refresh.setRefreshHeader(new XiaoHeader(getContext()));
        common_swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });

        // All five clickable views share one listener, which dispatches by comparing the clicked
        // view against these fields, so a new clickable view needs both a registration here and a
        // branch there.
        mUserAvatarIv.setOnClickListener(mOnSingleClickListener);
        mCleanCacheLL.setOnClickListener(mOnSingleClickListener);
        mAppVersionLL.setOnClickListener(mOnSingleClickListener);
        mHelpLL.setOnClickListener(mOnSingleClickListener);
        mSettingLL.setOnClickListener(mOnSingleClickListener);

        // Caps the name width at the screen width minus 167dp; for example, if dp2px turns 167dp
        // into 501px on a 1080px-wide display, the cap is 579px.
        mUserNameTv.setMaxWidth(DisplayUtils.getDisplayWidth(getContext()) - DisplayUtils.dp2px(getContext(), 167));
        // Paints the stored values first so the header is filled while the request started by
        // loadUserInfo is still in flight.
        setUserInfo();
        loadUserInfo();
        loadAndSetCacheSize();
        setAppVersionInfo();
    }

    /**
     * Repeats the loads done at creation, so returning to this page picks up new profile data, the
     * current cache size and the upgrade state.
     */
    @Override
    public void onShow() {
        super.onShow();
        loadUserInfo();
        loadAndSetCacheSize();
        setAppVersionInfo();
    }

    /**
     * Runs the HRMS request on the io scheduler and delivers its result on the main thread, where
     * the views may be updated.
     */
    private void loadUserInfo() {
        HRMSApiImpl.getIns().getHrmsUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HrmsSubscriber<HrmsUserInfo>(getContext()) {
                    @Override
                    public void onNext(HrmsUserInfo hrmsUserInfo) {
                        super.onNext(hrmsUserInfo);
                        // Placed after the super call so the base subscriber's handling still runs
                        // even when the fragment is gone.
                        if (!isAlive()) {
                            return;
                        }
                        mHrmsUserInfo.setName(hrmsUserInfo.getName());
                        mHrmsUserInfo.setOrganizationName(hrmsUserInfo.getOrganizationName());
                        mHrmsUserInfo.setPortraitURL(hrmsUserInfo.getPortraitURL());
                        mHrmsUserInfo.setStationName(hrmsUserInfo.getStationName());
                        // setUserInfo reads the name from UserService, not from mHrmsUserInfo, so
                        // the name has to be stored here before the repaint below.
                        UserService.getIns().setUserName(getContext(), hrmsUserInfo.getName());
                        common_swipe_refresh.finishRefresh();
                        setUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAlive()) {
                            return;
                        }
                        common_swipe_refresh.finishRefresh();
                        // Only an unknown-host failure shows a network toast; any other error just
                        // stops the refresh, beyond what the super call does.
                        if (e instanceof UnknownHostException) {
                            XToast.show(getContext(), R.string.load_failed_network);
                        }
                    }
                });
    }

    /**
     * Picks one of two header layouts by name length: a name of 6 or more characters gets 16dp
     * text and a 4dp gap above the employee number, while a shorter or null name gets 34dp text
     * and an 11dp gap. A 5-character name therefore gets 34dp, and a 6-character one gets 16dp.
     */
    private void setUserInfo() {
        String userName = UserService.getIns().getUserName(getContext());
        // The params object is changed in place and then set again below, which makes the new top
        // margin take effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mUserEmployeeNoTv.getLayoutParams();
        if (userName != null && userName.length() >= 6) {
            // The size is already converted to pixels by dp2px, so it is applied with
            // COMPLEX_UNIT_PX; multiplying by 1f makes the float argument.
            mUserNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1f * DisplayUtils.dp2px(getContext(), 16));
            layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 4);
        } else {
            mUserNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1f * DisplayUtils.dp2px(getContext(), 34));
            layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 11);
        }
        mUserEmployeeNoTv.setLayoutParams(layoutParams);
        mUserNameTv.setText(userName);
        mUserEmployeeNoTv.setText(UserService.getIns().getEmployeeNum(getContext()));
        // getNotNullString covers the station and organization being unset before the first
        // response arrives.
        mUserStationNameTv.setText(StringUtil.getNotNullString(mHrmsUserInfo.getStationName()));
        mUserOrganizationNameTv.setText(StringUtil.getNotNullString(mHrmsUserInfo.getOrganizationName()));
        // The same drawable fills all three placeholder slots; RESOURCE disk caching makes Glide
        // store the decoded, transformed image rather than the original data.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions(R.drawable.morentouxiang, R.drawable.morentouxiang, R.drawable.morentouxiang).setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideLoader.get(getContext()).displayImage(mUserAvatarIv, mHrmsUserInfo.getPortraitURL(), displayImageOptions);
    }

    /**
     * Cancels any earlier size query first, so only the latest result writes the label when
     * creation and onShow overlap.
     */
    private void loadAndSetCacheSize() {
        if (mGetCacheSizeSubscriber != null && !mGetCacheSizeSubscriber.isUnsubscribed()) {
            mGetCacheSizeSubscriber.unsubscribe();
        }
        mGetCacheSizeSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String currentCacheSize) {
                if (!isAlive()) {
                    return;
                }
                mCleanCacheSizeTv.setText(currentCacheSize);
            }
        };
        // The size is measured on a new thread; if measuring throws, the error goes to the
        // subscriber, which ignores it, so the label keeps its previous text.
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(CacheCleanUtil.getCacheSize(getContext()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGetCacheSizeSubscriber);
    }

    /**
     * The red dot shows only when Bugly holds upgrade info whose versionCode is higher than the
     * installed one; for example, 13 against 12 shows it, and equal codes or no info hide it. Each
     * change is also reported to the GrowingIO agent.
     */
    private void setAppVersionInfo() {
        mAppVersionNameTv.setText("V" + JoyeEnvironment.Instance.getVersionName());
        UpgradeInfo upgradeInfo = Beta.getAppUpgradeInfo();
        if (upgradeInfo != null && upgradeInfo.versionCode > JoyeEnvironment.Instance.getVersionCode()) {
            mAppVersionRedDot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mAppVersionRedDot, View.VISIBLE);
        } else {
            mAppVersionRedDot.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mAppVersionRedDot, View.GONE);
        }
    }

    /**
     * These two fields hold the in-flight cache subscriptions, so that a repeated request can
     * unsubscribe the earlier one.
     */
    private Subscriber<String> mGetCacheSizeSubscriber;
    private Subscriber<Integer> mClearCacheSubscriber;

    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == mUserAvatarIv) {
                handleAvatarClick();
            } else if (view == mCleanCacheLL) {
                handleCleanCacheClick();
            } else if (view == mAppVersionLL) {
                handleAppVersionClick();
            } else if (view == mHelpLL) {
                handleHelpClick();
            } else if (view == mSettingLL) {
                handleSettingClick();
            }
        }
    };

    /**
     * Both sheet items pass type 0 to EasyImage, and the picked or taken image comes back through
     * onActivityResult; if opening the camera throws, the camera permission dialog is shown
     * instead.
     */
    private void handleAvatarClick() {
        new ActionSheetDialog(getContext()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                try{
                                    EasyImage.openCamera(NewUserFragment.this, 0);
                                }catch (Exception e){
                                    HrmsUtil.showCameraPerssionDialog(getContext());
                                }
                            }
                        })
                .addSheetItem("图片库", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                EasyImage.openChooserWithGallery(NewUserFragment.this, "选择照片", 0);
                            }
                        }).show();
    }

    /**
     * 处理清楚缓存按钮点击事件
     */
    private void handleCleanCacheClick() {
        // A repeated click unsubscribes the earlier clear job, so only the latest completion
        // writes the label.
        if (mClearCacheSubscriber != null && !mClearCacheSubscriber.isUnsubscribed()) {
            mClearCacheSubscriber.unsubscribe();
        }
        // On completion the label is set to the formatted size of 0 rather than measured again.
        mClearCacheSubscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                if (!isAlive()) {
                    return;
                }
                mCleanCacheSizeTv.setText(CacheCleanUtil.getFormatSize(0));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {

            }
        };
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                // Runs on a new thread; the only signal sent afterwards is onCompleted, so onNext
                // is never used.
                CacheCleanUtil.cleanCache(getContext());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mClearCacheSubscriber);
    }

    /**
     * 处理app版本号
     */
    private void handleAppVersionClick() {
        // Leaves the upgrade check and its dialog to Bugly; the red dot here is refreshed the next
        // time setAppVersionInfo runs, such as on onShow.
        Beta.checkUpgrade();
    }

    /**
     * 处理帮助和反馈点击事件
     */
    private void handleHelpClick() {
        // Fetches the customer-service identity before the help screen opens; on error it falls
        // back to the employee number as the user id with no extra data, so help still opens.
        OaApi.getIns().getUser4QiYu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserQiYuEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAlive()) {
                            return;
                        }
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = UserService.getIns().getEmployeeNum(getContext());
                        setQiyuUserInfo(userInfo);
                    }

                    @Override
                    public void onNext(UserQiYuEntity userQiYuEntity) {
                        if (!isAlive()) {
                            return;
                        }
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = userQiYuEntity.getUid();
                        // The extra data is sent as a JSON string made by fastjson.
                        userInfo.data = JSON.toJSONString(userQiYuEntity.getData());
                        setQiyuUserInfo(userInfo);
                    }
                });
    }


    /**
     * Success, a failure code and an exception all end in intoQiyu, so the help screen opens
     * whatever the outcome of the identity sync; failures are only logged.
     */
    private void setQiyuUserInfo(YSFUserInfo userInfo) {
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                if (!isAlive()) {
                    return;
                }
                intoQiyu();
            }

            @Override
            public void onFailed(int code) {
                if (!isAlive()) {
                    return;
                }
                KLog.i(TAG, "setQiyuUserInfo onFailed " + code);
                intoQiyu();
            }

            @Override
            public void onException(Throwable exception) {
                if (!isAlive()) {
                    return;
                }
                KLog.throwable(TAG, "setQiyuUserInfo onException", exception, false);
                intoQiyu();
            }
        });
    }

    private void intoQiyu() {
        // Builds the consult source with an empty first argument, the page title and a fixed
        // custom string, then opens the service screen with its own title.
        ConsultSource source = new ConsultSource("", "我的", "custom information string");
        Unicorn.openServiceActivity(getContext(), "帮助与反馈", source);
    }
    
    /**
     * 处理设置按钮点击事件
     */
    private void handleSettingClick() {

        // The settings page is a fragment hosted by EmptyActivity, which receives the fragment
        // class to show.
        startActivity(EmptyActivity.newIntent(getContext(), SettingCenterFragment.class));
    }

    /**
     * Handles two stages of the avatar flow: a successful crop result is matched by its request
     * code and RESULT_OK, and every other result is handed to EasyImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CropPicFrg.REQUEST_CLIP_IMAGE == requestCode && resultCode == Activity.RESULT_OK) {
            // The crop screen returns the saved file path under key_return_path, and an empty path
            // skips the upload.
            String returnFilePath = data.getStringExtra("key_return_path");
            if (!TextUtils.isEmpty(returnFilePath)) {
                doUploadHeadPic(new File(returnFilePath));
            }
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    // Only the first picked file is cropped; the extras make EmptyActivity host
                    // CropPicFrg full screen, and its result returns to the crop branch above.
                    Intent intent = EmptyActivity.newIntent(getContext());
                    intent.putExtra("full_screen", true);
                    intent.putExtra("isFullContentScreen", true);
                    intent.putExtra("cls", CropPicFrg.class.getName());
                    intent.putExtra("image_url", imageFiles.get(0).getAbsolutePath());
                    // The output name joins the account and the current time in milliseconds; for
                    // example, account a01 at time 1000 gives UserHeader_a01_1000.png.
                    String name = "UserHeader_" + AppHelper.getIUser().getAccount() + "_" + (new Date().getTime()) + ".png";
                    intent.putExtra("key_name", name);
                    startActivityForResult(intent, CropPicFrg.REQUEST_CLIP_IMAGE);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A canceled camera capture can leave a file behind, so that file is deleted;
                    // a canceled gallery pick has nothing to clean up.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }
            });
        }
    }

    /**
     * Loads the photo resized with 960 by 960 bounds, rotates it by the degree that UserFaceHelper
     * reads from the file, and compresses it to JPEG at quality 80, all on the io scheduler.
     */
    private void doUploadHeadPic(final File photo) {
        XToast.show(getContext(), "开始上传头像");
        Observable.create(new Observable.OnSubscribe<ByteArrayOutputStream>() {

            @Override
            public void call(Subscriber<? super ByteArrayOutputStream> subscriber) {
                final Bitmap bm = CommonUtil.rotateBitmap(
                        UserFaceHelper.getImageDegree(photo.getAbsolutePath()),
                        ImageHelper.loadResizeBitmap(photo.getAbsolutePath(), 960, 960));
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null or recycled bitmap is not compressed, and the stream is passed on as it
                // is.
                if (bm != null && !bm.isRecycled())
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 100最高

                subscriber.onNext(baos);
                subscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ByteArrayOutputStream>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ByteArrayOutputStream baos) {
                        if (!isAlive()) {
                            return;
                        }
                        // A random UUID with .jpg names the stored object, and the same key is put
                        // in the JSON body, which Gson turns into an object holding portraitKey,
                        // so the portrait endpoint receives the key that was uploaded.
                        final String key = UUID.randomUUID().toString() + ".jpg";
                        Portrait portrait = new Portrait();
                        portrait.setPortraitKey(key);
                        final String toUploads = new Gson().toJson(portrait);
                        OssUtils.uploadFileToHrmsOss(getContext(), key, baos.toByteArray(), new UploadFile2OssCallBack() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                // The portrait update is sent only after the storage upload
                                // succeeds, as a UTF-8 JSON body.
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toUploads);
                                HRMSApiImpl.getIns().upDatePortrait(body)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<EduCommResponse>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (!isAlive()) {
                                                    return;
                                                }
                                                e.printStackTrace();
                                                XToast.show(getContext(), "上传失败");
                                            }

                                            @Override
                                            public void onNext(EduCommResponse eduCommResponse) {
                                                if (!isAlive()) {
                                                    return;
                                                }
                                                XToast.show(getContext(), "图片上传成功");
                                                // Reloads the profile so the header shows the
                                                // portrait URL returned after the update.
                                                loadUserInfo();
                                            }
                                        });

                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                if (!isAlive()) {
                                    return;
                                }
                                // Storage failures are turned into user feedback by CourseHelper,
                                // using both the client and the service exception.
                                CourseHelper.handleCommitPicError(e, e1);
                            }
                        });
                    }
                });

    }

    @Override
    protected int getFragmentVisibleType() {
        return VIEWPAGER_USER_VISIBLE_HINT;
    }

    /**
     * 3 is this page's position in the view pager, as reported to IViewPagerIndexCallback.
     */
    @Override
    public int inViewPagerIndex() {
        return 3;
    }

    /**
     * Request body for the portrait update; its single field is serialized as portraitKey.
     */
    private final class Portrait {

        private String portraitKey;

        public final String getPortraitKey() {
            return portraitKey;
        }

        public final void setPortraitKey(String portraitKey) {
            this.portraitKey = portraitKey;
        }

        public Portrait() {
        }
    }
}
