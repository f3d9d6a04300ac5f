/*
 * Shows every menu group as a section of a RecyclerView, with the group name as the header and its
 * user apps as the cells. setDataAndNotify supplies the groups, the chosen app ids and the mode,
 * and then rebinds everything. Outside edit mode, a cell shows a red dot or a count from
 * MenuRedDotsHelper, and a click opens the app through MenuActionHelper. In edit mode, a cell
 * shows an add or remove badge, and a click toggles the app's id in the chosen list, capped at 12,
 * then tells the OnEditStatusChangeListener.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu.all;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;

import java.util.ArrayList;

import calsadex.app.base.widget.seletionrecyclerview.SimpleSectionedAdapter;
import calsadex.app.server.bean.response.gate.menu.MenuRedDotItem;
import calsadex.app.server.bean.response.oa.menu.MenuApp;
import calsadex.app.server.bean.response.oa.menu.MenuGroup;

class AllMenuAdapter extends SimpleSectionedAdapter<AllMenuAdapter.MenuItemViewHolder> {
    private ArrayList<MenuGroup> mGroupList = new ArrayList<>();
    /**
     * Ids of the chosen apps. This is the same list object the caller passed in, so clicks in edit
     * mode add and remove ids in the caller's list directly.
     */
    private ArrayList<Integer> mMyChoiceAppList = new ArrayList<>();
    private boolean mIsEditMode = false;
    private OnEditStatusChangeListener mOnEditStatusChangeListener;

    public void setOnEditStatusChangeListener(OnEditStatusChangeListener onEditStatusChangeListener) {
        mOnEditStatusChangeListener = onEditStatusChangeListener;
    }

    public AllMenuAdapter() {
    }

    /**
     * Null arguments become empty lists, so later size and contains calls never meet null. All
     * cells are rebound because notifyDataSetChanged reports no finer change.
     */
    public void setDataAndNotify(ArrayList<MenuGroup> groupList, ArrayList<Integer> myChoiceAppList, boolean isEditMode) {
        mGroupList = groupList;
        if (groupList == null) {
            mGroupList = new ArrayList<>();
        }
        mMyChoiceAppList = myChoiceAppList;
        if (myChoiceAppList == null) {
            mMyChoiceAppList = new ArrayList<>();
        }
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        return mGroupList.get(section).getName();
    }

    @Override
    protected int getSectionCount() {
        return mGroupList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each group must return a non-null app list here and in onBindItemViewHolder, since both
        // call methods on it without a check.
        return mGroupList.get(section).getUserApps().size();
    }

    @Override
    protected MenuItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_menu_item_homepage_gv_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(MenuItemViewHolder holder, int section, int position) {
        final MenuGroup menuGroup = mGroupList.get(section);
        final MenuApp menuApp = menuGroup.getUserApps().get(position);

        holder.setViewsContent(menuApp);
    }

    public interface OnEditStatusChangeListener {
        void add(MenuApp menuApp);

        void remove(MenuApp menuApp);
    }

    /**
     * A holder remembers the app it last bound, so its click listener acts on that app even after
     * the holder is recycled for another cell.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        MenuApp mMenuApp;

        ImageView mItemIconIv;
        ImageView mItemIconEditIv;
        TextView mItemNameTv;
        TextView mRedNumTv;
        View mRedDotView;

        protected void initViews(View itemView) {
            mItemIconIv = (ImageView) itemView.findViewById(R.id.mItemIconIv);
            mItemIconEditIv = (ImageView) itemView.findViewById(R.id.mItemIconEditIv);
            mItemNameTv = (TextView) itemView.findViewById(R.id.mItemNameTv);
            mRedNumTv = (TextView) itemView.findViewById(R.id.mRedNumTv);
            mRedDotView = itemView.findViewById(R.id.mRedDotView);
        }

        MenuItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            // mOnSingleClickListener is already set here: Java runs field initialisers right after
            // super() and before the rest of the constructor body, even though the field is
            // declared further down.
            this.itemView.setOnClickListener(mOnSingleClickListener);
        }

        void setViewsContent(MenuApp menuApp) {
            mMenuApp = menuApp;

            GlideLoader.get(itemView.getContext()).displayImage(mItemIconIv, menuApp.getIcon(), new DisplayImageOptions());

            mItemNameTv.setText(menuApp.getName());

            if (mIsEditMode) {
                mItemIconEditIv.setVisibility(View.VISIBLE);
                // Badge choice: with ids [3, 9] chosen, app 9 gets menu_sub and app 4 gets
                // menu_add.
                if (mMyChoiceAppList.contains(menuApp.getId())) {
                    mItemIconEditIv.setImageResource(R.drawable.menu_sub);
                } else {
                    mItemIconEditIv.setImageResource(R.drawable.menu_add);
                }
            } else {
                mItemIconEditIv.setVisibility(View.GONE);
            }

            // Every branch below sets both badge views, so a recycled holder never keeps a badge
            // from the app it showed before.
            if (mIsEditMode) {
                mRedNumTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                mRedDotView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRedDotView, View.GONE);
            } else {
                // An empty sign returns null from the helper, so such apps fall into the no-badge
                // branch.
                MenuRedDotItem menuRedDotItem = MenuRedDotsHelper.getInstance().getMenuRedDotItem(menuApp.getSign());
                if (menuRedDotItem == null) {
                    mRedNumTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                    mRedDotView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedDotView, View.GONE);
                } else if (menuRedDotItem.getType() == 1) {//显示小红点
                    mRedNumTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRedNumTv, View.GONE);
                    // Type 1 draws a plain dot, and only when the total is positive; any other
                    // type shows a count.
                    int redDotVisibility = menuRedDotItem.getTotal() > 0 ? View.VISIBLE : View.GONE;
                    mRedDotView.setVisibility(redDotVisibility);
                    VdsAgent.onSetViewVisibility(mRedDotView, redDotVisibility);
                } else {//显示数字
                    if (menuRedDotItem.getTotal() > 0) {
                        mRedNumTv.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRedNumTv, View.VISIBLE);

                        // Counts are capped in the text: a total of 7 shows 7, 99 shows 99, and
                        // 100 shows 99+.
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

        OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mIsEditMode) {
                    if (mMyChoiceAppList.contains(mMenuApp.getId())) {
                        // The Integer cast makes this remove(Object), which deletes the id by
                        // value; without the cast, remove(int) would treat the id as a list index.
                        mMyChoiceAppList.remove((Integer) mMenuApp.getId());
                        // Only this cell's badge is changed in place. The adapter is not notified,
                        // so other bound cells keep whatever they last drew.
                        mItemIconEditIv.setImageResource(R.drawable.menu_add);
                        if (mOnEditStatusChangeListener != null) {
                            mOnEditStatusChangeListener.remove(mMenuApp);
                        }
                    } else {
                        // The cap counts every id in the list, so with 12 ids already chosen, a
                        // further add shows a toast and changes nothing.
                        if (mMyChoiceAppList.size() >= 12) {
                            XToast.show(v.getContext(), "最多只能添加12个应用", Toast.LENGTH_SHORT);
                        } else {
                            mMyChoiceAppList.add(mMenuApp.getId());
                            mItemIconEditIv.setImageResource(R.drawable.menu_sub);
                            if (mOnEditStatusChangeListener != null) {
                                mOnEditStatusChangeListener.add(mMenuApp);
                            }
                        }
                    }
                } else {
                    MenuActionHelper.handleMenuClick(v.getContext(), mMenuApp);
                }

            }
        };
    }
}
