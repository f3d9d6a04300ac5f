/*
 * Runs the login screen. It binds the form views, picks a time-of-day header image and prefills
 * credentials according to the build environment, and it enables the sign-in button only while
 * both fields hold text. The first focus on either field fades out the header and slides the form
 * up. Submitting goes through attemptLogin, which validates locally and then calls handleLogin;
 * that calls the login API off the main thread and handles the reply on it. Success stores the
 * credentials and opens MainActivity, and failure shows a tip. Long-pressing the header opens
 * environment settings, and an OK result from that screen ends the process.
 */
package com.quanodex.xinghuo.manager.ac;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.ForgetPasswordFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import java.net.UnknownHostException;
import java.util.logging.Logger;

import calsadex.mvp.ac.EmptyActivity;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends ReceiverAppCompatActivity {

    /**
     * Request code that EnvSettingLongClickListener passes when opening environment settings and
     * that onActivityResult matches.
     */
    int REQUEST_SET_APP = 100;


    @Override
    protected void onStart() {
        super.onStart();
        // The application-wide flag is true from onStart until onStop, which is while this screen
        // is started.
        ManagerApplication.getInstance().setCurrentIsLoginActivity(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ManagerApplication.getInstance().setCurrentIsLoginActivity(false);
    }

    // UI references.
    ImageView accountDelete;
    ImageView passwordDelete;
    EditText mEmailView;
    EditText mPasswordView;
    TextView mCurrentEnvTv;
    TextView emailSignInButton;
    TextView forgetPasswordTv;
    ImageView topBgIv;
    SwipeRefreshLayout commonSwipeRefresh;
    FrameLayout loginBodyFlt;
    TextView mErrorTip;

    ImageView eyeIv;

    /**
     * Must run after setContentView, because every lookup reads the activity_login layout. The
     * clear buttons only empty their field; the TextWatchers added in onCreate then hide the clear
     * button and recheck the sign-in state.
     */
    protected void initViews() {
        accountDelete = (ImageView) findViewById(R.id.account_delete);
        passwordDelete = (ImageView) findViewById(R.id.password_delete);
        mEmailView = (EditText) findViewById(R.id.email);
        mPasswordView = (EditText) findViewById(R.id.password);
        mCurrentEnvTv = (TextView) findViewById(R.id.mCurrentEnvTv);
        emailSignInButton = (TextView) findViewById(R.id.email_sign_in_button);
        forgetPasswordTv = (TextView) findViewById(R.id.forget_password_tv);
        topBgIv = (ImageView) findViewById(R.id.top_bg_iv);
        commonSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        loginBodyFlt = (FrameLayout) findViewById(R.id.login_body_flt);
        mErrorTip = (TextView) findViewById(R.id.error_tip);
        eyeIv = (ImageView) findViewById(R.id.eye_iv);
                accountDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mEmailView.setText("");
                    }
                });
                passwordDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPasswordView.setText("");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();

        // Both flags are set to true every time this screen is created.
        UserService.getIns().setFirstLogin(getApplicationContext(),true);
        UserService.getIns().setFirstDaly(getApplicationContext(),true);
        // The checks run in order and the first match wins, so overlapping periods resolve to the
        // earlier image. A time that matches none of them shows midnight.
        if (DateUtil.isMorning()){
            topBgIv.setImageResource(R.drawable.morning);
        }else if (DateUtil.isNoon()){
            topBgIv.setImageResource(R.drawable.noon);
        }else if(DateUtil.isAfterNoon()){
            topBgIv.setImageResource(R.drawable.afternoon);
        }else if(DateUtil.isNight()){
            topBgIv.setImageResource(R.drawable.night);
        }else {
            topBgIv.setImageResource(R.drawable.midnight);
        }
        // The clear button shows only while this field has both focus and text. The first focus
        // while the header is visible shifts the form up and calls fadeOut, which hides the
        // header. Nothing in this class shows the header again, so the shift runs once.
        mEmailView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if(hasFocus && !TextUtils.isEmpty(mEmailView.getText())){
                    accountDelete.setVisibility(View.VISIBLE);
                }else{
                    accountDelete.setVisibility(View.GONE);
                }
                if(hasFocus && topBgIv.getVisibility() == View.VISIBLE) {
                    doAnimation();
                    fadeOut();
                }
            }
        });
        // Follows the same rule as the account field, and the eye toggle is shown and hidden
        // together with the clear button.
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if(hasFocus && !TextUtils.isEmpty(mPasswordView.getText())){
                    passwordDelete.setVisibility(View.VISIBLE);
                    eyeIv.setVisibility(View.VISIBLE);
                }else{
                    passwordDelete.setVisibility(View.GONE);
                    eyeIv.setVisibility(View.GONE);
                }
                if(hasFocus && topBgIv.getVisibility() == View.VISIBLE) {
                    doAnimation();
                    fadeOut();
                }
            }
        });
        // Both start hidden. The prefill below runs before the TextWatchers are added, so it does
        // not reveal them.
        accountDelete.setVisibility(View.GONE);
        passwordDelete.setVisibility(View.GONE);

        // The environment decides the prefill. uat and pre load fixed demo credentials, prd loads
        // remembered ones, and any other value leaves both fields empty.
        if (XHBuildConfig.ENV.equalsIgnoreCase("uat")) {
            mEmailView.setText("demo_teacher");
            mPasswordView.setText("PASSWORD_PLACEHOLDER");
            Logger.getAnonymousLogger();
        } else if (XHBuildConfig.ENV.equalsIgnoreCase("pre")) {
            mEmailView.setText("demo_teacher");
            mPasswordView.setText("PASSWORD_PLACEHOLDER");
            Logger.getAnonymousLogger();
        } else if (XHBuildConfig.ENV.equalsIgnoreCase("prd")) {
            // Each field falls back on its own, so a remembered username with no remembered
            // password takes the password from UserService. handleLogin saves both sources after a
            // successful login.
            String account = !TextUtils.isEmpty(RememberMe.get().getUsername()) ? RememberMe.get().getUsername()
                    : UserService.getIns().getAccount(getApplicationContext());
            String password = !TextUtils.isEmpty(RememberMe.get().getPasswd()) ? RememberMe.get().getPasswd()
                    : UserService.getIns().getPassword(getApplicationContext());

            mEmailView.setText(account);
            mPasswordView.setText(password);
            Logger.getAnonymousLogger();
        }

        // The keyboard action submits only for the login action id or IME_NULL, which the Enter
        // key sends. Other actions return false and get default handling.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                attemptLogin();
            }
        });

        // The layout serves only as the spinner driven by showProgress, so pulling to refresh is
        // turned off.
        commonSwipeRefresh.setEnabled(false);
        commonSwipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark);
        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides the button state, but the clear button uses untrimmed text.
                // A field holding only spaces therefore shows the clear button while login stays
                // disabled.
                String account = s.toString().trim();
                String password = mPasswordView.getText().toString().trim();
                accountDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                setLoginButtonStates(account, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the password field, so account holds the password text and password
                // holds the account text. Passing them as (password, account) gives
                // setLoginButtonStates its expected order.
                String account = s.toString().trim();
                String password = mEmailView.getText().toString().trim();
                passwordDelete.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                eyeIv.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                setLoginButtonStates(password, account);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = EmptyActivity.newIntent(LoginActivity.this, ForgetPasswordFragment.class);
                startActivity(intent);
            }
        });
        // open starts true. The first tap switches to HideReturnsTransformationMethod, which shows
        // the text, and sets the colse_eye icon. The next tap restores
        // PasswordTransformationMethod and open_eye, and later taps keep alternating.
        eyeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (open) {
                    open = false;
                    eyeIv.setBackgroundResource(R.drawable.colse_eye);
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    open = true;
                    eyeIv.setBackgroundResource(R.drawable.open_eye);
                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        eyeIv.setBackgroundResource(R.drawable.open_eye);
        // Evaluates the prefilled values once, because the TextWatchers were added after the
        // prefill and did not see it.
        setLoginButtonStates(mEmailView.getText().toString().trim(), mPasswordView.getText().toString().trim());
        showEnvTips();
        // Long-pressing the header is the way into environment settings. Once fadeOut hides the
        // header, this entry can no longer be reached.
        topBgIv.setOnLongClickListener(new EnvSettingLongClickListener(this));
    }

    /**
     * The environment label is always hidden here.
     */
    private void showEnvTips() {
        mCurrentEnvTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCurrentEnvTv, View.GONE);
    }


    /**
     * State of the eye toggle; the eye click handler maps it to the icon and the masking.
     */
    private boolean open = true;

    /**
     * Enabled only when both values are non-empty, and callers pass trimmed text. For example,
     * "abc" with "" disables the button and shows login_bg_disable.
     */
    public void setLoginButtonStates(String account, String password) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(account)) {
            emailSignInButton.setEnabled(false);
            emailSignInButton.setBackgroundResource(R.drawable.login_bg_disable);
        } else {
            emailSignInButton.setEnabled(true);
            emailSignInButton.setBackgroundResource(R.drawable.login_bg_shape);
        }
    }

    //渐变退出
    private void fadeOut(){
        // Returns early once the header is hidden, so later focus changes do not restart the fade.
        // The view is set to GONE right after the 500 ms alpha animation starts, and a GONE view
        // takes no touches, so the long-press entry disappears with it.
        if(topBgIv.getVisibility() != View.VISIBLE) return;
        topBgIv.setEnabled(false);
        Animation animation = new AlphaAnimation(1.0f,0.0f);
        animation.setDuration(500);
        topBgIv.startAnimation(animation);
        topBgIv.setVisibility(View.GONE);
    }
    //登录区域上移动画
    private void doAnimation() {
        // Animates the form's top margin from 170 to 80 pixels over 500 ms. At an interpolated
        // fraction of 0.5 the margin is 170 - 0.5 × 90 = 125. Each update writes the margin back
        // through setLayoutParams, which causes a relayout.
        ValueAnimator va = ValueAnimator.ofInt(170, 80);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loginBodyFlt.getLayoutParams();
                layoutParams.setMargins(0, currentValue, 0, 0);
                loginBodyFlt.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }

    /**
     * Replaces the single tip text. Only the exact string 密码错误 is drawn in AnezRed and all other
     * text in black. Each call replays the one-second drop-out animation.
     */
    private void tipError(String tip) {
        mErrorTip.setText(tip);
        mErrorTip.setTextColor("密码错误".equals(tip) ? getResources().getColor(R.color.AnezRed) : getResources().getColor(R.color.black));
        YoYo.with(Techniques.DropOut)
                .duration(1000)
                .playOn(mErrorTip);
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid password, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    public void attemptLogin() {
        // Hide the keyboard and reset errors.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from both fields and clears any earlier setError markers before the
        // new check.
        imm.hideSoftInputFromWindow(mPasswordView.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEmailView.getWindowToken(), 0);
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        // cancel and focusView record the last failing check. An empty password skips the length
        // check, and a non-empty one under six characters fails it. The account check runs second,
        // so when both fail the account field gets focus and its tip replaces the password tip.
        // For example, an empty account with password "abc" shows the field-required tip and
        // focuses the account field.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            tipError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a non-empty account.
        if (TextUtils.isEmpty(email)) {
            tipError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // The button stays disabled while the request runs. handleLogin enables it again after
            // a network error or a successful login.
            emailSignInButton.setEnabled(false);
            handleLogin(email, password);

        }
    }


    private void handleLogin(final String email, final String password) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // callbacks can touch views directly. The email and password are sent and saved as typed,
        // without trimming.
        UserAPIImpl.getIns().login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<UserResponse>() {
                    @Override
                    public void onReLoginCallback() {
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Transport failures land here. loginFailure maps the exception to a tip and
                    // stops the spinner, and then the button is enabled again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loginFailure(e);
                        emailSignInButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(UserResponse userResponse) {
                        // A resultCode of 0 means success. Everything is saved before
                        // loginSuccess, and RememberMe receives the typed email and password,
                        // which the prd prefill in onCreate reads the next time the screen is
                        // created. A non-zero code shows the server's message, returns focus to
                        // the password field and stops the spinner.
                        if (userResponse.getResultCode() == 0) {
                            // save response
                            UserService.getIns().setUserResponse(getApplicationContext(), userResponse);
                            // save account & password
                            UserService.getIns().setUserInfo(getApplicationContext(), email, password);
                            // save user nane
                            UserService.getIns().setUserName(getApplicationContext(), userResponse.getUserInfo().getName());
                            //save employee num
                            UserService.getIns().setEmployeeNum(getApplicationContext(), userResponse.getUserInfo().getEmployeeNo());
                            // The stored account comes from the server's user info, while
                            // setUserInfo above stores the typed email.
                            UserService.getIns().setAccount(getApplicationContext(), userResponse.getUserInfo().getAccount());
                            UserService.getIns().setPassword(getApplicationContext(), password);
                            RememberMe.get().setUsername(email);
                            RememberMe.get().setPasswd(password);
                            loginSuccess();
                            emailSignInButton.setEnabled(true);
                        } else {
                            tipError(userResponse.getResultMessage());
                            mPasswordView.requestFocus();
                            showProgress(false);
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses one tip by exception type. A 404 and any code from 500 up get server messages, and
     * other HTTP codes set no new tip. Malformed JSON, an unknown host and any other error each
     * get their own message. In every case focus returns to the password field and the spinner
     * stops.
     */
    private void loginFailure(Throwable e) {
        // login failure.
        if (e instanceof HttpException) {
            int statusCode = ((HttpException) e).code();
            if (statusCode == 404) {
                tipError("服务器正在部署维护或者您的网络出了点问题");
            } else if (statusCode >= 500) {
                tipError("服务器正在部署或者维护");
            }
        } else if (e instanceof JsonSyntaxException) {
            tipError("客户端接收到服务器数据转换格式出现错误");
        } else if (e instanceof UnknownHostException) {
            tipError("无法连接服务器，请先检查网络");
        } else {
            tipError("未知错误，请重试");
        }
        mPasswordView.requestFocus();
        showProgress(false);
    }


    private void loginSuccess() {
        // login success.
        CommonUtil.hideSoftKeyboard(this, this);
        skipMainActivity();
    }

    /**
     * Starts MainActivity and finishes this screen, so Back does not return to the login form.
     * Both steps are skipped when getIntent() returns null.
     */
    private void skipMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            startActivity(intent);
            finish();
        }
    }

    private void skipMainActivity(boolean imLoginSuccess) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launcher_from", 0x01);//登录成功
        startActivity(intent);
        finish();
    }

    /**
     * Only the length is checked: "12345" fails and "123456" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }


    /**
     * Shows or hides the progress UI.
     */
    public void showProgress(final boolean show) {
        // The SwipeRefreshLayout is used only as the progress spinner.
        commonSwipeRefresh.setRefreshing(show);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        intent.getIntExtra("error", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from environment settings finishes this screen and then ends the whole app
        // process. Other request codes and results fall through with no action.
        if (requestCode == REQUEST_SET_APP && resultCode == Activity.RESULT_OK) {
            finish();
            Process.killProcess(Process.myPid());
        }
    }
}
