/*
 * Shows the user's daily menu as a grid, or an empty-state panel when there are no items. Data
 * enters only through updateData, and this view fetches nothing itself. Both the "all" text and
 * the empty-state add button open AllMenuFragment inside EmptyActivity and differ only in the
 * is_edit_default extra they pass. A tapped grid item goes to MenuActionHelper.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.daily;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;

import java.util.ArrayList;

import calsadex.app.server.bean.response.oa.menu.MenuApp;
import calsadex.mvp.ac.EmptyActivity;

public class DailyMenuView extends FrameLayout {
    private static final String TAG = "DailyMenuView";

    private TextView mAllTv;
    private View mEmptyTipsLL;
    private View mEmptyAddLL;
    private GridView mMenuGv;
    private DailyMenuAdapter mMenuAdapter;

    /**
     * One listener serves both clickable views and tells them apart by identity. Any other view it
     * is attached to does nothing.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mAllTv) {
                handleAllMenuClick();
            } else if (v == mEmptyAddLL) {
                handleEmptyAddClick();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the adapter's current list, so a tap reflects the data from
            // the latest updateData call.
            handleMenuItemClick(mMenuAdapter.getItem(position));
        }
    };

    public DailyMenuView(Context context) {
        super(context);
        init(context);
    }

    public DailyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DailyMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DailyMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true makes the layout's views
     * children of this FrameLayout, so the returned view is this view and the lookups search it.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_daily_view, DailyMenuView.this, true);
        mAllTv = (TextView) view.findViewById(R.id.mAllTv);
        mEmptyTipsLL = view.findViewById(R.id.mEmptyTipsLL);
        mEmptyAddLL = view.findViewById(R.id.mEmptyAddLL);
        mMenuGv = (GridView) view.findViewById(R.id.mMenuGv);

        mAllTv.setOnClickListener(mOnSingleClickListener);
        mEmptyAddLL.setOnClickListener(mOnSingleClickListener);
        mMenuGv.setOnItemClickListener(mOnItemClickListener);
        // Creates the adapter with an empty list, so the view starts in the empty state instead of
        // showing a grid with no adapter.
        updateData(null);
    }

    /**
     * The first call creates and attaches the adapter; later calls reuse it and only swap its
     * list. A null or empty list shows the empty tips and hides the grid, and otherwise the
     * reverse.
     */
    public void updateData(ArrayList<MenuApp> menuAppList) {
        if (mMenuAdapter == null) {
            mMenuAdapter = new DailyMenuAdapter(menuAppList);
            mMenuGv.setAdapter(mMenuAdapter);
        } else {
            mMenuAdapter.setDataAndNotify(menuAppList);
        }
        if (mMenuAdapter.getCount() > 0) {
            mEmptyTipsLL.setVisibility(GONE);
            mMenuGv.setVisibility(VISIBLE);
        } else {
            mEmptyTipsLL.setVisibility(VISIBLE);
            mMenuGv.setVisibility(GONE);
        }
    }

    private void handleAllMenuClick() {
        Context context = getContext();
        Intent intent = EmptyActivity.newIntent(context, AllMenuFragment.class);
        // The "all" entry passes false, while the empty-state add button below passes true for the
        // same extra.
        intent.putExtra("is_edit_default", false);
        context.startActivity(intent);
    }

    private void handleEmptyAddClick() {
        Context context = getContext();
        Intent intent = EmptyActivity.newIntent(context, AllMenuFragment.class);
        intent.putExtra("is_edit_default", true);
        context.startActivity(intent);
    }

    private void handleMenuItemClick(MenuApp menu) {
        // What a menu item does on tap is decided entirely by MenuActionHelper from the MenuApp.
        MenuActionHelper.handleMenuClick(getContext(), menu);
    }
}
