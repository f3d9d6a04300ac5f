/*
 * Banner one-page Vu with loading, empty, error and content states. onCreateBannerView inflates
 * the title-bar layout into its stub. onCreateContentView inflates the subclass content layout,
 * binds progressActivity with ButterKnife and wraps it in an IProgressListener, which every show
 * method then delegates to, so the show methods need onCreateContentView to have run first.
 * showError picks its title, message and button text from the connection state and then from the
 * error type.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.prileria.android.net.NetworkHelper;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;
import com.quanodex.xinghuo.manager.vu.rank.ProgressErrorHelper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 基本的load,empty,error三态
 */
public abstract class BaseProgressBannerOnePageVu<T> extends BannerOnePageVu implements ProgressVu<T> {

    @BindView(R.id.progressActivity)
    public ProgressActivity progressActivity;
    private IProgressListener iProgressListener;
    protected ProgressErrorHelper progressErrorHelper;
    /**
     * Click listener for the error screen's button; it stays null until setListener is called and
     * is read on each showError.
     */
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(getContentLayoutResouce());
        // Inflating before ButterKnife.bind lets views from the content layout be found inside
        // view.
        contentStub.inflate();
        ButterKnife.bind(this,view);
        iProgressListener = new IProgressListener(progressActivity);
        progressErrorHelper = new ProgressErrorHelper(iProgressListener,view.getContext(),null,view);
    }

    @Override
    protected void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(bannberLayout());
        bannerStub.inflate();
    }

    protected int bannberLayout(){return R.layout.c_titlebar_l_tv;}
    /**
     * 内容区的布局资源
     */
    protected abstract int getContentLayoutResouce();


    @Override
    public void showLoading() {
        iProgressListener.showLoading();
    }

    @Override
    public void showError(Throwable error) {
        Drawable errorDrawable = new IconDrawable(getView().getContext(), Iconify.IconValue.zmdi_network_off).colorRes(android.R.color.white);
        // Connectivity is checked first, so with no network every error gets the network message
        // whatever its type. Otherwise the first matching type wins: for example, an HttpException
        // gets the server message and a SocketTimeoutException gets the timeout message.
        if(!NetworkHelper.get().isConnected()){
            iProgressListener.showError(errorDrawable,"网络异常","好像您的网络出了点问题","重试",listener);
        }else if(error instanceof HttpException) {
            iProgressListener.showError(errorDrawable,"服务异常","好像服务器出了点问题","再试一次",listener);
        } else if(error instanceof JsonSyntaxException) {
            iProgressListener.showError(errorDrawable,"数据转换异常","客户端接收到的数据格式错误","再试一次",listener);
        } else if(error instanceof SocketTimeoutException) {
            iProgressListener.showError(errorDrawable,"连接超时异常","数据连接超时","再试一次",listener);
        }  else if(error instanceof NullPointerException) {
            iProgressListener.showError(errorDrawable,"数据为空异常","数据为空","再试一次",listener);
        } else {
            iProgressListener.showError(errorDrawable,"未知异常","好像出了点问题","再试一次",listener);
        }
    }


    @Override
    public void showEmpty() {
        iProgressListener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class),"数据列表为空","没有数据哦",new ArrayList());
    }

    @Override
    public void showContent() {
        iProgressListener.showContent();
    }

    /**
     * Does nothing by default; subclasses override it to receive data.
     */
    @Override
    public void onNext(T data) {

    }

    /**
     * Replaces the helper built in onCreateContentView with one that carries the retry callback,
     * so call it only after the content view exists; overriders must call super.
     */
    @CallSuper
    @Override
    public void setOnRetryCallback(View.OnClickListener onClickListener) {
        this.progressErrorHelper = new ProgressErrorHelper(iProgressListener,view.getContext(),onClickListener,view);
    }

    public abstract void showError(Throwable error,ObserverImpl observer);
}
