/*
 * Shows elite-class students in a RecyclerView, one row per entity in the order given to
 * updateItems, and reports row clicks to an optional listener. Each bind stores the row position
 * as the tag of the holder's itemParent. A single shared click listener reads that tag and looks
 * up the entity in getDatas(). Rows slide or fade in on first appearance, and a detached row has
 * its running animation cleared.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderPercentRelativeLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.EliteClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;

/**
 * 精英班
 */
public class StudentEliteAdapter extends UpdateItemRecyclerViewAdapter<EliteClassStudentEntity> {
    /**
     * With animateItems on, positions 0 to 4 slide up from the screen bottom; later ones use the
     * item_bottom_in resource.
     */
    private static final int ANIMATED_ITEMS_COUNT = 6;
    /**
     * Highest position animated. updateItems does not reset it, so each position animates at most
     * once.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateItems = false;

    public StudentEliteAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops an animation still running on a row that leaves the window, so a recycled view
        // does not carry it into its next position.
        holder.itemView.clearAnimation();
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastAnimatedPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void runEnterAnimation(View view,int position)
    {
        // From position 5 onward, or with animation off, the resource animation is used.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1)
        {
            setAnimation(view,position);
            return;
        }

        if (position > lastAnimatedPosition)
        {
            lastAnimatedPosition = position;
            // The row starts a screen height below and decelerates to its place over 700ms.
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
    private CommonListSearchTipsFragmentVu.IItemClickListener<EliteClassStudentEntity> listItemClickListener;

    public StudentEliteAdapter(Context ctx, CommonListSearchTipsFragmentVu.IItemClickListener<EliteClassStudentEntity> listItemClickListener) {
        this(ctx);
        this.listItemClickListener = listItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_student_eliteclass, parent, false);
        // The inflated root must be a BorderPercentRelativeLayout for this cast; it gets a 1dp
        // bottom border inset 18dp on each side.
        BorderPercentRelativeLayout borderPercentRelativeLayout = (BorderPercentRelativeLayout) view;
        // bottom border
        borderPercentRelativeLayout.setBorders(8);
        borderPercentRelativeLayout.setBorderBottomPaddingLeft(CommomUtil.dip2px(context, 18));
        borderPercentRelativeLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(context, 18));
        borderPercentRelativeLayout.setBorderWidth(CommomUtil.dip2px(context, 1));
        borderPercentRelativeLayout.setBorderColor(context.getResources().getColor(R.color.com_border));
        EliteViewHoder viewHoder = new EliteViewHoder(view);
        // One listener instance serves every row; the row is identified by the tag set at bind
        // time, not by the holder.
        viewHoder.itemParent.setOnClickListener(onItemClickListener);
        return viewHoder;
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is the Integer set in bindEliteClassStudentEntityItem, so on a recycled
            // holder it points at the row currently shown.
            int postion = (int) v.getTag();
            if (listItemClickListener != null) {
                listItemClickListener.onItemClick(getDatas().get(postion));
            }
        }
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        runEnterAnimation(viewHolder.itemView,position);
        bindEliteClassStudentEntityItem(position, (EliteViewHoder) viewHolder);
    }

    private void bindEliteClassStudentEntityItem(int position, final EliteViewHoder holder) {
        // The tag is rewritten on every bind so the click lookup matches the displayed position.
        holder.setEntity(getDatas().get(position));
        holder.itemParent.setTag(position);
    }

    @Override
    public void updateItems(List<EliteClassStudentEntity> goods, boolean animated) {
        // Replaces the contents in place, without sorting.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public static class EliteViewHoder extends RecyclerView.ViewHolder {
        TextView stuName;
        TextView stuGrade;
        TextView stuClass;
        public PercentRelativeLayout itemParent;
        RelativeLayout top,secondTop,secondCenter,center;
        TextView stuStyle;
        TextView stuConsume;
        TextView stuProject;
        TextView stuClassName;
        TextView stuClassManagerBoss;

        public EliteViewHoder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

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
            stuConsume = (TextView) itemView.findViewById(R.id.stuConsume);
            stuProject = (TextView) itemView.findViewById(R.id.stuProject);
            center = (RelativeLayout) itemView.findViewById(R.id.center);
            stuClassName = (TextView) itemView.findViewById(R.id.stuClassName);
        }

        public void setEntity(EliteClassStudentEntity stu) {
            setText(stuName, stu.getStudentName() + "·").setText(stuGrade, stu.getStudentGradeName())
                    .setText(stuClass, stu.getSchoolName())
                    .setText(stuClassName, "目标班:" + stu.getProductName());//目标班
            // The product name is written twice, once with the target-class prefix and once with
            // the product prefix.
            setText(stuProject, "产品:" + stu.getProductName());
            // "1" shows as success and any other value as failure. A null status makes equals
            // throw, and the catch writes the raw value instead.
            try {
                setText(stuStyle, stu.getResultStatus().equals("1")?"成功":"失败");
            } catch (NullPointerException e) {
                setText(stuStyle, stu.getResultStatus());
            }

            SpannableString spannableString = new SpannableString("班主任:" + StringUtils.retIsNotBlank(stu.getHeadTeacherName()));
            spannableString.setSpan(new ForegroundColorSpan(stuClassManagerBoss.getResources().getColor(R.color.tabIndicatorColor)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuClassManagerBoss.setText(spannableString);

            // The consumption field is always hidden for these rows.
            stuConsume.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stuConsume, View.GONE);
        }

        /**
         * Returns this so that calls chain in setEntity.
         */
        private EliteViewHoder setText(TextView tv, String context) {
            try {
                tv.setText(context);
            } catch (NullPointerException e) {
                tv.setText("");
            }
            return this;
        }
    }
}
