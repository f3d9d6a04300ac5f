package com.quanodex.xinghuo.manager.vu.communication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.Vu;

/**
 * The department tree of the group-chat member picker.
 */
public class SelectGroupChildUserByOrganizationFragmentVu implements Vu {

    private View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_organization_link_mans, container, false);
    }

    @Override
    public View getView() {
        return view;
    }
}
