/*
 * Runs a splash screen that shows a remote advertisement image if one loads, then sends the user
 * to the login or main screen. onCreateView creates a LoginHandler and, after a 500 ms delay,
 * requests a splash ad. However that ends (image shown, load error or empty response), it arms a
 * stay timer through startSplashAnim and posts LOGIN_END. The handler re-posts LOGIN_END every 300
 * ms until the timer has set isSplashTimeOver, then opens LoginActivity when there is no token or
 * it is a first login, otherwise MainActivity. The skip button applies the same choice at once,
 * and onDestroy ends the loop by clearing queued messages and nulling the handler.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.AppBanner;
import com.quanodex.entity.ManagerUser;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.security.ActiveUserEvent;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AppHelper;

import java.lang.ref.WeakReference;

import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.oldapp.security.LoginEvent;
import calsadex.app.oldapp.security.LoginFailueEvent;
import calsadex.app.oldapp.security.LoginIMEvent;
import calsadex.app.oldapp.security.SecurityContextHolder;
import calsadex.app.utils.LifeUtils;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeLauncherFragment extends Fragment {
    /**
     * Message code posted by the ad callbacks, noAdMode and the login listeners to request
     * navigation; LoginHandler compares it against Message.what.
     */
    public static int LOGIN_END = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_welcome_launcher, container, false);
        adIv = view.findViewById(R.id.adv_iv);
        jumpTv=view.findViewById(R.id.jump_tv);
            // Created before delay500 so the later ad callbacks find a non-null handler; onDestroy
            // nulls it again, and those callbacks check for that before arming the timer.
            handler = new LoginHandler(this);
        delay500();

        YoYo.with(Techniques.SlideInDown)
                .duration(500)
                .playOn(view);
        RememberMe.get();
        //立即进主页按钮
        jumpTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same routing rule as LoginHandler: an empty token or a first login goes to the
                // login screen, anything else to the main screen, without waiting for the splash
                // timer.
                if(TextUtils.isEmpty(UserService.getIns().getToken(getContext()))||UserService.getIns().isFirstLogin(getContext())) {
                    luachLoginActivity();
                }else{
                    luanchMainActivity();
                }

            }
        });
        return view;
    }


    private void delay500() {
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, so loadImageUrl runs there 500 ms later, once the 500 ms slide-in has had time
        // to play.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                loadImageUrl();
            }
        }, 500);
    }

    private void loadImageUrl(){
        // The request runs on the IO scheduler and its results arrive on the main thread, because
        // the callbacks touch views and the handler.
        OaApi.getIns(3000).getSplashAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppBanner>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        noAdMode();
                    }

                    public void onNext(final AppBanner appBanner) {


                        // Only the first banner is used; a null response, an empty list, a null
                        // first entry or an empty 1440x2560 URL all fall through to noAdMode.
                        if (appBanner != null && !appBanner.bannerList.isEmpty() && appBanner.bannerList.size() > 0
                                && appBanner.bannerList.get(0)!=null && !StringUtil.isEmpty(appBanner.bannerList.get(0).bannerUrl1440_2560)) {
                            AppBanner.Advertise temp=appBanner.bannerList.get(0);
                            // Appending the end-valid timestamp as a query parameter means a
                            // changed timestamp gives a different URL string and so a distinct
                            // image request.
                            final String bannerUrl = temp.bannerUrl1440_2560+ "?endValidTimeStamp=" +temp.endValidTimeStamp;
                            DisplayImageOptions options = new DisplayImageOptions().setImageResOnFail(R.drawable.beijing2);
                            GlideLoader.get(getContext()).displayImage(adIv, bannerUrl, options, new ImageLoadListener() {
                                @Override
                                public boolean onException(Exception e, String model) {
                                    // A failed image load drops to the no-ad path, which shows the
                                    // fallback background and shortens the stay to 1000 ms.
                                    noAdMode();
                                    return false;
                                }

                                @Override
                                public boolean onComplete(Drawable resource, String model) {
                                    jumpTv.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(jumpTv, View.VISIBLE);
                                    // The ad stays for 2500 ms: LOGIN_END goes out at once and is
                                    // re-posted every 300 ms, so the first poll to find the flag
                                    // set is the ninth re-post, about 2700 ms after the image
                                    // appeared.
                                    if (handler != null) {
                                        startSplashAnim(2500);
                                        //设置消息为切换结束

                                        handler.sendEmptyMessage(LOGIN_END);
                                    }
                                    return false;
                                }
                            });
                        } else {
                            noAdMode();
                        }
                    }
                });
    }


    //采用无广告模式
    public void noAdMode(){
        adIv.setBackgroundResource(R.drawable.beijing2);
        jumpTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(jumpTv, View.GONE);
        // With no ad the stay is 1000 ms, so the fourth re-post, about 1200 ms after this message,
        // is the first to navigate; after onDestroy the null handler skips all of this.
        if (handler != null) {
            startSplashAnim(1000);
            //设置消息为切换结束
            handler.sendEmptyMessage(LOGIN_END);
        }
    }


    //停留 stayTime 毫秒后标记闪屏结束
    private void startSplashAnim(long stayTime){
        // Callers check handler for null first, because it is dereferenced here; the runnable only
        // sets the flag, and the polling in LoginHandler acts on it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSplashTimeOver=true;
            }
        }, stayTime);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching both login listeners and removing pending LOGIN_END messages stops navigation
        // once the fragment is gone.
        AuthenticateManager.get()
                .detach(loginedListener);
        AuthenticateManager.get()
                .detach(loginFailureListener);
        if (handler != null) {
            handler.removeMessages(LOGIN_END);
            handler = null;
        }
    }

    private void luanchMainActivity() {
        // Starts empty so a missing pushEndpoint key matches none of the listed values.
        String pushEndpoint = "";
        // Returns without navigating when the host activity is gone, since the intent and finish()
        // below need it.
        if (LifeUtils.isDead(getActivity())) {
            return;
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Intent launchIntent = getActivity().getIntent();
        if (launchIntent != null) {
            // A Baidu notification tapped while logged out hands its message flag on directly.
            if (launchIntent.hasExtra("EXTRA_KEY_MESSAGE")) {
                intent.putExtra("EXTRA_KEY_MESSAGE", launchIntent.getStringExtra("EXTRA_KEY_MESSAGE"));
            }
            String extraMap = launchIntent.getStringExtra("extraMap");
            try {
                // A malformed extraMap string throws into the empty catch, so the intent then
                // keeps only whatever EXTRA_KEY_MESSAGE was forwarded above.
                String endpoint = new JSONObject(extraMap).optString("pushEndpoint", "");
                if (endpoint != null) {
                    pushEndpoint = endpoint;
                }
                // Endpoints 0 to 5 and 7, but not 6, overwrite any forwarded message flag with
                // RETURN_KEY_MESSAGE; for example extraMap {"pushEndpoint":"3"} sets it, while "6"
                // leaves the forwarded value.
                if (pushEndpoint.equals("1") || pushEndpoint.equals("2") || pushEndpoint.equals("3") || pushEndpoint.equals("4")
                        || pushEndpoint.equals("5") || pushEndpoint.equals("0") || pushEndpoint.equals("7")) {
                    intent.putExtra("EXTRA_KEY_MESSAGE", "RETURN_KEY_MESSAGE");
                }
            } catch (Exception e) {
            }
        }
        // Above API 10, CLEAR_TASK empties the existing task and TASK_ON_HOME places home behind
        // the new one; CLEAR_TASK only works together with NEW_TASK, added below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The splash activity is finished as well, so the user cannot return to it.
        getActivity().finish();
    }

    /**
     * Same lifecycle guard and task flags as luanchMainActivity, but no push extras are passed to
     * the login screen.
     */
    private void luachLoginActivity() {
        if (LifeUtils.isDead(getActivity())) {
            return;
        }
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * This and the three overrides below only forward the event to VdsAgent after the framework
     * call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    private ImageView adIv;
    private TextView jumpTv;
    private LoginHandler handler;
    /**
     * Set once by the startSplashAnim runnable; LoginHandler will not navigate while it is false.
     */
    private boolean isSplashTimeOver = false;
    private long TIMEOUT_LAUNCH = 3000;

    /**
     * On a successful login it detaches itself so it runs once, stores a clone of the
     * authenticated principal as the application's current user (a failed clone skips that step),
     * and then requests navigation.
     */
    private FilteredListener<LoginEvent> loginedListener = new FilteredListener<LoginEvent>() {
        @Override
        protected void handleTypedEvent(LoginEvent event) {
            AuthenticateManager.get().detach(this);
            ManagerUser principal = (ManagerUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            try {
                ManagerApplication.getInstance().setCurrentUser((ManagerUser) principal.clone());
            } catch (CloneNotSupportedException e) {
            }
            // With IM inactive it asks for activation only when IM can be used; with IM active it
            // logs into IM only when both the account and the password are non-blank.
            if (!AppHelper.imIsactive()) {
                if (AppHelper.imIsCanUse()) {
                    RememberMe.get().dispatchEvent(ActiveUserEvent.get());
                }
            } else if (StringUtils.isNotBlank(AppHelper.getIUser().getCcpAccount())
                    && StringUtils.isNotBlank(AppHelper.getIUser().getCcpPwd())) {
                RememberMe.get().dispatchEvent(LoginIMEvent.create());
            }
            // Navigation still waits for the splash timer, because the handler only acts once
            // isSplashTimeOver is set.
            handler.sendEmptyMessage(LOGIN_END);
        }
    };

    /**
     * A failed login also detaches itself and requests navigation; the handler then routes by
     * token and first-login state, not by this event.
     */
    private FilteredListener<LoginFailueEvent> loginFailureListener = new FilteredListener<LoginFailueEvent>() {
        @Override
        protected void handleTypedEvent(final LoginFailueEvent event) {
            AuthenticateManager.get().detach(this);
            handler.sendEmptyMessage(LOGIN_END);
        }
    };


    /**
     * An inner, non-static class: it holds the fragment only weakly for the null check, but reads
     * isSplashTimeOver, handler and the routing methods through the enclosing instance.
     */
    class LoginHandler extends Handler {

        private WeakReference<WelcomeLauncherFragment> weakReference;

        public LoginHandler(WelcomeLauncherFragment handlerMemoryActivity) {
            weakReference = new WeakReference<WelcomeLauncherFragment>(
                    handlerMemoryActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Drops the message if the fragment has been collected.
            final WelcomeLauncherFragment fragment = weakReference.get();// 获得弱引用关联的Fragment实例
            if (fragment == null) {
                return;
            }

            if (msg.what == LOGIN_END) {

                    // Until the timer has fired, the message re-posts itself 300 ms later, forming
                    // a polling loop that ends with navigation or when onDestroy removes pending
                    // messages.
                    if(isSplashTimeOver) {
                        if (TextUtils.isEmpty(UserService.getIns().getToken(getContext()))||UserService.getIns().isFirstLogin(getContext())) {
                            luachLoginActivity();
                        } else {
                            luanchMainActivity();
                        }
                    }else{
                        Log.d(TAG, "handleMessage: "+(System.currentTimeMillis()/1000));
                        handler.sendEmptyMessageDelayed(LOGIN_END,300);
                    }

            }

        }

    }

    private static final String TAG = "WelcomeLauncherFragment";
}
