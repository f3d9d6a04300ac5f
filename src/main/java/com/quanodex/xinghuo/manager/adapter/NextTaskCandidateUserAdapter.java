/*
 * Shows the candidate users of a next-task node as rows of name, "organisation,post" text and a
 * check box, with an initial header above some rows. The base AlphabetSectionAdapter holds the
 * rows in datas and gives sectionLabel for each position, reading names through nameOf. Each view
 * holder stores its bound position as the tag of its row layout, and the one shared click listener
 * reads that tag back to find the user it passes on.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

/**
 * Users who may handle a node, sorted by the pinyin of their names, with a letter header above
 * the first user of each initial; the alphabet bar lists the initials present. The search text
 * filters by name or pinyin prefix. A tap hands the user to the listener.
 */
public class NextTaskCandidateUserAdapter extends AlphabetSectionAdapter<NextTaskEntity.CandidateUsersBean> {

    /**
     * May be null; a tap is then ignored.
     */
    private final OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemClickListener;

    /**
     * The navigator goes to the base class, which keeps the alphabet bar in step with the rows.
     */
    public NextTaskCandidateUserAdapter(Context ctx, OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemClickListener, AlphabetNavigator alphabetNavigator) {
        super(ctx, alphabetNavigator);
        this.itemClickListener = itemClickListener;
    }

    /**
     * The name the base class sorts, groups and filters by.
     */
    @Override
    protected String nameOf(NextTaskEntity.CandidateUsersBean user) {
        return user.getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserViewHolder holder = new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_next_task_candidate_user, parent, false));
        // One listener serves every row and tells rows apart by the tag set in setEntity, so a row
        // has to be bound before a tap on it can be handled.
        holder.parentRelativeLayout.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        holder.setEntity(datas.get(position), position, sectionLabel(position));
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position from the last bind, read at click time, so it follows the
            // rebinding of recycled rows.
            int position = (int) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.OnItemClicked(datas.get(position), position);
            }
        }
    };

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView station;
        TextView treeTxt;
        CheckBox checkBox;
        RelativeLayout parentRelativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.textView6);
            station = (TextView) itemView.findViewById(R.id.style);
            treeTxt = (TextView) itemView.findViewById(R.id.treeTxt);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
        }

        /**
         * @param sectionLabel the initial shown above the row, or null for no header
         */
        public void setEntity(NextTaskEntity.CandidateUsersBean user, int position, String sectionLabel) {
            name.setText(user.getName());
            String org = user.getOrganization() == null ? "" : user.getOrganization().getName();
            String post = user.getUserStation() == null ? "" : user.getUserStation().getName();
            // A missing organisation or station, or a null name, prints as empty. A user with
            // neither shows just ",", and one with only the organisation "Sales" shows "Sales,".
            station.setText((org == null ? "" : org) + "," + (post == null ? "" : post));
            // The box mirrors the user's selected flag and has no listener of its own here.
            checkBox.setChecked(user.isSelected());
            parentRelativeLayout.setTag(position);
            treeTxt.setText(sectionLabel);
            // GONE rather than INVISIBLE, so a recycled row that had a header also gives up its
            // space.
            treeTxt.setVisibility(sectionLabel == null ? View.GONE : View.VISIBLE);
        }
    }
}
