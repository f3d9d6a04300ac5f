/*
 * Shows the signed-in user's page: the avatar, the profile entity, and rows and buttons that open
 * detail, feedback, about, QR and message screens, most of them hosted in EmptyActivity.
 * onActivityCreated wires these handlers on vu and subscribes to the XhBusProvider bus so the
 * message button's badge follows the unread-count events; onDestroyVu ends that subscription. The
 * avatar can be replaced from the gallery or the camera through EasyImage: onActivityResult
 * receives the picked file, ManagerApi uploads it, and on success Glide reloads the server copy
 * and shows the local file. The exit row clears the session holders in sequence and restarts at
 * LoginActivity in a new task.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.oldapp.runtime.ProgressAsyncTask;
import com.prileria.android.security.AuthenticateManager;
import com.prileria.android.security.SecurityContextHolder;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.TaskUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;
import com.quanodex.app.communication.http.ProgressHandlerInterface;
import com.quanodex.app.communication.http.SimpleProgressHandlerInterface;
import calsadex.app.utils.jsonclient.IExecutor;
import com.quanodex.app.communication.jsonclient.MimeJsonParams;
import calsadex.app.oldapp.asynctask.IDataPopulate;
import com.quanodex.asynctask.StandarJsonServiceAsyncTask;
import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.common.utils.ECPreferenceSettings;
import com.quanodex.ecdemo.common.utils.ECPreferences;
import com.quanodex.ecdemo.ui.SDKCoreHelper;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageCenterFragment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.network.UploadUserFaceExecutor;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.UserFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.File;
import java.io.InputStream;
import java.io.InvalidClassException;

import org.apache.http.entity.ContentType;

import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * vu is created by the base class from getVuClass; the asynchronous callbacks below that touch vu
 * check LifeUtils.isDead before using it.
 */
public class UserFragment extends BaseBannerOnePagePresenterFragment<UserFragmentVu> implements IViewPagerIndexCallback {
    public static final String TAG = "UserFragment";
    private DisplayImageOptions options;
    /**
     * Opens UserCenterDetailsFragment by passing its class name as the "cls" extra to
     * EmptyActivity, the same hosting pattern the about row uses.
     */
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener personalPositionClickListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", UserCenterDetailsFragment.class.getName());
            startActivity(intent);
        }
    };
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener systemMessageClickListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {

        }
    };
    /**
     * Before the feedback screen opens, the feedback library's Res helper is pointed at the
     * package name from JoyeEnvironment.
     */
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener iWantToComplainClickListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            Res.setPackageName(JoyeEnvironment.Instance.getPackageName());
            final FeedbackAgent fb = new FeedbackAgent(getActivity());
            fb.startFeedbackActivity();
        }
    };
    /**
     * Hosts AboutUsFragment in EmptyActivity through the "cls" extra.
     */
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener aboutUsClickListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", AboutUsFragment.class.getName());
            startActivity(intent);
        }
    };

    /**
     * Holds the bus subscription made in messageBusTip so that onDestroyVu can end it.
     */
    private Subscription mMessageSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything up to the exit handler sits in this try, so an exception here skips the rest
        // of that wiring. The menu button, the message button and the bus subscription below are
        // outside it and are still set up.
        try {
            // Loads the mid-size avatar with the disk cache off, so a replaced avatar behind the
            // same URL isn't served from disk; the morentouxiang drawable is shown if the load
            // fails.
            Glide.with(this).load(AccessServer.picMIDAppend(AppHelper.getIUser().getUserId()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .error(R.drawable.morentouxiang)
                .into(vu.imageView);
            vu.setEntity(AppHelper.getIUser());
            vu.setPersonalPositionOnclickListener(personalPositionClickListener);
            vu.setSystemMessageOnclickListener(systemMessageClickListener);
            vu.setIWantToComplainOnclickListener(iWantToComplainClickListener);
            vu.setAboutUsOnclickListener(aboutUsClickListener);
            // Tapping the head opens a full-screen viewer on the big-size picture URL, while the
            // page itself shows the mid-size one.
            vu.getHead().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImageViewer.Builder(getContext(), new String[]{AccessServer.picBigAppend(AppHelper.getIUser().getUserId())})
                        .setImageMargin(getContext(), R.dimen.image_margin)
                        .show();
                }
            });

            vu.getHead().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // A one-element array lets the anonymous listener create the dialog lazily and keep
            // it. The first tap builds the dialog and later taps reuse the same instance.
            final SelectPhotowayDialog[] dialog = new SelectPhotowayDialog[1];
            vu.editText.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    if (dialog[0] == null) {
                        dialog[0] = new SelectPhotowayDialog(getActivity(), new SelectPhotowayDialog.ISelectPhotowayListener() {
                            @Override
                            public void onSelectUsePhotoClickListener() {
                                // Gallery and camera results both come back through
                                // onActivityResult, where EasyImage hands the picked file on.
                                EasyImage.openChooser(UserFragment.this, "选择照片");
                            }

                            @Override
                            public void onSelectUseCameraClickListener() {
                                EasyImage.openCamera(UserFragment.this);
                            }
                        });
                    }
                    dialog[0].show();
                }
            });

            ((BorderRippleViewRelativeLayout) vu.exitApp.getParentView()).setOnRippleCompleteListener(new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewRelativeLayout rippleView) {

                    // The teardown runs as a single chain. If any step throws, the remaining steps
                    // are skipped and the user stays on this page with an error toast.
                    try {
                        OaHelper.getInstance().setExecLoginNums(0);
                        OaHelper.getInstance().clear();
                        RememberMe.get().resetDevBindUser();
                        CourseApplicationHelper.getInstance().logout();
                        MobclickAgent.onEvent(getActivity(), "ClickExitButton");
                        SDKCoreHelper.getInstance();
                        SDKCoreHelper.logout();
                        CCPAppManager.setClientUser(null);
                        // A failure to save this preference is only printed, so the logout keeps
                        // going.
                        try {
                            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
                        } catch (InvalidClassException e) {
                            e.printStackTrace();
                        }
                        // Turning auto-login off and clearing the stored password stops the login
                        // screen from signing straight back in.
                        RememberMe.get().setIsAutoLogin(false);
                        RememberMe.get().setPasswd("");
                        CourseHelper.getInstance();
                        CourseHelper.release();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // The security context is only unauthenticated when it currently reports
                        // an authenticated user.
                        if (SecurityContextHolder.getContext().isAuthenticated()) {
                            AuthenticateManager.get().unAuthenticate(getActivity().getApplicationContext());
                            SecurityContextHolder.getContext().Authenticated();
                        }
                        // FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_TASK_ON_HOME exist from API
                        // 11, the first level above GINGERBREAD_MR1, so they are added only there.
                        // With CLEAR_TASK the old task is wiped and LoginActivity becomes its only
                        // activity.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        }

                        // NEW_TASK and CLEAR_TOP are added on every version. On older levels
                        // CLEAR_TOP removes the activities above an existing LoginActivity
                        // instead.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing the host activity as well keeps the user from navigating back
                        // into the signed-out page.
                        getActivity().finish();
                    } catch (Exception e) {
                        ToastUtils.show(getContext(), "出现错误,请联系管理员");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The menu button opens QrCodeDownLoadIngFragment through EmptyActivity.newIntent, not
        // through the "cls" extra.
        vu.ibtnMenu.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                Intent intent = EmptyActivity.newIntent(getActivity(), QrCodeDownLoadIngFragment.class);
                startActivity(intent);
            }
        });

        vu.ibtnMsg.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                final Intent messageIntent = EmptyActivity.newIntent(getActivity(), NewMessageCenterFragment.class);
                startActivity(messageIntent);
            }
        });


        // Subscribes last, after the handlers are set, so the first badge event finds vu.ibtnMsg
        // ready.
        messageBusTip();

    }

    @Override
    protected void onDestroyVu() {
        // Setting the field to null after unsubscribing makes a second call a no-op.
        if (mMessageSubscription != null) {
            mMessageSubscription.unsubscribe();
            mMessageSubscription = null;
        }
        super.onDestroyVu();
    }

    /**
     * Listens to every object posted on the bus but acts only on AllMessageNumTipsEvent, and
     * ignores events once the activity or fragment is dead.
     */
    private void messageBusTip() {
        mMessageSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (!LifeUtils.isDead(getActivity(), UserFragment.this)) {
                    if (o instanceof XhEvent.AllMessageNumTipsEvent) {
                        final String allMessageNum = ((XhEvent.AllMessageNumTipsEvent) o).getAllNumsTips();
                        // The badge is hidden only for "" or "0", so for example "3" shows it and
                        // "0" hides it. Any other non-numeric text also shows the badge.
                        if (!StringUtils.isEquals("", allMessageNum) && !StringUtils.isEquals("0", allMessageNum)) {
                            vu.ibtnMsg.showBadge();
                        } else {
                            vu.ibtnMsg.hideBadge();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected Class<UserFragmentVu> getVuClass() {
        // Tells the base presenter which class backs vu.
        return UserFragmentVu.class;
    }

    /**
     * Uploads the avatar as a multipart form. It sends the image stream under "image1", the user
     * id under two keys, and the token from StringUtils.retIsNotBlank. filePath is the local copy
     * shown once the server accepts the upload.
     */
    void uploadUserFaceExecutor(InputStream inStream, final String filePath) {
        final MimeJsonParams jsonParams = new MimeJsonParams();
        jsonParams.setStringContentType(ContentType.MULTIPART_FORM_DATA);
        jsonParams.put("image1", inStream, "sss", ContentType.MULTIPART_FORM_DATA);
        jsonParams.put("mobileUserId ", AppHelper.getIUser().getUserId());
        jsonParams.put("userId ", AppHelper.getIUser().getUserId());
        jsonParams.put("token", StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));

        // The default progress handler is passed to the executor.
        final ProgressHandlerInterface progressHandler = new SimpleProgressHandlerInterface();

        final UploadUserFaceExecutor exec = new UploadUserFaceExecutor(jsonParams, progressHandler);
        final IDataPopulate<String> populate = new IDataPopulate<String>() {
            @Override
            public void onData(IExecutor<String> provider, String result) {
                // The mapping runs on the io scheduler and the subscriber on the main thread. On a
                // non-blank result the subscriber gets a null file and keeps the avatar.
                Observable.just(StringUtils.isBlank(result))
                    .map(new Func1<Boolean, File>() {

                        @Override
                        public File call(Boolean aBoolean) {
                            File picFile = null;
                            // A blank result means the upload succeeded; refresh the uncached avatar
                            if (aBoolean) {
                                Glide.with(getContext()).load(AccessServer.picMIDAppend(AppHelper.getIUser().getUserId()))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                // Only the local path is returned. The subscriber loads it into
                                // the avatar, and for a null file it shows the failure toast.
                                picFile = new File(filePath);
                            }
                            return picFile;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File bitmap) {
                            if (!LifeUtils.isDead(getActivity(), UserFragment.this)) {
                                if (bitmap == null) {
                                    ToastUtils.show(getContext(), "图片上传失败");
                                } else if (vu != null && vu.imageView != null) {
                                    Glide.with(getContext()).load(bitmap).error(R.drawable.morentouxiang).into(vu.imageView);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!LifeUtils.isDead(getActivity(), UserFragment.this)) {
                                ToastUtils.show(getContext(), "图片上传失败");
                            }
                        }
                    });
            }
        };

        // TaskUtils.stop is given the previous upload task and TAG before a new task replaces it
        // in uploadPicTask.
        TaskUtils.stop(uploadPicTask, TAG);
        // The task runs exec and hands its String result to populate.onData above.
        uploadPicTask = new StandarJsonServiceAsyncTask<String>(exec, populate,
            getActivity(), TAG);
        uploadPicTask.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the camera permission request, the camera opens only when the first result is
        // granted. An empty grantResults array, which can occur when the request is interrupted,
        // is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(UserFragment.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // EasyImage inspects the request code itself and calls back only for results from its own
        // chooser or camera launches.
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
            }

            @Override
            public void onImagePicked(final File imageFile, EasyImage.ImageSource source) {
                // The toast is shown before the request is queued. The Retrofit call runs
                // asynchronously, and its callbacks are delivered on the main thread by default on
                // Android.
                ToastUtils.show(getContext(), "开始上传头像");
                ManagerApi.getIns().saveHeaderImageFile(imageFile).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The mapping runs on io and the result is delivered on the main thread.
                        // When the response is unsuccessful the subscriber gets a null file, keeps
                        // the avatar and shows the failure toast.
                        Observable.just(response.isSuccessful())
                            .map(new Func1<Boolean, File>() {
                                @Override
                                public File call(Boolean aBoolean) {
                                    File picFile = null;
                                    // On success refresh the uncached avatar and show the picked file
                                    if (aBoolean) {
                                        // Fetching the server copy at original size with the disk
                                        // cache off refreshes Glide's memory cache for that URL.
                                        // That copy is what onActivityCreated and the head viewer
                                        // load later.
                                        Glide.with(getContext()).load(AccessServer.picMIDAppend(AppHelper.getIUser().getUserId()))
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                        // The picked file itself, not the downloaded copy, is what
                                        // the subscriber shows in the avatar view.
                                        picFile = imageFile;
                                    }
                                    return picFile;
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Action1<File>() {

                                @Override
                                public void call(File bitmap) {
                                    if (!LifeUtils.isDead(getActivity(), UserFragment.this)) {
                                        if (bitmap == null) {
                                            ToastUtils.show(getContext(), "图片上传失败");
                                        } else if (vu != null && vu.imageView != null) {
                                            Glide.with(getContext()).load(bitmap).error(R.drawable.morentouxiang).into(vu.imageView);
                                            // The success toast appears only after the file has
                                            // been loaded into a live view.
                                            ToastUtils.show(getContext(), "图片上传成功");
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (!LifeUtils.isDead(getActivity(), UserFragment.this)) {
                                        ToastUtils.show(getContext(), "图片上传失败");
                                    }
                                }
                            });
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network and conversion failures end here without any change to the
                        // avatar.
                        ToastUtils.show(getContext(), "图片上传失败");
                    }
                });
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {
                // Remove the photo taken with the camera if it was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UserFragment.this.getActivity());
                    // lastlyTakenButCanceledPhoto may return null when no photo was recorded, so
                    // the delete is guarded.
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    /**
     * The request code compared against in onRequestPermissionsResult. It is declared here, below
     * the methods that use it.
     */
    private static final int REQUEST_CODE_CAMERA = 7459;
    /**
     * Holds the running avatar upload so the next call to uploadUserFaceExecutor can stop it
     * first.
     */
    private ProgressAsyncTask<Void, Void, String> uploadPicTask;

    @Override
    public int inViewPagerIndex() {
        // Reports 3 as this fragment's index for IViewPagerIndexCallback.
        return 3;
    }
}
