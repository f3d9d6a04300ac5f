/*
 * Shows the options of one option code as rows of text and reports a tapped option through two
 * listeners. selectNotityListener gets its key, its value and the current option code, and then
 * itemSelectListener is told that a choice was made. updateItems replaces the list and turns the
 * enter animation on or off, and the early rows then slide up from the bottom of the screen. Call
 * setSelectStudentOption before any tap if the code is not STUDENT_GRADE.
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
import com.quanodex.entity.StudentOption;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * List of the options of one select option code (grade, school, customer type ...). A tapped row
 * reports its name (the option's key), its id (the option's value) and the option code.
 */
public class StudentSelectOptionsAdapter extends UpdateItemRecyclerViewAdapter<StudentOption> {
    /**
     * With the check in runEnterAnimation, positions 0 to 3 animate, because position 4 already
     * meets position >= 5 - 1.
     */
    private static final int ANIMATED_ITEMS_COUNT = 5;
    /**
     * The highest position animated so far. updateItems does not reset it, so a position slides in
     * at most once for the adapter's life.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;
    private final StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener;
    private final StudentOptionsDialogFragment.IItemSelectListener itemSelectListener;
    /**
     * Sent as the third argument of onParamChanged with each choice.
     */
    private String selectStudentOption = "STUDENT_GRADE";

    public StudentSelectOptionsAdapter(Context ctx, StudentOptionsDialogFragment.ISelectNotityListener selectNotityListener, StudentOptionsDialogFragment.IItemSelectListener itemSelectListener) {
        super(ctx);
        this.selectNotityListener = selectNotityListener;
        this.itemSelectListener = itemSelectListener;
    }

    public void setSelectStudentOption(String selectStudentOption) {
        this.selectStudentOption = selectStudentOption;
    }

    private void runEnterAnimation(View view, int position) {
        // Only the first rows of an animated update slide in, each once.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            return;
        }
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Starts the row one screen height below its place, then eases it back to 0 over 700
            // ms, slowing sharply near the end.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OptionViewHolder holder = new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_options_layout, parent, false));
        // One listener serves all rows and finds the option from the position tag that setEntity
        // stores.
        holder.parentRelativeLayout.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        OptionViewHolder holder = (OptionViewHolder) viewHolder;
        // The last row's divider runs the full width.
        if (position == getDatas().size() - 1) {
            // The last row's divider, view2, loses its margins so that it spans the row.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.view2.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        holder.setEntity(getDatas().get(position), position);
    }

    @Override
    public void updateItems(List<StudentOption> goods, boolean animated) {
        // Replaces the rows with the contents of the given list; that list object itself is not
        // kept.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the click to VdsAgent before handling it.
            VdsAgent.onClick(this, v);
            StudentOption option = datas.get((int) v.getTag());
            // The key is the shown name and the value is the id. For example, key "Grade 3" under
            // the default code gives onParamChanged("Grade 3", value, "STUDENT_GRADE").
            selectNotityListener.onParamChanged(option.getKey(), option.getValue(), selectStudentOption);
            // Runs only after onParamChanged returns.
            itemSelectListener.onItemSelect();
        }
    };

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView textView6;
        ImageView selectFlag;
        RelativeLayout parentRelativeLayout;
        View view2;

        public OptionViewHolder(View itemView) {
            super(itemView);
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            selectFlag = (ImageView) itemView.findViewById(R.id.selectFlag);
            parentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentRelativeLayout);
            view2 = itemView.findViewById(R.id.view2);
        }

        public void setEntity(StudentOption option, int position) {
            // School and bonus-owner names carry a literal backslash-n between the name and its
            // organisation; the row shows them on two lines.
            String name = option.getKey();
            // replace works on the literal two-character sequence, not a regex. A null key shows
            // as empty text.
            textView6.setText(name == null ? "" : name.replace("\\n", "\n"));
            // The tag ties the row to its position for itemClickListener.
            parentRelativeLayout.setTag(position);
        }
    }
}
