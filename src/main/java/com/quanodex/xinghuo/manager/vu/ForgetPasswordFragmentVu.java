/*
 * Lays out a password recovery form with phone, new-password and code inputs, a code request text,
 * a finish text and a back image. Every widget is a public field set by findView right after the
 * content layout is inflated. The content step then hides the record image and replaces the title
 * text. The banner stub gets the punch title bar, but no references into it are kept.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class ForgetPasswordFragmentVu extends BannerOnePageVu  {
    public EditText phoneEditText;//输入手机号
    public EditText newPasswordEditText;//输入新密码
    public EditText codeEditText ;//输入验证码
    public ImageView eyeIv;//眼睛
    public TextView vCodeTv;//获取验证码
    public TextView finishTv;//完成
    public ImageView recordIv;//签到本
    public TextView titleTv;//标题
    public ImageView backIv;//返回

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.forget_password_view);
        contentStub.inflate();
        // findView must run right after inflate so the two calls below have targets; if record_iv
        // or title_tv were absent from the tree, they would throw NullPointerException.
        findView(view);
        recordIv.setVisibility(View.GONE);
        // Replaces whatever title the layout defines with a fixed recovery title.
        titleTv.setText("找回密码");
    }

    protected void findView(View view) {
        phoneEditText = (EditText) view.findViewById(R.id.phone_editText);
        newPasswordEditText = (EditText) view.findViewById(R.id.new_password_editText);
        codeEditText = (EditText) view.findViewById(R.id.code_editText);
        eyeIv = (ImageView) view.findViewById(R.id.eye_iv);
        vCodeTv = (TextView) view.findViewById(R.id.get_vcode_tv);
        finishTv = (TextView) view.findViewById(R.id.finish_tv);
        recordIv = (ImageView) view.findViewById(R.id.record_iv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        backIv = (ImageView) view.findViewById(R.id.back_iv);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        bannerStub.inflate();
    }
}
