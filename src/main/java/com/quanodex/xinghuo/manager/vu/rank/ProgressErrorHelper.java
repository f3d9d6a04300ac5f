/*
 * Turns a failed request into what the screen shows by choosing an icon, title, message and button
 * text and handing them to the progress listener, which switches between error and content states.
 * One instance holds the listener, a context for building icons, the retry click handler and a
 * view that anchors snackbars. showError is called with the throwable and the observer that
 * received it. The offline state outranks the exception type. A server error whose own message
 * contains a fixed phrase is shown as a snackbar over the current content instead of as an error
 * page.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import calsadex.app.oldapp.net.NetworkHelper;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import calsadex.mvp.vu.IProgressListener;

import retrofit2.adapter.rxjava.HttpException;

public class ProgressErrorHelper {
    private final IProgressListener mListner;
    private final Context mContext;
    private final View.OnClickListener mErrorRetryListener;
    private final View mView;

    /**
     * All four references are stored as given and never replaced, so every error page this helper
     * shows uses the same retry handler.
     */
    public ProgressErrorHelper(IProgressListener progressListener,

                               Context context, View.OnClickListener errorRetryListener,
                               View view) {
        mListner = progressListener;
        mContext = context;
        mErrorRetryListener = errorRetryListener;
        mView = view;
    }

    public void showError(Throwable e, ObserverImpl observer) {
        // Built on each call and used by every branch except the last, which builds a different
        // icon.
        Drawable networkIcon = new IconDrawable(mContext, Iconify.IconValue.zmdi_network_off).colorRes(android.R.color.white);
        // Connectivity is checked first; when offline the network error is shown and the
        // exception checks below are skipped.
        if (!NetworkHelper.get().isConnected()) {
            mListner.showError(networkIcon, "网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
            return;
        }
        // For example, a 503 takes the server branch and consults the observer, while a 404 skips
        // the observer and shows the generic service message.
        if (e instanceof HttpException) {
            if (((HttpException) e).code() >= 500) {
                // The observer is read only when the status is 500 or above. is500EduCommResponse
                // gates the use of getServerErrorResponse, whose result message is then shown to
                // the user.
                if (observer.is500EduCommResponse()) {
                    if (observer.getServerErrorResponse().getResultMessage().contains("高峰期")) {
                        ErrorUtils.SnackbarShowTips(observer.getServerErrorResponse().getResultMessage(),
                                mView, null);
                        // Showing content leaves the current data on screen, so this case never
                        // ends on an error page.
                        mListner.showContent();
                    } else {
                        mListner.showError(networkIcon, "服务异常", observer.getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                    }
                } else {
                    mListner.showError(networkIcon, "服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                }

            } else {
                mListner.showError(networkIcon, "服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
            }
        } else if (e instanceof JsonSyntaxException) {
            // Gson throws this when a response body cannot be parsed into the expected type.
            mListner.showError(networkIcon, "数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
        } else {
            // Any other throwable ends here, including a null e, because instanceof is false for
            // null.
            mListner.showError(new IconDrawable(mContext, Iconify.IconValue.zmdi_power_input).colorRes(android.R.color.white), "莫名异常", "重试一次？", "重试", mErrorRetryListener);
        }
    }
}
