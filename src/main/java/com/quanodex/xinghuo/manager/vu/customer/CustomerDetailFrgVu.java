/*
 * Builds the customer detail screen: a title bar over a swipe-to-refresh list of the customer's
 * students, wrapped in a progress-state container. onCreateContentView inflates the layout and
 * binds the views. It then creates the progress listener and the CustomerDetailAdapter and
 * attaches the adapter to the recycler; the getters hand these objects to callers. Tapping a row
 * of view type 4 opens the add-student screen for a result, passing the customer id and the names
 * stored through setmStudentNames. Every view getter returns null until onCreateContentView has
 * run.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.CustomerStudent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CustomerDetailAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.frg.customer.CustomerAddStudentFrg;
import com.quanodex.xinghuo.manager.frg.customer.CustomerDetailFrg;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class CustomerDetailFrgVu extends BannerOnePageVu {
    public ProgressActivity progressActivity;
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;
    public LinearLayout funContainer;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public UpdateItemRecyclerViewAdapter<CustomerStudent> mAdapter;
    /**
     * Starts empty and is never filled here. getAllData returns this same list, so callers that
     * add to it change the list this object holds.
     */
    private List<CustomerStudent> allCourseData = new ArrayList<>();
    /**
     * Student names sent as the STUS_NAMES extra. It stays null until setmStudentNames is called,
     * and in that case null is what gets sent.
     */
    private String mStudentNames;

    protected void findView(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) v.findViewById(R.id.progressActivity);
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        funContainer = (LinearLayout) view.findViewById(R.id.fun_contial);
    }

    /**
     * Wraps progressActivity. It is created in onCreateContentView, so getProgressListener returns
     * null before that.
     */
    private IProgressListener iProgressListener;

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public IProgressListener getProgressListener() {
        return iProgressListener;
    }


    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public UpdateItemRecyclerViewAdapter<CustomerStudent> getAdapter() {
        return mAdapter;
    }

    public List<CustomerStudent> getAllData() {
        return allCourseData;
    }

    public String getmStudentNames() {
        return mStudentNames;
    }

    /**
     * The field is read when the add-student row is tapped, so a value set at any time before the
     * tap reaches the new screen.
     */
    public void setmStudentNames(String mStudentNames) {
        this.mStudentNames = mStudentNames;
    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.boss_customer_detail);
        contentViewStub.inflate();
        findView(view);
        iProgressListener = new IProgressListener(progressActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The click handler reads mAdapter only when a click happens, after this assignment has
        // finished, so it sees the adapter being built here.
        mAdapter = new CustomerDetailAdapter(view.getContext(), new OnItemClickListener<CustomerStudent>() {
            @Override
            public void OnItemClicked(CustomerStudent itemData, int position) {
                // Only view type 4 reacts. The customer is taken from the first data item, not the
                // clicked one, so the list needs at least one item. For example, clicking position
                // 5 when it has type 4 still sends the id of getDatas().get(0).
                if (4 == mAdapter.getItemViewType(position)) {
                    startAddStudentFrg(mAdapter.getDatas().get(0));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

    }

    /**
     * The view's context must be an Activity, or the cast throws ClassCastException. The result
     * returns to that Activity with request code CustomerDetailFrg.ADD_STU_REQUEST.
     */
    private void startAddStudentFrg(CustomerStudent itemData) {
        Intent intent = EmptyActivity.newIntent(view.getContext(), CustomerAddStudentFrg.class);
        intent.putExtra("CUSTOMER_KEY", itemData.getId());
        intent.putExtra("STUS_NAMES", mStudentNames);
        ((Activity) view.getContext()).startActivityForResult(intent, CustomerDetailFrg.ADD_STU_REQUEST);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerViewStub.inflate();
    }
    public IBannerOnePageListener.IBannerOnePageImpl iBannerOnePageListener = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setTitleLable(SpannableString charSequence) {
            // Keeps the base implementation's behaviour, then writes the spannable text into the
            // bound title label, which needs findView to have run.
            super.setTitleLable(charSequence);
            ctbTitleLabel.setText(charSequence);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener backClickListener) {
            ctbBtnBack.setOnRippleCompleteListener(backClickListener);
        }
    };
}
