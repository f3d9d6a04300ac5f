/*
 * Inflates the contact tree page once in init and exposes its ProgressActivity twice: raw, for
 * adding the tree's view, and wrapped in an IProgressListener for switching between the loading
 * and content states. getView returns the same root every time.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.R;
import com.vlonjatg.progressactivity.ProgressActivity;

import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.Vu;

/**
 * A contact tree (by department or job): the fragment adds the tree's view to progressActivity.
 */
public class OrganizationLinkMansFragmentVu implements Vu {

    private View view;
    public ProgressActivity progressActivity;
    public IProgressListener progressListener;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_organization_link_mans, container, false);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        progressListener = new IProgressListener(progressActivity);
    }

    @Override
    public View getView() {
        return view;
    }
}
