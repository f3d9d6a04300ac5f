/*
 * Shows an overview of a student's paper before an exam. onCreateContentView inflates the content,
 * finds the time label, list and start button, and wraps the ProgressActivity in an
 * IProgressListener that showLoading, showError, showEmpty and showContent drive. onNext writes
 * either a no-time-limit label or the exam's start and end dates, then lists the paper parts
 * through PaperPartsAdapter. Each row shows its number, name, item amount and a done/total count.
 * The retry listener passed to setOnRetryCallback is attached to every error screen.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.DateUtil;

import com.google.gson.JsonSyntaxException;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.mvp.adapter.BasePresenterStatusAdapter2;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.BaseVuStatus;
import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.ProgressVu;

import retrofit2.adapter.rxjava.HttpException;

public class StudentPaperWithPaperPartsRoughFragmentVu extends BannerOnePageVu implements ProgressVu<StudentPaperWithPaperPartsRoughEntity> {
    public ReportMeasureHeightListView listView;
    public Button beginExam;
    TextView time;


    /**
     * Created in onCreateContentView. The show methods delegate to it, so they rely on the content
     * view having been created first.
     */
    IProgressListener listener;
    ProgressActivity progressActivity;

    public PaperPartsAdapter mPaperPartsAdapter;
    /**
     * Looks up the title-bar widgets from view on each call, which only succeeds once
     * onCreateBannerView has inflated the title bar.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String charSequence) {
            ((TextView) view.findViewById(R.id.ctb_title_label)).setText(charSequence);
        }
    };

    protected void findView(View itemView) {
        time = (TextView) itemView.findViewById(R.id.time);
        listView = (ReportMeasureHeightListView) itemView.findViewById(R.id.listView);
        beginExam = (Button) itemView.findViewById(R.id.beginExam);
        progressActivity = (ProgressActivity) itemView.findViewById(R.id.progressActivity);
    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.fragment_student_paper_with_paper_parts_rough);
        viewStub.inflate();
        findView(view);
        // Must follow findView because the listener wraps the progressActivity found there.
        listener = new IProgressListener(progressActivity);
        // Removes the gap between paper-part rows.
        listView.setDividerHeight(0);
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        viewStub.inflate();
    }

    @Override
    public void showLoading() {
        listener.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        // Connectivity is checked first, so while offline the network message is shown whatever
        // the error type is.
        if (!NetworkHelper.get().isConnected()) {
            listener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
        } else {
            if (e instanceof HttpException) {
                HttpException httpException = HttpException.class.cast(e);
                // HTTP status 500 and above show the server error screen. Other HTTP codes show
                // the generic error screen.
                if (httpException.code() >= 500) {
                    listener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                } else {
                    listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
                }

            } else if (e instanceof JsonSyntaxException) {
                // Failures to parse the response body get their own data-conversion message.
                listener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
            } else {
                // Any other throwable falls back to the same generic message used for HTTP codes
                // below 500.
                listener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }

        }
    }

    @Override
    public void showEmpty() {
        // The empty state gets a placeholder drawable, two text lines and an empty list as its
        // last argument.
        listener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", new ArrayList());

    }

    @Override
    public void showContent() {
        listener.showContent();
    }

    /**
     * Null until setOnRetryCallback is called; each error screen passes whatever value this field
     * holds at that moment.
     */
    private View.OnClickListener mErrorRetryListener;

    @Override
    public void setOnRetryCallback(View.OnClickListener onRetryCallback) {
        mErrorRetryListener = onRetryCallback;
    }

    @Override
    public void onNext(StudentPaperWithPaperPartsRoughEntity roughEntity) {

        // When isLimit() is true, the fixed no-limit label replaces the date range and the exam
        // dates are not read.
        if (roughEntity.isLimit()) {
            time.setText("不限制测评时间");
        } else {
            // examStart and examEnd are passed to new Date, so they are taken as milliseconds
            // since the epoch. The two formatted dates are joined with "-".
            time.setText(DateUtil.getDateString(new Date(roughEntity.getExam().getExamStart())) + "-" + DateUtil.getDateString(new Date(roughEntity.getExam().getExamEnd())));
        }
        // The adapter is rebuilt on each onNext and kept in the public mPaperPartsAdapter field.
        mPaperPartsAdapter = new PaperPartsAdapter(roughEntity.getPaperParts(), view.getContext());
        listView.setAdapter(mPaperPartsAdapter);
    }

    public static class PaperPartsAdapter extends BasePresenterStatusAdapter2<
            StudentPaperWithPaperPartsRoughEntity.PaperPart,
            PaperPartsStatusVu> {
        public PaperPartsAdapter(List<StudentPaperWithPaperPartsRoughEntity.PaperPart> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class getVuClass() {
            return PaperPartsStatusVu.class;
        }


        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(data.get(position));
            // The addition runs before the string join, so position 0 shows "1." rather than
            // "01.".
            vu.indexTv.setText(position + 1 + ".");
        }
    }


    public static class PaperPartsStatusVu extends BaseVuStatus<StudentPaperWithPaperPartsRoughEntity.PaperPart> {
        TextView indexTv;
        TextView paperPartName;
        TextView numsTv;
        TextView positionTv;

        @Override
        public void init(LayoutInflater layoutInflater, ViewGroup viewParent, StudentPaperWithPaperPartsRoughEntity.PaperPart entity) {
            view = layoutInflater.inflate(R.layout.item_paper_parts_item_layout, viewParent, false);
            indexTv = (TextView) view.findViewById(R.id.indexTv);
            paperPartName = (TextView) view.findViewById(R.id.paperPartName);
            numsTv = (TextView) view.findViewById(R.id.numsTv);
            positionTv = (TextView) view.findViewById(R.id.positionTv);
        }

        public void setEntity(StudentPaperWithPaperPartsRoughEntity.PaperPart entity) {
            paperPartName.setText(entity.getName());
            // An item amount of 5 shows "5题".
            numsTv.setText(entity.getItemAmount() + "题");
            // count the sub-questions whose state is "2"
            int pos = 0;
            for (StudentPaperWithPaperPartsRoughEntity.SubjectPartContent subjectPartContent : entity.getSubjectPartContents()) {

                if (subjectPartContent.getState().equals("2")){
                    pos ++;
                }

            }
            // With sub-question states "2", "1", "2" and an item amount of 5, pos is 2 and the
            // label reads "2/5".
            positionTv.setText(pos + "/" + entity.getItemAmount());

        }

    }

}
