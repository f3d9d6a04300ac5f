/*
 * Resets an account password from a phone number, an SMS verification code and a new password.
 * onActivityCreated wires the view holder's widgets. Three text watchers keep the finish button
 * enabled only while all three fields are non-blank. The code button starts a sixty-second
 * countdown and requests a code, and the finish button validates the input and posts the change.
 * Both requests run on an IO scheduler and report back on the main thread through toasts, and the
 * countdown timer is cancelled and dropped in onDestroy.
 */
package com.quanodex.xinghuo.manager.frg;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.entity.NewPasswordBean;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.ForgetPasswordFragmentVu;

import java.io.IOException;
import java.net.UnknownHostException;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordFragment extends BaseBannerOnePagePresenterFragment<ForgetPasswordFragmentVu> implements TextWatcher {

    /**
     * Created in initLisenter before any listener can fire; set to null by clearTimer once the
     * fragment is destroyed.
     */
    private VcodeTimer vcodeTimer;
    /**
     * True while the password field uses PasswordTransformationMethod, so the next eye tap reveals
     * the text; each tap flips it and swaps the eye icon.
     */
    private boolean open = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the code button can be tapped, since getVcode calls start on the timer
        // without a null check.
        initLisenter();

        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        vu.vCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getVcode();
            }
        });

        vu.eyeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (open){
                    open = false;
                    vu.eyeIv.setBackgroundResource(R.drawable.colse_eye);
                    vu.newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    open = true;
                    vu.eyeIv.setBackgroundResource(R.drawable.open_eye);
                    vu.newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        vu.finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commitPassward();
            }
        });

        vu.newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each field's watcher reads its own new value from s and the other two from their
                // views, so after any single edit the button state reflects all three fields.
                String phone = vu.phoneEditText.getText().toString().trim();
                String password = s.toString().trim();
                String vcode = vu.codeEditText.getText().toString().trim();
                setLoginButtonStates(phone ,password,vcode);

                // The eye toggle shows only while the password field holds at least one character;
                // s is not trimmed here, so a lone space counts.
                vu.eyeIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vu.phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = vu.newPasswordEditText.getText().toString().trim();
                String phone = s.toString().trim();
                String vcode = vu.codeEditText.getText().toString().trim();
                setLoginButtonStates(phone ,password,vcode);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vu.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = vu.phoneEditText.getText().toString().trim();
                String code = s.toString().trim();
                String password = vu.newPasswordEditText.getText().toString().trim();
                setLoginButtonStates(phone , password,code);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matches the initial open value of true, meaning the text is masked.
        vu.eyeIv.setBackgroundResource(R.drawable.open_eye);

        // Runs once at setup, so the button starts disabled while any field is empty and enabled
        // if all three already hold text.
        String phone = vu.phoneEditText.getText().toString().trim();
        String password = vu.newPasswordEditText.getText().toString().trim();
        String code = vu.codeEditText.getText().toString().trim();
        setLoginButtonStates(phone ,password,code);
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.my_white),0);
        StatusBarUtils.StatusBarLightMode(getActivity(),true);
    }

    /**
     * Builds a sixty-second countdown with one-second ticks; it does not start it.
     */
    private void initLisenter(){
        vcodeTimer = new VcodeTimer(60 * 1000, 1000);
    }

    /**
     * Enables the finish button and gives it the active background only when account, password and
     * code are all non-empty. Callers pass trimmed strings, so whitespace-only input keeps it
     * disabled. For example, with phone and code filled but the password empty, the button is
     * disabled.
     */
    public void  setLoginButtonStates(String account, String password, String code) {

        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
            vu.finishTv.setEnabled(true);
            vu.finishTv.setBackgroundResource(R.drawable.login_bg_shape);
        } else {
            vu.finishTv.setEnabled(false);
            vu.finishTv.setBackgroundResource(R.drawable.login_bg_disable);
        }
    }

    /**
     * Checks that the phone field is non-blank and then that CommonUtil.isNewMobileNO accepts it,
     * showing a toast and returning on either failure before anything is sent.
     */
    private void getVcode(){
        String phoneNum = vu.phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            XToast.show(getContext(), "手机号不能空");
            return;
        }

        if (!CommonUtil.isNewMobileNO(phoneNum)) {
            XToast.show(getContext(), "手机号格式不正确");
            return;
        }

        // The countdown starts before the request is sent, so the button stays disabled for sixty
        // seconds whether or not the request succeeds.
        vcodeTimer.start();

        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("phone", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is a one-key JSON object holding the phone number, sent without a charset in
        // the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonobj.toString());
        UserAPIImpl.getIns().getVcode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EduCommResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Every failure, network or HTTP, gets the same generic toast, and the
                        // running countdown is left as it is.
                        XToast.show(getContext(), "获取验证码失败");
                    }

                    @Override
                    public void onNext(EduCommResponse getCodeBean) {

                        // Success is judged by the result message being the string "0"; any other
                        // message shows no toast, and a null message would throw here.
                        if (getCodeBean.getResultMessage().equals("0")) {
                            XToast.show(getContext(), "获取验证码成功");
                        }
                    }
                });
    }

    /**
     * Validates the phone format, then the password rules via CommonUtil.isCorrectPassword, then a
     * non-empty code, stopping at the first failure with a toast.
     */
    private void  commitPassward(){
        String phone = vu.phoneEditText.getText().toString().trim();
        String password = vu.newPasswordEditText.getText().toString().trim();
        String vcode = vu.codeEditText.getText().toString().trim();

        if (!CommonUtil.isNewMobileNO(phone)){
            XToast.show(getContext(), "手机号格式不正确或为空");
            return;
        }

        if (!CommonUtil.isCorrectPassword(password)) {
            XToast.show(getContext(), "密码格式不正确或为空");
            return;
        }

        if (TextUtils.isEmpty(vcode)) {
            XToast.show(getContext(), "验证码不能为空");
            return;
        }

        NewPasswordBean newPasswordBean = new NewPasswordBean();
        newPasswordBean.password = password;
        newPasswordBean.code = vcode;
        newPasswordBean.phone = phone;

        // Gson writes the bean's password, code and phone fields into the JSON body, which is sent
        // with an explicit UTF-8 charset.
        String user = new Gson().toJson(newPasswordBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), user);

        UserAPIImpl.getIns().changePassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<UserResponse>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then loginFailure maps it to
                        // a message for the user.
                        super.onError(e);
                        loginFailure(e);
                    }

                    @Override
                    public void onReLoginCallback() {

                    }

                    @Override
                    public void onNext(UserResponse finishRegistrationBean) {
                        // The response can arrive after the fragment is detached, and without this
                        // check finish would be called on null.
                        if (getActivity() == null) {
                            return;
                        }
                        // A result code of 0 means success: toast and close the activity. Any
                        // other code shows the server's own message.
                        if (finishRegistrationBean.getResultCode() == 0) {
                            XToast.show(getContext(), "修改密码成功");
                            getActivity().finish();
                        } else {
                            XToast.show(getContext(), finishRegistrationBean.getResultMessage());
                        }
                    }
                });

    }

    @Override
    protected Class<ForgetPasswordFragmentVu> getVuClass() {
        return ForgetPasswordFragmentVu.class;
    }

    /**
     * Cancelling stops further onTick calls, which write to the views in vu; setting the field to
     * null makes a second call a no-op.
     */
    private void clearTimer() {
        if (vcodeTimer != null) {
            vcodeTimer.cancel();
            vcodeTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTimer();
    }

    /**
     * Maps a failed request to a toast. HTTP 404 and any 5xx code get fixed server messages. Any
     * other HTTP code, such as 400, has its error body read as UTF-8 and parsed as BaseErrorBean,
     * and that bean's resultMessage is shown. If reading or parsing fails, the error is only
     * logged and nothing is shown. Non-HTTP errors fall back on separate messages for JSON
     * parsing, an unknown host and anything else.
     */
    private void loginFailure(Throwable e){
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 404) {
                XToast.show(getContext(), "服务器正在部署维护或者您的网络出了点问题");
            } else if (httpException.code() >= 500) {
                XToast.show(getContext(), "服务器正在部署或者维护");
            } else {
                ResponseBody responseBody = httpException.response().errorBody();
                String error = null;
                try {
                    error = new String(responseBody.bytes(), "UTF-8");
                    BaseErrorBean bean = new Gson().fromJson(error, BaseErrorBean.class);
                    if (bean != null) {
                        XToast.show(getContext(), bean.resultMessage);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }
        } else if (e instanceof JsonSyntaxException) {
            XToast.show(getContext(), "客户端接收到服务器数据转换格式出现错误");
        } else if (e instanceof UnknownHostException) {
            XToast.show(getContext(), "无法连接服务器，请先检查网络");
        } else {
            XToast.show(getContext(), "未知错误，请重试");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Drives the code button's cooldown; it is an inner class because each tick writes to the
     * fragment's vu.
     */
    public class VcodeTimer extends CountDownTimer {

        public VcodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick disables the button, greys it and shows the whole seconds left, rounded down:
         * 45,500 ms remaining shows "45s" followed by the retry text.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            vu.vCodeTv.setEnabled(false);
            vu.vCodeTv.setTextColor(Color.GRAY);
            vu.vCodeTv.setText(millisUntilFinished / 1000L + "s" + "后重新获取");
        }

        @Override
        public void onFinish() {
            vu.vCodeTv.setEnabled(true);
            vu.vCodeTv.setTextColor(Color.parseColor("#FF4DA4FA"));
            vu.vCodeTv.setText("重新获取");
        }
    }

}
