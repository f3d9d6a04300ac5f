/*
 * Builds the history screen for a customer's follow-up records: a banner with a title, a
 * swipe-to-refresh list grouped by year, and a progress container. onCreateContentView inflates
 * the layout, caches the views and wraps the progress container in an IProgressListener. It then
 * attaches a CustomerFollowHistroyAdapter whose item click opens the record in
 * FollowCustomerHistoryDetailFrg inside EmptyActivity. A SectionDecoration groups rows by the year
 * read from each record's create time. The getters expose these objects, which are null until
 * onCreateContentView runs.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.CustomerHistoryEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CustomerFollowHistroyAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.frg.customer.FollowCustomerHistoryDetailFrg;
import com.quanodex.xinghuo.manager.frg.customer.SectionDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class FollowCustomerHistoryFrgVu extends BannerOnePageVu {
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public UpdateItemRecyclerViewAdapter<CustomerHistoryEntity> mAdapter;
    public ProgressActivity progressActivity;
    /**
     * getAllData returns this same list object, so callers change it directly.
     */
    private List<CustomerHistoryEntity> allCourseData=new ArrayList<>();
    /**
     * Set only in onCreateContentView; getProgressListener returns null before then.
     */
    private IProgressListener iProgressListener;

    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        funContainer = (LinearLayout) view.findViewById(R.id.fun_contial);
    }

    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;
    public LinearLayout funContainer;

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public IProgressListener getProgressListener() {
        return iProgressListener;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public UpdateItemRecyclerViewAdapter<CustomerHistoryEntity> getAdapter() {
        return mAdapter;
    }

    public List<CustomerHistoryEntity> getAllData() {
        return allCourseData;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.boss_customer_detail);
        contentStub.inflate();
        findView(view);
        // Created after findView so it wraps the progress container just found.
        iProgressListener = new IProgressListener(progressActivity);

        mAdapter = new CustomerFollowHistroyAdapter(view.getContext(),new OnItemClickListener<CustomerHistoryEntity>() {
            @Override
            public void OnItemClicked(CustomerHistoryEntity itemData, int position) {
                // Extras use plain string keys: a title text, the whole record, its id, and
                // EDIT_KEY as false, so any reader must use the same keys. Passing the record to
                // putExtra requires CustomerHistoryEntity to be a type an Intent can carry.
                final Intent intent = EmptyActivity.newIntent(getView().getContext(), FollowCustomerHistoryDetailFrg.class);
                intent.putExtra("FILTER_KEY","查看跟进记录");
                intent.putExtra("HISTORY_KEY", itemData);
                intent.putExtra("CUSTOMER_KEY", itemData.getId());
                intent.putExtra("EDIT_KEY", false);
                getView().getContext().startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

//设置分组小标题栏
        mRecyclerView.addItemDecoration(new SectionDecoration(getView().getContext(), new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // 按年份分组
                return getFormatYear(mAdapter.getDatas().get(position).getCreateTime());

            }

            @Override
            public String getGroupFirstLine(int position) {


                return  getFormatYear(mAdapter.getDatas().get(position).getCreateTime());
            }
        }));

        // The adapter is attached after the decoration, whose callbacks read mAdapter when rows
        // are laid out.
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        ctbTitleLabel.setText("历史跟进记录");

    }
    /**
     * Takes the first four characters of time as the year. A null or empty time, or one of four
     * characters or fewer, falls back to the current year in the default time zone. A
     * ten-character time yields its first four characters, while a four-character time still
     * yields the current year rather than itself.
     */
    private String getFormatYear(String time){
       String Year="";
        if(StringUtil.isEmpty(time)||time.length()<=4){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            Date dateNow = new Date();
            Year= formatter.format(dateNow);
            return Year;
        }else{
           Year= time.substring(0,4);
            return Year;
        }


    }
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }
}
