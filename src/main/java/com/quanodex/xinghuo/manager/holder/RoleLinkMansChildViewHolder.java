/*
 * Looks up the name and job views once, when the row is created. bind fills them from a
 * UserInfoEntity each time the expandable list shows that row, so one holder serves many users in
 * turn.
 */
package com.quanodex.xinghuo.manager.holder;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;

/**
 * One user row under a job in the by-job contact list (layout_social_node): the name and the
 * user's jobs.
 */
public class RoleLinkMansChildViewHolder extends ChildViewHolder {

    TextView username;
    TextView position;

    public RoleLinkMansChildViewHolder(View itemView) {
        super(itemView);
        username = (TextView) itemView.findViewById(R.id.username);
        position = (TextView) itemView.findViewById(R.id.child_position);
    }

    /**
     * Keeps no reference to the entity; only the two texts change.
     */
    public void bind(UserInfoEntity userInfoEntity) {
        username.setText(userInfoEntity.getName());
        position.setText(userInfoEntity.getJobName());
    }
}
