/*
 * Feeds a GridView with menu apps, where each cell shows the app's icon, its name and a badge
 * looked up by the app's sign in the shared MenuRedDotsHelper singleton. The adapter keeps one
 * list that is never null. setDataAndNotify replaces that list as a whole. Cells reuse a
 * ViewHolder stored in the view's tag. Badge state is read at bind time, so calling
 * notifyDataSetChanged after the helper changes is enough to redraw the badges.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;

import java.util.ArrayList;

import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuApp;

public class DailyMenuAdapter extends BaseAdapter {
    private ArrayList<MenuApp> mMenuAppList = new ArrayList<>();

    /**
     * The given list is kept by reference, not copied. A null list becomes an empty one, so
     * getCount returns 0 rather than throwing.
     */
    public DailyMenuAdapter(ArrayList<MenuApp> list) {
        mMenuAppList = list;
        if (mMenuAppList == null) {
            mMenuAppList = new ArrayList<>();
        }
    }

    /**
     * Replaces the whole list under the same null-to-empty rule, then asks the attached grid to
     * rebind every visible cell.
     */
    public void setDataAndNotify(ArrayList<MenuApp> menuAppList) {
        mMenuAppList = menuAppList;
        if (mMenuAppList == null) {
            mMenuAppList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenuAppList.size();
    }

    @Override
    public MenuApp getItem(int position) {
        return mMenuAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with an item
        // when the data is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the GridView adds the returned view itself; the parent
            // is passed only so the layout params resolve.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_daily_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setViewsContent(parent.getContext(), mMenuAppList.get(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView mItemIconIv;
        TextView mItemNameTv;
        TextView mRedNumTv;
        View mRedDotView;

        ViewHolder(View convertView) {
            mItemIconIv = (ImageView) convertView.findViewById(R.id.mItemIconIv);
            mItemNameTv = (TextView) convertView.findViewById(R.id.mItemNameTv);
            mRedNumTv = (TextView) convertView.findViewById(R.id.mRedNumTv);
            mRedDotView = convertView.findViewById(R.id.mRedDotView);
        }

        void setViewsContent(Context context, MenuApp item) {
            GlideLoader.get(context).displayImage(mItemIconIv, item.getIcon(), new DisplayImageOptions());
            mItemNameTv.setText(item.getName());

            // No entry for the sign hides both badge views. This also resets recycled cells that
            // showed a badge for an earlier item.
            MenuRedDotItem redDotItem = MenuRedDotsHelper.getInstance().getMenuRedDotItem(item.getSign());
            if (redDotItem == null) {
                mRedNumTv.setVisibility(View.GONE);
                mRedDotView.setVisibility(View.GONE);
            } else if (redDotItem.getType() == 1) {
                // type 1: plain dot without a number
                mRedNumTv.setVisibility(View.GONE);
                // The plain dot shows only for a positive total, so a type-1 entry with total 0
                // shows nothing.
                mRedDotView.setVisibility(redDotItem.getTotal() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // Any type other than 1 shows a count capped as text: a total of 7 shows "7", 150
                // shows "99+", and 0 hides the count.
                if (redDotItem.getTotal() > 0) {
                    mRedNumTv.setVisibility(View.VISIBLE);
                    mRedNumTv.setText(redDotItem.getTotal() > 99 ? "99+" : String.valueOf(redDotItem.getTotal()));
                } else {
                    mRedNumTv.setVisibility(View.GONE);
                }
                mRedDotView.setVisibility(View.GONE);
            }
        }
    }
}
