/*
 * Builds a progress page on the banner one-page base: the banner stub gets a title-bar layout and
 * the content stub gets the subclass layout. A ProgressActivity found inside that layout drives
 * the loading, content, empty and error states through an IProgressListener. onCreateContentView
 * must run before any show method, because it creates that listener. Error screens are chosen from
 * the throwable type after a connectivity check.
 */
package calsadex.mvp.vu;

import android.view.View;
import android.view.ViewStub;

import com.google.gson.JsonSyntaxException;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.core.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import calsadex.app.oldapp.net.NetworkHelper;

import retrofit2.HttpException;

import rx.Observer;

/*******************************************************************************
 * 抽取progressactivity逻辑
 */
public abstract  class BaseProgressBannerOnePageVu<T> extends BannerOnePageVu implements ProgressVu<T> {

    protected ProgressErrorHelper progressErrorHelper;

    protected void findView(View rootView) {

    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The stub is inflated before findView and the ProgressActivity lookup, so the subclass
        // layout's views, including the one with id progressActivity, already exist under view.
        contentStub.setLayoutResource(getContentLayoutResouce());
        contentStub.inflate();
          findView(view);
         progressActivity =   (ProgressActivity) view.findViewById(R.id.progressActivity);
        iProgressListener = new IProgressListener(progressActivity);
        // This helper has no retry listener yet; setOnRetryCallback later replaces it with one
        // that carries the callback.
        progressErrorHelper = new ProgressErrorHelper(iProgressListener, view.getContext(), null, view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(bannberLayout());
        bannerStub.inflate();
    }

    protected int bannberLayout(){
        return R.layout.c_titlebar_l_tv;
    }

    @Override
    public void onNext(T t) {
    }

    protected abstract int getContentLayoutResouce();

    @Override
    public void showLoading() {
        iProgressListener.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        // Connectivity is checked first, so with no network every throwable gets the network
        // message and the retry button.
        if(!NetworkHelper.get().isConnected()) {
            iProgressListener.showError("网络异常",
                    "好像您的网络出了点问题", "重试", listener);
            return;
        }
        // Otherwise the first matching type wins: a SocketTimeoutException while connected shows
        // the timeout text, and anything unmatched falls to the unknown-error screen. Each button
        // uses the listener set through setListener.
        if(e instanceof HttpException) {
            iProgressListener.showError("服务异常",
                    "好像服务器出了点问题", "再试一次", listener);
        } else if(e instanceof JsonSyntaxException) {
            iProgressListener.showError("数据转换异常","客户端接收到的数据格式错误",
                    "再试一次", listener);
        } else if(e instanceof SocketTimeoutException){
            iProgressListener.showError("连接超时异常","数据连接超时",
                    "再试一次", listener);
        }else if(e instanceof NullPointerException){
            iProgressListener.showError("数据为空异常","数据为空",
                    "再试一次", listener);
        } else {
            iProgressListener.showError("未知异常","好像出了点问题",
                    "再试一次", listener);
        }
    }

    /**
     * rxjava异常回调
     * @param e
     * @param observer
     */
     public abstract void showError(Throwable e,Observer observer);


    @Override
    public void showEmpty() {
        iProgressListener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class),"数据列表为空",
                "没有数据哦", new ArrayList());
    }

    @Override
    public void showContent() {
        iProgressListener.showContent();
    }

    private IProgressListener iProgressListener;

    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public ProgressActivity progressActivity;

    @Override
    public void setOnRetryCallback(View.OnClickListener onClickListener) {
        // Only the helper gets this callback; the single-argument showError keeps using the
        // listener from setListener.
        progressErrorHelper = new ProgressErrorHelper(iProgressListener, view.getContext(), onClickListener, view);
    }
}
