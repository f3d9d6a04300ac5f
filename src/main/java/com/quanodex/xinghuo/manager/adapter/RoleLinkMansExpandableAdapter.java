/*
 * Shows job groups as expandable headers, each listing its users as child rows, on top of an
 * expandable RecyclerView adapter. Parent rows show a job's user count and name; child rows get
 * the user entity and may play a slide-up enter animation. The list passed to the constructor is
 * kept as-is and updateItems rewrites it in place, so callers share the same list.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import calsadex.app.utils.os.JoyeEnvironment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.JobInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.holder.RoleLinkMansChildViewHolder;
import com.quanodex.xinghuo.manager.holder.RoleLinkMansParentViewHolder;

import java.util.List;

public class RoleLinkMansExpandableAdapter extends ExpandableRecyclerAdapter<RoleLinkMansParentViewHolder, RoleLinkMansChildViewHolder> implements IUpdateItem<JobInfo> {
    private LayoutInflater mInflater;
    private List<JobInfo> parentItemList;
    public RoleLinkMansExpandableAdapter(Context context, List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
        // Unchecked cast: every element must be a JobInfo, otherwise the failure appears only when
        // onBindParentViewHolder casts it; the list must also allow clear and addAll.
        this.parentItemList= (List<JobInfo>) parentItemList;
    }

    @Override
    public RoleLinkMansParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View recipeView = mInflater.inflate(R.layout.layout_header_node, parentViewGroup, false);
        return new RoleLinkMansParentViewHolder(recipeView);
    }

    @Override
    public RoleLinkMansChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View ingredientView = mInflater.inflate(R.layout.layout_social_node, childViewGroup, false);
        return new RoleLinkMansChildViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(RoleLinkMansParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        final JobInfo parent= (JobInfo) parentListItem;
        parentViewHolder.bind(parent.getUserCount(),parent.getJobName());
    }

    @Override
    public void onBindChildViewHolder(RoleLinkMansChildViewHolder childViewHolder, int position, Object childListItem) {
        runEnterAnimation(childViewHolder.itemView, position);
        // Children are expected to be UserInfoEntity; another type fails with a ClassCastException
        // here.
        final UserInfoEntity child= (UserInfoEntity) childListItem;
        childViewHolder.bind(child);
    }

    /**
     * With 5, only child binds at positions 0 through 3 animate, each at most once since
     * lastAnimatedPosition only grows.
     */
    private static final int ANIMATED_ITEMS_COUNT = 5;
    private boolean animateItems = false;
    private int lastAnimatedPosition = -1;
    private void runEnterAnimation(View view, int position) {
        if (animateItems && position < ANIMATED_ITEMS_COUNT - 1) {
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position;
                view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
                view.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f))
                        .setDuration(700)
                        .start();
            }
        }
    }

    @Override
    public void updateItems(List<JobInfo> goods, boolean animated) {
        // Replaces the shared list's contents and sets whether animation applies, then redraws
        // everything.
        parentItemList.clear();
        parentItemList.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
