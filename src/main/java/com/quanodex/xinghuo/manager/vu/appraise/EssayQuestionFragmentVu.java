/*
 * Shows an essay question inside a progress container that switches between loading, error, empty
 * and content states. findView must run before initView, which wraps the progress view that
 * findView found in an IProgressListener; every state method delegates to that listener. onNext
 * writes the question as "index. content", so setQuestionContentIndex should be called before data
 * arrives. Errors become text and a retry button tied to the listener set through
 * setOnRetryCallback.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.mvp.vu.BaseProgressVuImp;
import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.ProgressVu;

import retrofit2.adapter.rxjava.HttpException;

public class EssayQuestionFragmentVu extends BaseProgressVuImp implements ProgressVu<SubjectDetailsEntity> {

    public TextView contentEdt;
    public TextView paperPartName;

    TextView subjectContent;
    ProgressActivity mProgressListener;
    IProgressListener listener;
    private View.OnClickListener mErrorRetryListener;
    /**
     * Private here, unlike on the choice screen, so subclasses can only set it through the setter.
     */
    private String questionContentIndex;

    @Override
    protected void findView(View view) {
        contentEdt = (TextView) view.findViewById(R.id.contentEdt);
        paperPartName = (TextView) view.findViewById(R.id.paperPartName);
        subjectContent = (TextView) view.findViewById(R.id.subjectContent);
        mProgressListener = (ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    @Override
    protected void initView() {
        listener = new IProgressListener(mProgressListener);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_essay_question;
    }


    @Override
    public void onNext(SubjectDetailsEntity subjectDetailsEntity) {
        // With index "2" and content "Describe..." the text becomes "2. Describe..."; if the index
        // was never set, Java string concatenation gives the prefix "null. ".
        subjectContent.setText(questionContentIndex + ". " + subjectDetailsEntity.getSubject().getContent());
    }

    @Override
    public void showLoading() {
        listener.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        // Offline is checked before the error type, so even an HTTP error shows the network
        // message while disconnected.
        if (!NetworkHelper.get().isConnected()) {
            //网络异常
            listener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
        } else if (e instanceof HttpException) {
            // Codes of 500 and above get the server message; lower codes get the generic one.
            if (((HttpException) e).code() >= 500) {
                //服务器异常
                listener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
            } else {
                listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        } else if (e instanceof JsonSyntaxException) {
            // Gson parse errors get a data-conversion message.
            listener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
        } else {
            //其他异常 显示默认错误文案
            listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
        }
    }

    @Override
    public void showEmpty() {
        // Needs the inflated root view to get a context for the empty-state drawable.
        listener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", new ArrayList());

    }

    @Override
    public void showContent() {
        listener.showContent();
    }

    @Override
    public void setOnRetryCallback(View.OnClickListener onClickListener) {
        this.mErrorRetryListener = onClickListener;
    }

    public void setQuestionContentIndex(String questionContentIndex) {
        this.questionContentIndex = questionContentIndex;
    }
}
