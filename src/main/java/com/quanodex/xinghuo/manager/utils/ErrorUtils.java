/*
 * Turns a Retrofit HttpException, or a plain message, into a short Snackbar with white text and an
 * action wired to the given listener. The error form picks a message from connectivity and the
 * HTTP status, and asks the optional IObserver for server-supplied detail on 5xx. Every exception
 * raised inside, including one from a null error or view, is swallowed.
 */
package com.quanodex.xinghuo.manager.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.IObserver;

import calsadex.app.oldapp.net.NetworkHelper;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorUtils {


    /**
     * Same as the four-argument form with no observer, so any 5xx shows the generic server
     * message.
     */
    public static void SnackbarShowError(HttpException error, View view, View.OnClickListener mErrorRetryListener) {
        SnackbarShowError(error, view, mErrorRetryListener, null);
    }

    public static void SnackbarShowError(HttpException error, View view, View.OnClickListener mErrorRetryListener, IObserver observer) {
        try {
            // 请检查您的网络
            if (!NetworkHelper.get().isConnected()) {
                // This branch does not return, so when offline the status checks below still run
                // and may show a second snackbar.
                Snackbar sb = Snackbar.make(view, "网络异常,好像您的网络出了点问题", Snackbar.LENGTH_SHORT).setAction("知道了", mErrorRetryListener);
                ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                sb.show();
            }
            // Statuses other than 404 and 500 or above, such as 401, show nothing here.
            if (error.code() == 404) {
                Snackbar sb = Snackbar.make(view, "服务器好像在部署", Snackbar.LENGTH_SHORT).setAction("知道了", mErrorRetryListener);
                ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                sb.show();
            } else if (error.code() >= 500) {

                // Example: a 503 with no observer shows the generic server message. With an
                // observer, a message appears only when it reports a server error or a required
                // update; otherwise nothing is shown.
                if (observer == null) {
                    Snackbar sb = Snackbar.make(view, "服务异常,好像服务器出了点问题", Snackbar.LENGTH_SHORT).setAction("知道了", mErrorRetryListener);
                    ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    sb.show();
                } else {
                    if (observer.isServerError() ) {
                        Snackbar sb = Snackbar.make(view, "服务异常" + observer.getServerErrorResponse().getResultMessage(), Snackbar.LENGTH_SHORT).setAction("知道了", mErrorRetryListener);
                        ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                        sb.show();
                    }else if(observer.isNeedAppUpdate()){
                        Snackbar sb = Snackbar.make(view, "app需要升级" + observer.getServerErrorResponse().getResultMessage(), Snackbar.LENGTH_SHORT).setAction("知道了", mErrorRetryListener);
                        ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                        sb.show();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public static void SnackbarShowTips(String msg, View view, View.OnClickListener mErrorRetryListener) {
        SnackbarShowTips(msg, view, mErrorRetryListener, Snackbar.LENGTH_SHORT);
    }

    public static void SnackbarShowTips(String msg, View view, View.OnClickListener mErrorRetryListener, int timeOut) {
        try {
            // timeOut is passed straight to Snackbar as its duration, and the action label gains a
            // suffix only when no listener is given.
            Snackbar sb = Snackbar.make(view, msg, timeOut).setAction("知道了" + (mErrorRetryListener != null ? "" : "重试"), mErrorRetryListener);
            ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            sb.show();
        } catch (Exception e) {

        }
    }
}
