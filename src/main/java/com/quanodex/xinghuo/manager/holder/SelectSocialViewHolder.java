/*
 * Renders a selectable user row in a tree: an avatar loaded with Glide, the user's name, the
 * joined job names and a checkbox. Tapping the row flips the checkbox. The checkbox change handler
 * writes the selection to the node, swaps the checkbox drawable and notifies any supplied
 * listener. toggleSelectionMode shows or hides the checkbox and resyncs it from the node, using
 * views found by createNodeView. SocialItem orders users by user ID.
 */
package com.quanodex.xinghuo.manager.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;

public class SelectSocialViewHolder extends TreeNode.BaseNodeViewHolder<SelectSocialViewHolder.SocialItem, Void> {

    ImageView icon;
    TextView username;
    TextView position;
    LinearLayout profile;
    CheckBox checkBox;

    protected void initViews(final View itemView) {
        icon = (ImageView) itemView.findViewById(R.id.icon);
        username = (TextView) itemView.findViewById(R.id.username);
        position = (TextView) itemView.findViewById(R.id.child_position);
        profile = (LinearLayout) itemView.findViewById(R.id.profile);
        checkBox = (CheckBox) itemView.findViewById(R.id.notoCheckBox);//checkbox

    }

    public SelectSocialViewHolder(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean active) {

    }

    public SelectSocialViewHolder(Context context, TreeNode.IOnParamChangeListener<Void> listener) {
        super(context, listener);
    }

    @Override
    public View createNodeView(final TreeNode node, final SocialItem value) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // isFirstTree picks between two row layouts; initViews must run on each new view before
        // the listeners below use checkBox.
        View view = value.isFirstTree ? inflater.inflate(R.layout.layout_social_node_checkbox, null, false) : inflater.inflate(R.layout.layout_second_social_node_checkbox, null, false);
        initViews(view);

        // A check change stores the state on the node, swaps the checkbox drawable and, when a
        // listener was supplied, notifies it with a null parameter.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                node.setSelected(isChecked);
                checkBox.setButtonDrawable(isChecked ? R.drawable.dianmingdian_checked : R.drawable.dianmingdian_normal);
                if (listener != null) listener.onParamChanged(null);
            }
        });

        // Tapping anywhere on the row flips the checkbox, which in turn fires the change listener
        // above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // The user's own avatar resource is used both when loading fails and when the URL is
        // empty; the URL is built from the user ID.
        DisplayImageOptions options = new DisplayImageOptions().setImageResOnFail(value.userInfoEntity.getAvavr()).setImageResForEmptyUri(value.userInfoEntity.getAvavr());
        GlideLoader.get(context).displayImage(icon, AccessServer.picMIDAppend(value.userInfoEntity.getUserId()), options);
        username.setText(value.userInfoEntity.getName());
        // Job names are joined with "、" and no trailing separator, so [Teacher, Head] gives
        // "Teacher、Head" and an empty list gives an empty label. An exception, such as a null job
        // list, leaves the label as inflated.
        String jobname = "";
        try {
            for (int i = 0; i < value.userInfoEntity.getJobDept().size(); i++) {
                jobname += value.userInfoEntity.getJobDept().get(i).getJobName() + (i == value.userInfoEntity.getJobDept().size() - 1 ? "" : "、");
            }
            position.setText(jobname);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Shows or hides the checkbox and syncs it from the node. If the node's state differs,
     * setChecked fires the change listener, which writes the same value back and notifies the
     * listener. Requires createNodeView to have run.
     */
    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        int visibility = editModeEnabled ? View.VISIBLE : View.GONE;
        checkBox.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(checkBox, visibility);
        checkBox.setChecked(mNode.isSelected());
    }

    /**
     * Item data for a user row; compareTo orders items by their user IDs and throws if the
     * receiver's ID is null.
     */
    public static class SocialItem implements Comparable<SocialItem> {

        public SocialItem(UserInfoEntity userInfoEntity, boolean isFirstTree) {
            this.userInfoEntity = userInfoEntity;
            this.isFirstTree = isFirstTree;
        }

        public SocialItem(UserInfoEntity userInfoEntity) {
            this(userInfoEntity, true);
        }

        public UserInfoEntity userInfoEntity;
        public boolean isFirstTree = true;

        @Override
        public int compareTo(SocialItem another) {
            return userInfoEntity.getUserId().compareTo(another.userInfoEntity.getUserId());
        }
    }
}
