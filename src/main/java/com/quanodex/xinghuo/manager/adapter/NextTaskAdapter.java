/*
 * Lists next-step approval nodes with the user picked for each, and reports taps through the
 * OnItemClickListener given to the constructor. A row whose selected user id and name are both
 * non-blank gets type 1 and the selected layout. Other rows take the superclass type, and only
 * type 0 inflates the default layout. Binding fills each row and tags it with its position, which
 * the shared click listener uses to look up the entity.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.NextTaskEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NextTaskAdapter extends AnimationUpdateItemRecyclerViewAdapter<NextTaskEntity> {

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer integer = (Integer) v.getTag();
            // The tag holds the position at bind time, so it indexes getDatas() as of the last
            // binding.
            mOnItemClickListener.OnItemClicked(getDatas().get(integer), integer);
        }
    };

    public NextTaskAdapter(Context context, OnItemClickListener<NextTaskEntity> itemClickListener) {
        super(context, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 inflates the selected layout.
        return new DefaultViewHolder(LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_next_task_default : R.layout.item_next_task_selected, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        NextTaskEntity item = getDatas().get(position);
        return StringUtils.isNotBlank(item.getSelectUserId()) && StringUtils.isNotBlank(item.getSelectUserName()) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DefaultViewHolder.class.cast(holder).setEntity(getDatas().get(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void updateItems(List<NextTaskEntity> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    static class DefaultViewHolder extends BaseViewHolder<NextTaskEntity> {
        @BindView(R.id.menu_item_txt)
        TextView menuItemTxt;
        @BindView(R.id.menu_item_value)
        TextView menuItemValue;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void setEntity(NextTaskEntity dataDict) {
            // A blank name shows the fallback label 审批节点.
            if (org.apache.commons.lang3.StringUtils.isBlank(dataDict.getName())) {
                menuItemTxt.setText("审批节点");
            } else {
                menuItemTxt.setText(dataDict.getName());
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(dataDict.getSelectUserId()) && org.apache.commons.lang3.StringUtils.isNotBlank(dataDict.getSelectUserName())) {
                // Both the id and the name must be non-blank. With user A, org B and station C,
                // the value reads "A（B,C）" with full-width parentheses.
                menuItemValue.setText(dataDict.getSelectUserName() + "（" + dataDict.getSelectOrgName() + "," + dataDict.getSelectStationName() + "）");
            } else {
                // Without a selection, only the hint 请选择 is set.
                menuItemValue.setHint("请选择");
            }
        }
    }
}
