/*
 * Lists one-on-one student records as bordered rows in a RecyclerView and hands a tapped row's
 * O2OStudentEntity to an optional IItemClickListener. updateItems swaps the contents of the
 * inherited datas list and records whether rows should slide in. onBindViewHolder animates the
 * row, fills OtOViewHoder through setEntity, and tags itemParent with the position that the shared
 * click listener later reads back. lastAnimatedPosition only increases, so each position animates
 * once for the life of the adapter.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.O2OStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class StudentOtOAdapter extends UpdateItemRecyclerViewAdapter<O2OStudentEntity> {
    /**
     * With animation on, positions 0 to 6 slide in from below and position 7 onward uses
     * item_bottom_in, because the test is position >= 8 - 1.
     */
    private static final int ANIMATED_ITEMS_COUNT = 8;
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public StudentOtOAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels an unfinished item_bottom_in animation before the view is recycled.
        holder.itemView.clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Example: after rows 0 to 9 have animated, rebinding row 4 while scrolling up does
        // nothing.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void runEnterAnimation(View view, int postion) {
        // The slide-up runs only when updateItems asked for animation and the row is among the
        // first seven.
        if (!animateItems || postion >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, postion);
            return;
        }

        if (postion > lastAnimatedPosition) {
            lastAnimatedPosition = postion;
            // The row begins displaced by the reported screen height and decelerates back into
            // place over 700 ms.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    /**
     * Stays null with the one-argument constructor, in which case taps do nothing.
     */
    private CommonListSearchTipsFragmentVu.IItemClickListener<O2OStudentEntity> listItemClickListener;
    public StudentOtOAdapter(Context context, CommonListSearchTipsFragmentVu.IItemClickListener<O2OStudentEntity> callback) {
        this(context);
        this.listItemClickListener = callback;
    }
    public static class OtOViewHoder extends RecyclerView.ViewHolder{
        public BorderLinearLayout itemParent;
        TextView stuName;
        TextView stuGrade;
        TextView stuClass;
        TextView stuManagerTeacher;
        TextView stuStyle;
        TextView stuCourseTime;
        public OtOViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        /**
         * Runs once per holder; the ids are those of item_student_oto.
         */
        protected void initViews(View itemView) {
            itemParent = (BorderLinearLayout) itemView.findViewById(R.id.itemParent);
            stuName = (TextView) itemView.findViewById(R.id.stuName);
            stuGrade = (TextView) itemView.findViewById(R.id.stuGrade);
            stuClass = (TextView) itemView.findViewById(R.id.stuClass);
            stuManagerTeacher = (TextView) itemView.findViewById(R.id.stuManagerTeacher);
            stuStyle = (TextView) itemView.findViewById(R.id.stuStyle);
            stuCourseTime = (TextView) itemView.findViewById(R.id.stuCourseTime);
        }
        public void setEntity(O2OStudentEntity student){
            // A null school name shows a fixed fallback label; the remaining hours are turned into
            // text with String.valueOf.
            setText(stuName, student.getName())
            .setText(stuGrade, student.getGradeName())
            .setText(stuClass, student.getSchoolName() == null?"无学校":student.getSchoolName())
            .setText(stuStyle, student.getOneOnOneStatusName())
            .setText(stuCourseTime, String.valueOf(student.getOneOnOneRemainingNatureHour()));
            // Only null falls back to "无", so an empty name shows the prefix with nothing after
            // it. The span starts at 4, the length of "学管师:", so it colours just the name or the
            // fallback.
            SpannableString spannableString = new SpannableString("学管师:" + (student.getStudyManegerName() == null ? "无": student.getStudyManegerName()));
            spannableString.setSpan(new ForegroundColorSpan(stuManagerTeacher.getResources().getColor(R.color.tabIndicatorColor)),4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuManagerTeacher.setText(spannableString);

        }
        /**
         * Returns this so calls can chain; a NullPointerException from setText leaves empty text
         * instead.
         */
        private OtOViewHoder setText(TextView tv, String context){
            try {
                tv.setText(context);
            }catch (NullPointerException e){
                tv.setText("");
            }
            return this;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_student_oto, viewGroup, false);
        // The layout root must be a BorderLinearLayout for this cast to succeed.
        BorderLinearLayout borderLinearLayout = (BorderLinearLayout) view;
        borderLinearLayout.setBorders(8);
        borderLinearLayout.setBorderBottomPaddingLeft(CommomUtil.dip2px(context, 18));
        borderLinearLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(context, 18));
        borderLinearLayout.setBorderWidth(CommomUtil.dip2px(context, 1));
        borderLinearLayout.setBorderColor(context.getResources().getColor(R.color.com_border));
        final OtOViewHoder hoder = new OtOViewHoder(view);
        // The single listener field is shared by all holders; which entity it reports depends on
        // the tag set in bindIStudentItem.
        hoder.itemParent.setOnClickListener(onItemClickListener);
        return hoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHoder, int position) {
        runEnterAnimation(viewHoder.itemView, position);
        bindIStudentItem(position, (OtOViewHoder) viewHoder);
    }

    private void bindIStudentItem(int position, OtOViewHoder holder){
        holder.setEntity(getDatas().get(position));
        // The click handler casts this tag back to int, so it has to be set on every bind to
        // follow recycling.
        holder.itemParent.setTag(position);
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            Object tag = view.getTag();
            // The tag is the position from the latest bind; after updateItems that is the rebind
            // triggered by notifyDataSetChanged.
            int pos = (int)tag;
            if(listItemClickListener != null){
                listItemClickListener.onItemClick(getDatas().get(pos));
            }
        }
    };
    @Override
    public void updateItems(List<O2OStudentEntity> goods, boolean animated) {
        datas.clear();
        // Contents are replaced in place; the animated flag takes effect as notifyDataSetChanged
        // rebinds the visible rows.
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
