/*
 * Holds the views of a personal class-consumption list screen: three count labels, a
 * swipe-to-refresh recycler list inside a progress container, and a bordered tips block. initView
 * finds the views, wraps the progress container in an IProgressListener, picks one of two adapters
 * by adapterStyle, and styles the border. Callers reach the adapter and datas through getters and
 * set the count labels directly.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prileria.layouts.BorderLinearLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.CourseGradeAnalyze;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.PersonGradeConsume2Adapter;
import com.quanodex.xinghuo.manager.adapter.PersonGradeConsumeAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BaseVuImp;
import calsadex.mvp.vu.IProgressListener;

/**
 * @desc 个人消课列表
 */
public class PersonConsumeListFragmentVu extends BaseVuImp {
    public ProgressActivity progressActivity;
    public SwipeRefreshLayout commonSwipeRefresh;
    public RecyclerView commonRecyclerView;
    public IProgressListener progressListener;
    /**
     * Chosen once in initView and null before that.
     */
    private UpdateItemRecyclerViewAdapter<CourseGradeAnalyze> adapter;
    public TextView endConsume;
    public TextView noConsume;
    public TextView allConsume;
    BorderLinearLayout tipsContent;
    /**
     * Starts empty and is handed out only by getDatas; this class never passes it to the adapter.
     */
    private List<CourseGradeAnalyze> datas = new ArrayList<>();

    public List<CourseGradeAnalyze> getDatas() {
        return datas;
    }

    public UpdateItemRecyclerViewAdapter<CourseGradeAnalyze> getAdapter() {
        return adapter;
    }

    @Override
    protected void findView(View parent) {
        endConsume = (TextView) parent.findViewById(R.id.endConsumeNum);
        noConsume = (TextView) parent.findViewById(R.id.noConsumeNum);
        allConsume = (TextView) parent.findViewById(R.id.allConsumeNum);
        commonRecyclerView = (RecyclerView) parent.findViewById(R.id.common_recycler_view);
        commonSwipeRefresh = (SwipeRefreshLayout) parent.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) parent.findViewById(R.id.progressActivity);
        tipsContent = (BorderLinearLayout) parent.findViewById(R.id.tipsContent);

    }

    @Override
    protected void initView() {
        findView(view);
        progressListener = new IProgressListener(progressActivity);
        // adapterStyle must be set through setAdapterStyle before initView. A value of 1 selects
        // PersonGradeConsume2Adapter; any other value, including the unset 0, selects
        // PersonGradeConsumeAdapter.
        if (adapterStyle == 1) {
            adapter = new PersonGradeConsume2Adapter(commonRecyclerView.getContext());
        } else {
            adapter = new PersonGradeConsumeAdapter(commonRecyclerView.getContext());
        }
        commonRecyclerView.setAdapter(adapter);
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(commonRecyclerView.getContext()));
        commonSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

        // dip2px converts dp to pixels for the screen density, so the 1 dp border and the 20 dp
        // bottom insets keep the same physical size.
        tipsContent.setBorderColor(view.getResources().getColor(R.color.com_border));
        tipsContent.setBorderWidth(CommomUtil.dip2px(view.getContext(),1));
        tipsContent.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(), 20));
        tipsContent.setBorderBottomPaddingLeft(CommomUtil.dip2px(view.getContext(), 20));
        tipsContent.setBorders(8);
    }

    /**
     * Read only in initView, so changing it later does not swap the adapter.
     */
    private int adapterStyle;

    public void setAdapterStyle(int adapterStyle) {
        this.adapterStyle = adapterStyle;
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_person_consume;
    }
}
