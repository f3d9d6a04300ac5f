/*
 * Declares the calls a presenter uses to set up a screen's title bar without knowing its layout,
 * and supplies IBannerOnePageImpl, whose methods all do nothing. A Vu subclasses the impl
 * anonymously, overrides only the calls its title bar supports, and finds the views by ID in its
 * own inflated layout; every other call is silently dropped. Several names are overloaded by
 * argument type (String, resource ID or SpannableString; image-button or text-view listener), so
 * the overload the caller picks at compile time decides whether an override is reached at all.
 */
package com.quanodex.xinghuo.manager.vu;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;

/**
 * What a screen's title bar (banner) offers: its title, back and function buttons. Each screen's
 * Vu binds the calls to the views of its own title bar layout.
 */
public interface IBannerOnePageListener {

    /**
     * The overloads differ only in how the text is given, and a Vu that overrides one does not get
     * the others. CommunicationInfoVu handles only the resource ID form and GroupListFragmentVu
     * only the String form, so the caller must use the form the Vu implements.
     */
    void setTitleLable(String title);

    void setTitleLable(int titleResId);

    void setTitleLable(int titleResId, String text);

    void setTitleLable(SpannableString title);

    void setBackBtnClickListener(View.OnClickListener backClickListener, String text);

    void setFuncBtnClickListener(View.OnClickListener funcClickListener, String text);

    void setFuncBtnClickListener(View.OnClickListener funcClickListener, int textResId);

    /**
     * Image-button variant. GroupListFragmentVu binds it to the function button, while the shown
     * Vus bind the text-view variant further down to the back button.
     */
    void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener);

    void setTitle(boolean isMute);

    void setBackBtnLable(String text);

    void setBackBtnClickListener(View.OnClickListener backClickListener);

    void setFuncBtnLable(String text);

    void setFuncBtnSrc(int res);

    void setFuncBtnColor(int color);

    void setFuncTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom);

    void setFuncTextDrawablePadding(int padding);

    void setFuncBtnClickListener(View.OnClickListener funcClickListener);

    void setFuncBt2nClickListener(View.OnClickListener funcClickListener);

    void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener);

    /**
     * The numbered variants take the same listener type as the unnumbered one. None of the shown
     * Vus override them, so on those screens they have no effect.
     */
    void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener);

    void setOnRippleCompleteListener3(BorderRippleViewTextView.OnRippleCompleteListener listener);

    /**
     * Does nothing for every call, so that a title bar overrides only the calls its views support.
     */
    class IBannerOnePageImpl implements IBannerOnePageListener {

        /**
         * Every body here is empty, so a presenter may call any method on any title bar. Where a
         * subclass has not overridden a call, it has no visible effect.
         */
        @Override
        public void setTitleLable(String title) {
        }

        @Override
        public void setTitleLable(int titleResId) {
        }

        @Override
        public void setTitleLable(int titleResId, String text) {
        }

        @Override
        public void setTitleLable(SpannableString title) {
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener, String text) {
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, String text) {
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, int textResId) {
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
        }

        @Override
        public void setTitle(boolean isMute) {
        }

        @Override
        public void setBackBtnLable(String text) {
        }

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
        }

        @Override
        public void setFuncBtnLable(String text) {
        }

        @Override
        public void setFuncBtnSrc(int res) {
        }

        @Override
        public void setFuncBtnColor(int color) {
        }

        @Override
        public void setFuncTextDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        }

        @Override
        public void setFuncTextDrawablePadding(int padding) {
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
        }

        @Override
        public void setFuncBt2nClickListener(View.OnClickListener funcClickListener) {
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
        }

        @Override
        public void setOnRippleCompleteListener3(BorderRippleViewTextView.OnRippleCompleteListener listener) {
        }
    }
}
