/*
 * Shows a choice question inside a progress container that switches between loading, error, empty
 * and content states. findView must run before initView, because initView wraps the progress view
 * that findView found in an IProgressListener, and every state method delegates to that listener.
 * Errors are turned into user-facing text with a retry button bound to the callback given through
 * setOnRetryCallback. Subclasses override onNext to render the question and its options.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;

import java.util.ArrayList;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.mvp.vu.BaseProgressVuImp;
import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.ProgressVu;

import retrofit2.adapter.rxjava.HttpException;

public class ChoiceQuestionFragmentVu extends BaseProgressVuImp implements ProgressVu<SubjectDetailsEntity> {

    public ReportMeasureHeightListView listView;
    public TextView paperPartName;

    TextView subjectContent;
    ProgressActivity mProgressListener;
    IProgressListener listener;
    private View.OnClickListener mErrorRetryListener;
    /**
     * Number placed before the question text by the subclasses, e.g. "3" gives "3. content"; it is
     * protected so they can read it.
     */
    protected String questionContentIndex;

    @Override
    protected void findView(View view) {
        paperPartName = (TextView) view.findViewById(R.id.paperPartName);
        subjectContent = (TextView) view.findViewById(R.id.subjectContent);
        listView = (ReportMeasureHeightListView) view.findViewById(R.id.listView);
        mProgressListener = (ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    @Override
    protected void initView() {
        listener = new IProgressListener(mProgressListener);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_singleton_choice_question;
    }

    /**
     * Renders nothing here; the multi-choice subclasses override it to fill the views.
     */
    @Override
    public void onNext(SubjectDetailsEntity detailsEntity) {
    }

    @Override
    public void showLoading() {
        listener.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        // Connectivity is checked first, so any error raised while offline shows the network
        // message whatever its type.
        if (!NetworkHelper.get().isConnected()) {
            //网络异常
            listener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
        } else if (e instanceof HttpException) {
            // Status codes of 500 and above get the server message; lower codes such as 404 fall
            // through to the generic message.
            if (((HttpException) e).code() >= 500) {
                //服务器异常
                listener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
            } else {
                listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        } else if (e instanceof JsonSyntaxException) {
            // JSON parse failures thrown by Gson get a data-conversion message.
            listener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
        } else {
            //其他异常 显示默认错误文案
            listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
        }
    }

    @Override
    public void showEmpty() {
        // The drawable is loaded through the root view's context, so this needs the layout to have
        // been inflated already.
        listener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", new ArrayList());
    }

    @Override
    public void showContent() {
        listener.showContent();
    }


    public void setQuestionContentIndex(String questionContentIndex) {
        this.questionContentIndex = questionContentIndex;
    }

    @Override
    public void setOnRetryCallback(View.OnClickListener onClickListener) {
        this.mErrorRetryListener = onClickListener;
    }
}
