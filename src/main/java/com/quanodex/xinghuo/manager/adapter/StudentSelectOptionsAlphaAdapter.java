/*
 * Lists users for picking, with the sorting, grouping and alphabet bar handled by
 * AlphabetSectionAdapter through nameOf. Each row stores its position as a tag. The shared click
 * listener reads that tag, reports the user's name, user id and the current option code to
 * selectNotityListener, and then tells itemSelectListener that a pick was made. The option code
 * starts as "TEATCHER" and is changed with setSelectStudentOption.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

/**
 * Teachers or study managers to pick from, sorted by the pinyin of their names. The first row of
 * each initial shows the letter; the alphabet bar lists the initials present and scrolls to them
 * (this adapter is its SectionIndexer). The search box filters by name or pinyin.
 */
public class StudentSelectOptionsAlphaAdapter extends AlphabetSectionAdapter<UserInfoEntity> {

    private final StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener;
    private final StudentOptionsDialogFragment.IItemSelectListener itemSelectListener;
    /**
     * The code sent as the third argument with every pick.
     */
    private String selectStudentOption = "TEATCHER";

    public StudentSelectOptionsAlphaAdapter(Context ctx, StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener, StudentOptionsDialogFragment.IItemSelectListener itemSelectListener, AlphabetNavigator alphabetNavigator) {
        super(ctx, alphabetNavigator);
        this.selectNotityListener = selectNotityListener;
        this.itemSelectListener = itemSelectListener;
    }

    public void setSelectStudentOption(String selectStudentOption) {
        this.selectStudentOption = selectStudentOption;
    }

    /**
     * The name the base class sorts and filters by; reading a different field here changes both
     * the order and the headers.
     */
    @Override
    protected String nameOf(UserInfoEntity user) {
        return user.getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the option row layout, whose treeTxt holds the initial.
        UserViewHolder holder = new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_options_layout, parent, false));
        holder.parentRelativeLayout.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        // sectionLabel gives the initial for a row that carries a header and null for one that
        // does not.
        holder.setEntity(datas.get(position), position, sectionLabel(position));
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is the position from the last bind, read when the row is tapped.
            UserInfoEntity user = datas.get((int) v.getTag());
            // For example, a user named "A" with id 7 gives onParamChanged("A", 7, "TEATCHER")
            // under the default code.
            selectNotityListener.onParamChanged(user.getName(), user.getUserId(), selectStudentOption);
            // Runs only after onParamChanged returns.
            itemSelectListener.onItemSelect();
        }
    };

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView textView6;
        TextView treeTxt;
        RelativeLayout parentRelativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            treeTxt = (TextView) itemView.findViewById(R.id.treeTxt);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
        }

        /**
         * @param sectionLabel the initial shown above the row, or null for no header
         */
        public void setEntity(UserInfoEntity user, int position, String sectionLabel) {
            textView6.setText(user.getName());
            parentRelativeLayout.setTag(position);
            // Computed once, so the view and VdsAgent get the same value.
            int visibility = sectionLabel == null ? View.GONE : View.VISIBLE;
            treeTxt.setText(sectionLabel);
            treeTxt.setVisibility(visibility);
            // Tells VdsAgent about the visibility change this line's caller made itself.
            VdsAgent.onSetViewVisibility(treeTxt, visibility);
        }
    }
}
