/*
 * Shows one page of home menu entries as a grid, built from an entry list and page index passed as
 * fragment arguments. Taps run the tapped entry's jump through a menu state object. A long press
 * opens the full menu screen for a result. Two callbacks update the page: `onParamChanged` sets
 * badge counts on entries whose value matches, and `onNewOrder` replaces the grid contents when
 * the reorder targets this page's index. Both callbacks use the adapter, which is only created in
 * `onActivityCreated`.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.home.menu.GroupTopTenAppMenu;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.HomePageVu;
import com.quanodex.xinghuo.manager.vu.home.MenuItemFragmentVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for tip-count changes and for menu reorders coming from
 * `MenuManagerFragment`.
 */
public class MenuItemFragment extends BasePresenterFragment<MenuItemFragmentVu> implements IOnParamChangedListener<MenuItemFragment.MenuItemTipEntity>, MenuManagerFragment.IUpdateMenuItemOrder {
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_POSITION = "KEY_POSITION";

    HomePageVu.MenuItemAdpater adapter;
    /**
     * The entry list read from the arguments; taps index into it by grid position.
     */
    private List<MenuItemEntity> data;
    private int myPosition;

    /**
     * Takes an `ArrayList` because the list is stored with `putSerializable`; the position
     * identifies this page to `onNewOrder`.
     */
    public static MenuItemFragment newInstance(@NonNull ArrayList<MenuItemEntity> data, int position) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        args.putInt(KEY_POSITION, position);
        MenuItemFragment fragment = new MenuItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onParamChanged(MenuItemTipEntity param) {
        if (param != null) {
            // Every entry whose value equals the tip's value gets the count, and the adapter is
            // refreshed once per match.
            for (MenuItemEntity itemEntity : data) {
                if (itemEntity.getValue().equals(param.getValue())) {
                    // The count is stored as text; a tip with count "5" shows "5" on the matching
                    // entry, while a null count would show "null".
                    itemEntity.setTipsNums("" + param.getCount());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onNewOrder(ArrayList<MenuItemEntity> datas, int index) {

        // Reorders are broadcast with a page index; only the page whose `myPosition` equals it
        // replaces its contents.
        if (myPosition == index) {
            adapter.getData().clear();
            adapter.getData().addAll(datas);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Pairs a badge count with the menu value it applies to.
     */
    public static class MenuItemTipEntity {
        String count;
        String value;

        public MenuItemTipEntity(String count, String value) {
            this.count = count;
            this.value = value;
        }

        public String getCount() {
            return count;
        }

        public String getValue() {
            return value;
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page starts empty at position 0.
        if (getArguments() != null) {
            data = (List<MenuItemEntity>) getArguments().getSerializable(KEY_DATA);
            myPosition = getArguments().getInt(KEY_POSITION, 0);
        } else {
            data = new ArrayList<>();
        }

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only here, after the view exists.
        adapter = new HomePageVu.MenuItemAdpater(data, getContext());
        vu.gridview.setAdapter(adapter);
        vu.gridview.setOnItemClickListener(new MyGridViewItemClickListener());
        vu.gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = EmptyActivity.newIntent(getContext(), AllMenuFragment.class);
                // Started from the activity with request code 41, so the result goes to the
                // activity's `onActivityResult`, not this fragment's.
                getActivity().startActivityForResult(intent, 41);
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    private class MyGridViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
            // The grid position indexes straight into `data`.
            itemClick(data.get(position));
        }
    }

    private void itemClick(MenuItemEntity mMenuItemEntity) {
        // Each tap attaches a new `GroupTopTenAppMenu` state bound to the current activity before
        // calling `JumpActivity`.
        mMenuItemEntity.setMenuState(new GroupTopTenAppMenu(getActivity()));
        mMenuItemEntity.JumpActivity();
    }

    @Override
    protected Class<MenuItemFragmentVu> getVuClass() {
        return MenuItemFragmentVu.class;
    }

    @Override
    protected void onDestroyVu() {
        // The view object is torn down before the base class's own teardown runs.
        vu.onDestory();
        super.onDestroyVu();
    }
}
