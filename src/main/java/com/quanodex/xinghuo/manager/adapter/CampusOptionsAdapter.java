/*
 * Lists CampusEntity options in a RecyclerView. Entries with the tree flag set render as group
 * labels: their row layout is hidden and only the tree text shows. All other entries are tappable
 * rows. A tap reports the entry's value, key and the current selectCampusEntity string to one
 * listener, then tells a second listener an item was selected. updateItems replaces the whole list
 * and can switch on a slide-up entry animation for the first rows.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CampusEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class CampusOptionsAdapter extends UpdateItemRecyclerViewAdapter<CampusEntity> {
    /**
     * These two values are only view-type ids, matched in onCreateViewHolder.
     */
    public static final int ITEM_DEFAULT_FIRST = 0x1000;
    public static final int ITEM_DEFAULT = 0x0800;
    private static final int ANIMATED_ITEMS_COUNT = 5;
    /**
     * This holds the highest position already animated and starts at -1 so that position 0
     * qualifies. It is private and nothing here resets it, so each position animates at most once
     * per adapter instance.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;
    private StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener;
    private String selectCampusEntity = "STUDENT_GRADE";
    private StudentOptionsDialogFragment.IItemSelectListener itemSelectListener;

    public CampusOptionsAdapter(Context ctx, StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener, StudentOptionsDialogFragment.IItemSelectListener itemSelectListener) {
        super(ctx);
        this.selectNotityListener = selectNotityListener;
        this.itemSelectListener = itemSelectListener;
    }

    private void runEnterAnimation(View view, int position) {
        // With ANIMATED_ITEMS_COUNT at 5, this guard returns for position 4 and up, so only
        // positions 0 to 3 animate. Nothing animates unless the last updateItems call passed true.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            return;
        }

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts one full screen height below its place and slides up to rest over 700
            // ms, slowing with a decelerate factor of 3.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        CampusEntity campusEntity = getDatas().get(position);
        if (campusEntity.isTreeFlag()) {
            return ITEM_DEFAULT_FIRST;
        }
        return ITEM_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CampusEntityViewHoder hoder;
        if (ITEM_DEFAULT_FIRST == viewType) {
            hoder = new TreeCampusEntityViewHoder(LayoutInflater.from(context).inflate(R.layout.item_options_layout_tree, parent, false));
        } else {
            hoder = new CampusEntityViewHoder(LayoutInflater.from(context).inflate(R.layout.item_options_layout, parent, false));
        }
        // Both holder types get the shared listener. The tree holder hides this layout, and its
        // setEntity never tags it.
        hoder.parentRelativeLayout.setOnClickListener(itemClickListener);
        return hoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        final CampusEntityViewHoder holder = (CampusEntityViewHoder) viewHolder;
        // Only for the last row, view2's margins are set to zero on its existing LayoutParams.
        if (position == getDatas().size() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.view2.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        bindCampusEntityItem(position, holder);
    }

    private void bindCampusEntityItem(int position, CampusEntityViewHoder holder) {
        CampusEntity entity = getDatas().get(position);
        holder.setEntity(entity, position);
    }

    @Override
    public void updateItems(List<CampusEntity> goods, boolean animated) {
        // The list is cleared and refilled in place rather than replaced, and the animation flag
        // set here applies to the binds that notifyDataSetChanged triggers.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is the adapter position stored by setEntity at bind time. It is unboxed to
            // int and used to read both the value and the key from datas.
            selectNotityListener.onParamChanged(datas.get((int) (v.getTag())).getValue(), datas.get((int) (v.getTag())).getKey(), selectCampusEntity);
            itemSelectListener.onItemSelect();
        }
    };

    /**
     * This string is passed unchanged as the third argument of onParamChanged on every later tap;
     * it defaults to "STUDENT_GRADE".
     */
    public void setSelectStudentOption(String selectCampusEntity) {
        this.selectCampusEntity = selectCampusEntity;
    }

    public static class CampusEntityViewHoder extends RecyclerView.ViewHolder {
        TextView textView6;
        ImageView selectFlag;
        RelativeLayout parentRelativeLayout;
        View view2;

        public CampusEntityViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(View itemView) {
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            selectFlag = (ImageView) itemView.findViewById(R.id.selectFlag);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
            view2 = itemView.findViewById(R.id.view2);
        }

        public void setEntity(CampusEntity options, int position) {
            textView6.setText(options.getValue());
            // Storing the position as the tag lets one shared click listener find the entry behind
            // whichever row was tapped.
            parentRelativeLayout.setTag(position);
        }
    }

    public static class TreeCampusEntityViewHoder extends CampusEntityViewHoder {
        TextView treeTxt;

        public TreeCampusEntityViewHoder(View itemView) {
            super(itemView);
            parentRelativeLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(parentRelativeLayout, View.GONE);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            treeTxt = (TextView) itemView.findViewById(R.id.treeTxt);

        }

        @Override
        public void setEntity(CampusEntity options, int position) {
            // This override does not call super, so textView6 and the layout tag stay unset for
            // tree rows; only the tree text is shown.
            treeTxt.setText(options.getTreeTxt());
        }
    }
}
