/*
 * Serves a fixed list of fragments to a pager: position indexes the list, and its size is the page
 * count.
 */
package com.quanodex.xinghuo.manager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments; the tab texts are set by the caller.
 */
public class FmPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller passed it, so the pages follow that list's contents.
     */
    private final List<Fragment> fragments;

    public FmPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
