/*
 * Declares title-bar controls for the back button, a function button and the title, and every
 * method body is empty. Any call does nothing unless an anonymous subclass overrides it, as
 * AboutUsVu does for the back listener.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;

import androidx.annotation.StringRes;

public class IBannerOnePagerImpl {
   public void setBackBtnClickListener(View.OnClickListener backClickListener) {

    }

    public void setBackBtnClickListener(View.OnClickListener backClickListener, @StringRes int textResId) {

    }

    public void setFuncBtnClickListener(View.OnClickListener funcClickListener, @StringRes int textResId) {

    }


    public void setFuncLable(String text) {

    }
    public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {

    }
    public void setTitleLable(@StringRes int text) {

    }
    public void setTitleLable(String text) {
    }
}
