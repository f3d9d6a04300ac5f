/*
 * Maps a throwable to an error screen on the given IProgressListener and attaches the retry
 * listener supplied at construction to each screen's button.
 */
package calsadex.mvp.vu;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import calsadex.app.oldapp.net.NetworkHelper;

import retrofit2.HttpException;

import rx.Observer;

/**
 *  进度页错误提示
 */
public class ProgressErrorHelper {

    private final IProgressListener mListner;
    private final Context mContext;
    private final View.OnClickListener mErrorRetryListener;
    private final View mView;


    public ProgressErrorHelper(IProgressListener progressListener,Context context, View.OnClickListener errorRetryListener, View root) {
        mListner = progressListener;
        mContext = context;
        mErrorRetryListener = errorRetryListener;
        mView = root;
    }

    public void showError(Throwable throwable, Observer observer) {
        // No connectivity short-circuits every other check and shows the network message.
        if(!NetworkHelper.get().isConnected()) {
            mListner.showError("网络异常",
                    "好像您的网络出了点问题", "重试", mErrorRetryListener);
            return;
        }

      if(throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;

            // HTTP codes below 500 are dropped without any screen: a 404 returns here, while a 503
            // shows the server-error text.
            if(httpException.code() < 500 ) {
                return;
            }
            //只有服务器错误才提示，其余不显示
            mListner.showError("服务异常",
                    "好像服务器出了点问题", "再试一次", mErrorRetryListener);
        } else if(throwable instanceof JsonSyntaxException) {
            mListner.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误",
                    "再试一次", mErrorRetryListener);
        } else {
            // Any other throwable, timeouts included, gets the generic retry screen.
            mListner.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
        }
    }

}
