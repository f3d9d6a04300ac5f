/*
 * Builds tree rows that show a label and a count inside a bordered layout, with an arrow image
 * that toggle swaps between two drawables. createNodeView picks the top-level or second-level
 * layout from isTree and sets the border insets. It then looks up the arrow, label and count
 * views, so toggle relies on createNodeView having run first for this holder.
 */
package com.quanodex.xinghuo.manager.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem, Void> {
    /**
     * Row data: text and nums are displayed as given, and isTree chooses between the two row
     * layouts.
     */
    public static class IconTreeItem {
        public String text;
        public String nums;
        public boolean isTree = true;

        public IconTreeItem(int icon, String text, String nums, boolean isTree) {
            this.text = text;
            this.nums = nums;
            this.isTree = isTree;
        }

        public IconTreeItem(String text, String nums, boolean isTree) {
            this.text = text;
            this.nums = nums;
            this.isTree = isTree;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }
    }

    ImageView arrowIcon;
    TextView nodeValue;
    TextView nums;

    protected void initViews(final View itemView) {
        arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);
        nodeValue = (TextView) itemView.findViewById(R.id.node_value);
        nums = (TextView) itemView.findViewById(R.id.nums);
    }

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean active) {
        // Active shows one arrow drawable and inactive the other; arrowIcon stays null until
        // createNodeView has run.
        arrowIcon.setImageResource(active ? R.drawable.goutongxiala_zi : R.drawable.goutongxiala_hui);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Top-level rows inset the bottom border 10dp on the left and second-level rows 25dp, so
        // the divider starts further in for nested rows; both inset 10dp on the right.
        if (value.isTree) {
            view = inflater.inflate(R.layout.layout_header_node, null, false);
            BorderRelativeLayout layout = BorderRelativeLayout.class.cast(view);
            layout.setBorderBottomPaddingLeft(CommonUtil.dip2px(context, 10));
            layout.setBorderBottomPaddingRight(CommonUtil.dip2px(context, 10));
        } else {
            view = inflater.inflate(R.layout.layout_second_header_node, null, false);
            BorderRelativeLayout layout = BorderRelativeLayout.class.cast(view);
            layout.setBorderBottomPaddingLeft(CommonUtil.dip2px(context, 25));
            layout.setBorderBottomPaddingRight(CommonUtil.dip2px(context, 10));
        }
        // The inflated root must be a BorderRelativeLayout in both layouts, or these casts throw.
        BorderRelativeLayout layout = BorderRelativeLayout.class.cast(view);
        layout.setBorderColor(context.getResources().getColor(R.color.com_border));
        layout.setBorderWidth(CommonUtil.dip2px(context, 1));
        layout.setBorders(8);
        initViews(view);
        nodeValue.setText(value.text);
        nums.setText(value.nums);
        return view;
    }
}
