/*
 * Keeps fragments and their titles in two lists that addFragment always fills together, so index i
 * of both belongs to page i. getItem, getCount and getPageTitle read straight from these lists.
 * Pages added after the adapter is attached to a pager appear once notifyDataSetChanged is called.
 */
package com.quanodex.xinghuo.manager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles, added in page order.
 */
public class StandarFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public StandarFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /** The live list of pages. */
    public List<Fragment> getFragments() {
        // Adding or removing pages through this list leaves the titles unchanged, so callers must
        // keep the two lists in step.
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
