package com.quanodex.xinghuo.manager.vu.communication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanodex.xinghuo.manager.R;
import com.vlonjatg.progressactivity.ProgressActivity;

import butterknife.ButterKnife;
import calsadex.mvp.vu.Vu;

/**
 * The job list of the group-chat member picker.
 */
public class SelectGroupChildUserByRoleFragmentVu implements Vu {

    private View view;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressActivity progressActivity;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_role_link_mans, container, false);
        ButterKnife.bind(this, view);
    }

    @Override
    public View getView() {
        return view;
    }
}
