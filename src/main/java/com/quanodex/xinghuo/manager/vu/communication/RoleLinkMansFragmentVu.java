/*
 * Inflates the by-job contact page, with a vertical recycler list and a progress wrapper, and
 * hands both to the fragment through getters. The page starts in the loading state and stays there
 * until the caller switches it through getProgressListener.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;
import com.vlonjatg.progressactivity.ProgressActivity;

import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.Vu;

/**
 * The by-job contact list: jobs that open to their users, loading until the fragment has the list.
 */
public class RoleLinkMansFragmentVu implements Vu {

    private View view;
    private RecyclerView mRecyclerView;
    private IProgressListener progressListener;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_role_link_mans, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        // Vertical by default, so the jobs run top to bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        progressListener = new IProgressListener((ProgressActivity) view.findViewById(R.id.progressActivity));
        // Loading is shown from init on, so a caller that never switches the listener leaves the
        // page in the loading state.
        progressListener.showLoading();
    }

    @Override
    public View getView() {
        return view;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public IProgressListener getProgressListener() {
        return progressListener;
    }
}
