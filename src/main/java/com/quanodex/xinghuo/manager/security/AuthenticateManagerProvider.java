/*
 * Performs the login behind an AuthenticationUser request. A first login skips the token refresh
 * and goes straight to the user login. Otherwise the token is refreshed on an IO thread and
 * handled on the main thread. If the refresh succeeds, the new response is stored and the login
 * continues. Result code 43001 clears local data and restarts at the login screen. A successful
 * user login stores the user and binds push, analytics and crash-reporting ids. It then adds the
 * user's roles and hands a populated role object to populateUserInfo.
 */
package com.quanodex.xinghuo.manager.security;

import android.content.Intent;
import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.net.ResponseCode;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.entity.ManagerUser;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;
import com.quanodex.xinghuo.manager.network.ManagerApi;

import calsadex.app.oldapp.security.AuthenticateProvider;
import calsadex.app.oldapp.security.IAuthentication;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticateManagerProvider extends AuthenticateProvider {
    private static final String TAG = "AuthenticateManagerProvider";
    /**
     * Holds the most recent user from loginXhInfo; it is reset to null before each login call.
     */
    private ManagerUser managerUser;

    @Override
    final protected void authenticateInternal(final IAuthentication<?, ?> authentication) {
        // When this returns true, no token exists to refresh yet, so the refresh request would
        // fail and is skipped.
        boolean firstLogin = UserService.getIns().isFirstLogin(getContext());
        if (firstLogin) {
            //没有登录, 刷新token 失败 就不用调用接口了
            loginXhInfo(authentication);
        } else {
            UserAPIImpl.getIns().refreshToken()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    KLog.throwable(TAG, "refreshToken fail", e, false);
                    // A failed refresh reports login failure and never reaches the user login.
                    loginFailure(new Exception(e));
                }

                @Override
                public void onNext(UserResponse userResponse) {
                    // The success code is a string that is parsed here, so a result code only
                    // matches if the string is a valid integer.
                    if (userResponse.getResultCode() == Integer.valueOf(ResponseCode.SUCCESS.getCode())) {
                        UserService.getIns().setUserResponse(getContext(), userResponse);
                        loginXhInfo(authentication);
                    } else if (userResponse.getResultCode() == 43001) {
                        // Clears the red-dot state and the stored user data before leaving, so the
                        // login screen starts without any previous session.
                        MenuRedDotsHelper.getInstance().clear();
                        UserService.getIns().clearData(getContext());
                        XToast.show(getContext(), userResponse.getResultMessage());
                        Intent intent = new Intent(ManagerApplication.getInstance(), LoginActivity.class);
                        // CLEAR_TASK and TASK_ON_HOME exist only from API 11, which is why they
                        // are added only above GINGERBREAD_MR1.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        }
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ManagerApplication.getInstance().startActivity(intent);
                    } else {
                        // Any other result code is only logged, so neither login success nor login
                        // failure is reported for it.
                        KLog.i(TAG, "refreshToken next " + userResponse.getResultCode() + "  " + userResponse.getResultMessage());
                    }
                }
            });
        }
    }

    private void loginXhInfo(final IAuthentication<?, ?> authentication) {
        managerUser = null;
        ManagerApi.getIns().switchBaseUrl(101, 201);
        ManagerApi.getIns().userLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ManagerUser>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.throwable(TAG, "loginXhInfo fail", e, false);
                loginFailure(new Exception(e));
            }

            @Override
            public void onNext(ManagerUser managerUser) {
                AuthenticateManagerProvider.this.managerUser = managerUser;
                // setXhUserRole runs before any role codes are read in handleLogin.
                AuthenticateManagerProvider.this.managerUser.setXhUserRole();
                UserService.getIns().setXhLoginSuccess(true);
                UserService.getIns().setEmployeeNum(getContext(), AuthenticateManagerProvider.this.managerUser.getEmployeeNum());
                final CloudPushService pushService = PushServiceFactory.getCloudPushService();
                KLog.d("AliPushHelper", "bindAccount " + AuthenticateManagerProvider.this.managerUser.getEmployeeNum());
                // The employee number serves as both the push account and the alias; a failed bind
                // or alias call is only logged and does not stop the login.
                pushService.bindAccount(AuthenticateManagerProvider.this.managerUser.getEmployeeNum(), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        KLog.i("AliPushHelper", "bindAccount success " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        KLog.i("AliPushHelper", "bindAccount fail " + s + "  s1:" + s1);
                    }
                });
                KLog.d("AliPushHelper", "addAlias " + AuthenticateManagerProvider.this.managerUser.getEmployeeNum());
                pushService.addAlias(AuthenticateManagerProvider.this.managerUser.getEmployeeNum(), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        KLog.i("AliPushHelper", "addAlias success " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        KLog.i("AliPushHelper", "addAlias fail " + s + "  s1:" + s1);
                    }
                });
                GrowingIO growingIO = GrowingIO.getInstance();
                // An empty string is used when the employee number is null. On success,
                // handleLogin replaces this id with the user id.
                growingIO.setUserId(AuthenticateManagerProvider.this.managerUser != null && AuthenticateManagerProvider.
                        this.managerUser.getEmployeeNum() != null ? AuthenticateManagerProvider.this.managerUser.getEmployeeNum() : "");
                growingIO.setPeopleVariable("environment", HRUrlConfig.getIns().getEnvirment());
                handleLogin(AuthenticateManagerProvider.this.managerUser, authentication);
            }
        });
    }

    private void handleLogin(ManagerUser managerUser, IAuthentication<?, ?> authentication) {
        if (managerUser != null) {
            // Only 998 and 110 report a failure with the server message. Any other unsuccessful
            // code returns without reporting success or failure.
            if (managerUser.isSuccess()) {
                GrowingIO.getInstance().setUserId(managerUser.getUserId());
                CrashReport.setUserId(managerUser != null && managerUser.getEmployeeNum() != null ? managerUser.getEmployeeNum() : "");
                ManagerApplication.getInstance().setOosAccessUrl(managerUser.getOssAccessUrl());
                final String[] userRoleCode = managerUser.getUserRoleCode(false);
                // Roles must be added before populate, because populate copies the authorities
                // into a new role object. Roles added afterwards would not appear in the copy.
                addRoles(userRoleCode, authentication, managerUser);
                populate(authentication, managerUser);
            } else if (managerUser.getResultCode() == 998) {
                loginFailure(new Exception("998"), managerUser.getResultMessage());
            } else if (managerUser.getResultCode() == 110) {
                loginFailure(new Exception("110"), managerUser.getResultMessage());
            }
        }
    }


    private void populate(AuthenticationRole<ManagerUser> user
    ) {
        // The anonymous subclass is needed because AuthenticationRole is abstract. The copy
        // constructor takes over the name, password, principal and authorities.
        AuthenticationRole<ManagerUser> populate = new AuthenticationRole<ManagerUser>(user) {
        };
        populateUserInfo(populate);
    }

    @Override
    public boolean isAppreciate(IAuthentication<?, ?> authentication) {
        // AuthenticationSilent extends AuthenticationRole, not AuthenticationUser, so silent
        // requests are not claimed here.
        return authentication instanceof AuthenticationUser;
    }

    @Override
    protected void unAuthenticateInternal() {
        unAuthenticateSuccess();
    }

    @SuppressWarnings("unchecked")
    private void populate(IAuthentication<?, ?> authentication, ManagerUser managerUser) {
        // The cast throws ClassCastException if the request is not an AuthenticationRole. Requests
        // accepted by isAppreciate pass this check.
        AuthenticationRole authenticationRole = AuthenticationRole.class.cast(authentication);
        authenticationRole.setPrincipal(managerUser);
        populate(authenticationRole);
    }

    @SuppressWarnings("unchecked")
    private void addRoles(String[] roles, IAuthentication<?, ?> authentication, ManagerUser managerUser) {
        // A null role array skips the cast and setPrincipal; populate sets the principal anyway.
        if (roles != null) {
            AuthenticationRole authenticationRole = AuthenticationRole.class.cast(authentication);
            authenticationRole.setPrincipal(managerUser);
            for (String roleCode : roles) {
                authenticationRole.addRolename(roleCode);
            }
        }
    }
}
