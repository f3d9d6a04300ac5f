/*
 * Tree node holder that shows each node's value as plain text and ignores toggling.
 */
package com.quanodex.xinghuo.manager.widget.treeview.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;

public class SimpleViewHolder extends TreeNode.BaseNodeViewHolder<Object ,Void>  {

    public SimpleViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, Object value) {
        final TextView tv = new TextView(context);
        // String.valueOf turns a null value into the text "null" instead of throwing.
        tv.setText(String.valueOf(value));
        return tv;
    }

    @Override
    public void toggle(boolean active) {
    }

}
