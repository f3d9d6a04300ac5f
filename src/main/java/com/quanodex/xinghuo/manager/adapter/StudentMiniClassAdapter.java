/*
 * Shows mini-class student records as bordered rows in a RecyclerView and reports a tapped row's
 * entity to an optional IItemClickListener. updateItems refills the inherited datas list, stores
 * whether rows should slide in and rebinds everything. Each bind then runs runEnterAnimation
 * before MiniClassViewHoder.setEntity fills the row, and tags itemParent with the position that
 * the single shared click listener reads back. Both animation paths share lastAnimatedPosition,
 * which only grows, so a row animates at most once while scrolling back and forth.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderPercentRelativeLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.MiniClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class StudentMiniClassAdapter extends UpdateItemRecyclerViewAdapter<MiniClassStudentEntity> {
    /**
     * With animation on, only positions below ANIMATED_ITEMS_COUNT - 1 get the slide-up: for 6
     * that is positions 0 to 4, and position 5 onward falls back to item_bottom_in.
     */
    private static final int ANIMATED_ITEMS_COUNT = 6;
    /**
     * Highest position that has already started an entry animation; -1 lets position 0 animate
     * first. updateItems does not reset it.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public StudentMiniClassAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any Animation started by setAnimation so a recycled view is not reattached
        // mid-animation.
        holder.itemView.clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only rows further down than any animated before are animated, so scrolling back up
        // replays nothing.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void runEnterAnimation(View view, int postion) {
        // Example: with animated true, position 3 takes the slide below, while position 5 (>= 6 -
        // 1), or any position when animated is false, goes to setAnimation.
        if (!animateItems || postion >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, postion);
            return;
        }

        if (postion > lastAnimatedPosition) {
            lastAnimatedPosition = postion;
            // The row starts offset down by the height JoyeEnvironment reports, then animates back
            // to 0 over 700 ms with a strong deceleration.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    /**
     * Null when the one-argument constructor is used; clicks are then ignored.
     */
    private CommonListSearchTipsFragmentVu.IItemClickListener<MiniClassStudentEntity> listItemClickListener;

    public StudentMiniClassAdapter(Context context, CommonListSearchTipsFragmentVu.IItemClickListener<MiniClassStudentEntity> onItemClickListener) {
        this(context);
        this.listItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_student_miniclass, viewGroup, false);
        // The cast requires item_student_miniclass to have a BorderPercentRelativeLayout as its
        // root, otherwise it throws ClassCastException.
        BorderPercentRelativeLayout borderLinearLayout = (BorderPercentRelativeLayout) view;
        borderLinearLayout.setBorders(8);
        borderLinearLayout.setBorderBottomPaddingLeft(CommomUtil.dip2px(context,18));
        borderLinearLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(context,18));
        borderLinearLayout.setBorderWidth(CommomUtil.dip2px(context, 1));
        borderLinearLayout.setBorderColor(context.getResources().getColor(R.color.com_border));
        final MiniClassViewHoder hoder = new MiniClassViewHoder(view);
        // One listener instance serves every holder; it learns which row was tapped from the tag
        // written in bindMiniClassStudentEntityItem.
        hoder.itemParent.setOnClickListener(onItemClickListener);
        return hoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int postion) {
        runEnterAnimation(viewHolder.itemView, postion);
        bindMiniClassStudentEntityItem(postion, (MiniClassViewHoder) viewHolder);
    }

    private void bindMiniClassStudentEntityItem(int position,MiniClassViewHoder holder){
        holder.setEntity(getDatas().get(position));
        // Stored as a boxed Integer that onItemClickListener unboxes with (int). It is rewritten
        // on every bind because recycled holders move between positions.
        holder.itemParent.setTag(position);

    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            Object tag = view.getTag();
            // Uses the position from the last bind, so after updateItems the index matches the new
            // list once notifyDataSetChanged has rebound the row.
            int pos = (int)tag;
            if(listItemClickListener != null){
                listItemClickListener.onItemClick(getDatas().get(pos));
            }
        }
    };
    @Override
    public void updateItems(List<MiniClassStudentEntity> goods, boolean animated) {
        // Clears and refills the same list object, so the contents are replaced in place; an empty
        // goods list leaves no rows. The new animateItems value takes effect on the rebind below.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public static class MiniClassViewHoder extends RecyclerView.ViewHolder{
        public PercentRelativeLayout itemParent;
        TextView stuName;
        TextView stuGrade;
        TextView stuClass;
        RelativeLayout top;
        TextView stuStyle;
        RelativeLayout secondTop;
        TextView stuClassManagerBoss;
        RelativeLayout secondCenter;
        TextView stuClassTeacher;
        TextView stuProject;
        RelativeLayout center;
        TextView stuGradeName;
        public MiniClassViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        /**
         * Looks each child up once per holder so binding only sets text; an id missing from
         * item_student_miniclass leaves its field null.
         */
        protected void initViews(View itemView) {
            itemParent = (PercentRelativeLayout) itemView.findViewById(R.id.itemParent);
            stuName = (TextView) itemView.findViewById(R.id.stuName);
            stuGrade = (TextView) itemView.findViewById(R.id.stuGrade);
            stuClass = (TextView) itemView.findViewById(R.id.stuClass);
            top = (RelativeLayout) itemView.findViewById(R.id.top);
            stuStyle = (TextView) itemView.findViewById(R.id.stuStyle);
            secondTop = (RelativeLayout) itemView.findViewById(R.id.second_top);
            stuClassManagerBoss = (TextView) itemView.findViewById(R.id.stuClassManagerBoss);
            secondCenter = (RelativeLayout) itemView.findViewById(R.id.second_center);
            stuClassTeacher = (TextView) itemView.findViewById(R.id.stuClassTeacher);
            stuProject = (TextView) itemView.findViewById(R.id.stuProject);
            center = (RelativeLayout) itemView.findViewById(R.id.center);
            stuGradeName = (TextView) itemView.findViewById(R.id.stuGradeName);
        }

        public void setEntity(MiniClassStudentEntity stu){
            // The texts written here for stuClassManagerBoss and stuClassTeacher are replaced by
            // the coloured spans below; a null school name shows a fixed fallback label.
            setText(stuName, stu.getStudentName() + "·")
            .setText(stuGrade, stu.getStudentGradeName())
            .setText(stuClass, stu.getSchoolName() == null?"无学校":stu.getSchoolName())
            .setText(stuStyle, stu.getStudentStatus())
            .setText(stuClassManagerBoss,stu.getStudyManagerName())
            .setText(stuClassTeacher,stu.getTeacherName())
            .setText(stuProject,"产品:"+stu.getProductName())
            .setText(stuGradeName,"小班:"+stu.getMiniClassName());

            // An empty or null manager name leaves only the prefix. The span starts at 4, the
            // length of "班主任:", so only the name is coloured: a two-character name gives a span
            // from 4 to 6.
            SpannableString spannableString = new SpannableString("班主任:"+ (StringUtil.isEmpty(stu.getStudyManagerName()) ? "":stu.getStudyManagerName()));
            spannableString.setSpan(new ForegroundColorSpan(stuClassManagerBoss.getResources().getColor(R.color.tabIndicatorColor)),4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuClassManagerBoss.setText(spannableString);

            // Same pattern with the three-character prefix "老师:", hence the span start of 3.
            spannableString = new SpannableString("老师:"+ (StringUtil.isEmpty(stu.getTeacherName()) ? "":stu.getTeacherName()));
            spannableString.setSpan(new ForegroundColorSpan(stuClassManagerBoss.getResources().getColor(R.color.tabIndicatorColor)),3,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuClassTeacher.setText(spannableString);

        }

        /**
         * Returns the holder so setEntity can chain calls; if setText throws NullPointerException
         * the view gets empty text instead.
         */
        private MiniClassViewHoder setText(TextView tv, String context){
            try {
                tv.setText(context);
            }catch (NullPointerException e){
                tv.setText("");
            }
            return this;
        }
    }
}
