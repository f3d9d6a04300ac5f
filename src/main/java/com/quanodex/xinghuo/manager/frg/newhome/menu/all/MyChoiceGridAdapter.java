/*
 * Backs a grid of the chosen apps, using the same cell layout as the all-menu list.
 * setDataAndNotify supplies the apps and the mode. getView reuses each cell's view through a
 * holder stored in the view tag. In edit mode every cell shows the remove badge and no red-dot
 * badge; otherwise the badge follows the same MenuRedDotsHelper rules as AllMenuAdapter. No click
 * handling is set here.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;

import java.util.ArrayList;

import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuApp;

class MyChoiceGridAdapter extends BaseAdapter {
    private ArrayList<MenuApp> mMenuAppList = new ArrayList<>();
    private boolean mIsEditMode = false;

    public MyChoiceGridAdapter() {
    }

    /**
     * A null list becomes empty, so getCount returns 0. Otherwise the caller's list object is kept
     * rather than copied, so later changes to it show after the next notify.
     */
    public void setDataAndNotify(ArrayList<MenuApp> MenuAppList, boolean isEditMode) {
        mMenuAppList = MenuAppList;
        if (MenuAppList == null) {
            mMenuAppList = new ArrayList<>();
        }
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenuAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an app when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyChoiceViewHolder holder;
        // A new view is inflated only when none is offered for reuse. A reused view already
        // carries its holder as a tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_menu_item_homepage_gv_item, parent, false);
            holder = new MyChoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyChoiceViewHolder) convertView.getTag();
        }

        holder.setViewsContent(parent.getContext(), mMenuAppList.get(position), mIsEditMode);
        return convertView;
    }

    public class MyChoiceViewHolder {
        ImageView mItemIconIv;
        ImageView mItemIconEditIv;
        TextView mItemNameTv;
        TextView mRedNumTv;
        View mRedDotView;

        MyChoiceViewHolder(View convertView) {
            mItemIconIv = (ImageView) convertView.findViewById(R.id.mItemIconIv);
            mItemIconEditIv = (ImageView) convertView.findViewById(R.id.mItemIconEditIv);
            mItemNameTv = (TextView) convertView.findViewById(R.id.mItemNameTv);
            mRedNumTv = (TextView) convertView.findViewById(R.id.mRedNumTv);
            mRedDotView = convertView.findViewById(R.id.mRedDotView);
        }

        void setViewsContent(Context context, MenuApp menuApp, boolean isEditMode) {
            GlideLoader.get(context).displayImage(mItemIconIv, menuApp.getIcon(), new DisplayImageOptions());

            mItemNameTv.setText(menuApp.getName());

            if (isEditMode) {
                mItemIconEditIv.setVisibility(View.VISIBLE);
                // Every app in this grid is a chosen one, so edit mode always shows the remove
                // icon and never the add icon.
                mItemIconEditIv.setImageResource(R.drawable.menu_sub);
            } else {
                mItemIconEditIv.setVisibility(View.GONE);
            }

            // Each branch sets both badge views, so a reused view never keeps a badge from its
            // previous app.
            if (isEditMode) {
                mRedNumTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                mRedDotView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRedDotView, View.GONE);
            } else {
                // Apps with an empty sign get null here and show no badge.
                MenuRedDotItem menuRedDotItem = MenuRedDotsHelper.getInstance().getMenuRedDotItem(menuApp.getSign());
                if (menuRedDotItem == null) {
                    mRedNumTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                    mRedDotView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedDotView, View.GONE);
                } else if (menuRedDotItem.getType() == 1) {//显示小红点
                    mRedNumTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                    // Type 1 shows a dot only for a positive total; other types show a count.
                    int redDotVisibility = menuRedDotItem.getTotal() > 0 ? View.VISIBLE : View.GONE;
                    mRedDotView.setVisibility(redDotVisibility);
                    VdsAgent.onSetViewVisibility(mRedDotView, redDotVisibility);
                } else {//显示数字
                    if (menuRedDotItem.getTotal() > 0) {
                        mRedNumTv.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRedNumTv, View.VISIBLE);

                        // Example: a total of 42 shows 42, and a total of 150 shows 99+.
                        String redNumStr = menuRedDotItem.getTotal() > 99 ? "99+" : String.valueOf(menuRedDotItem.getTotal());
                        mRedNumTv.setText(redNumStr);
                    } else {
                        mRedNumTv.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                    }
                    mRedDotView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedDotView, View.GONE);
                }
            }
        }
    }
}
