/*
 * Lists one-to-many class students as bordered rows, reusing the item_student_oto layout, and
 * passes a tapped OtmStudentEntity to an optional IItemClickListener. updateItems refills the
 * inherited datas list, stores the animation flag and rebinds everything. onBindViewHolder runs
 * the entry animation, fills the row through setEntity, and saves the position in itemParent's tag
 * for the shared click listener. Both animation paths read and advance lastAnimatedPosition, which
 * never goes down.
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

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.OtmStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class StudentOtmAdapter extends UpdateItemRecyclerViewAdapter<OtmStudentEntity> {
    /**
     * Positions below 8 - 1, that is 0 to 6, get the slide-up when animation is on; later
     * positions use item_bottom_in.
     */
    private static final int ANIMATED_ITEMS_COUNT = 8;
    private int lastAnimatedPosition = -1;
    /**
     * Set on each updateItems call; false sends every row to setAnimation.
     */
    private boolean animateItems = false;

    public StudentOtmAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running view Animation so a reused view starts from its normal state.
        holder.itemView.clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Positions not beyond the furthest one animated so far are bound without animation.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void runEnterAnimation(View view, int postion) {
        if (!animateItems || postion >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, postion);
            return;
        }

        // Records the position before animating, so a quick rebind of the same row does not
        // restart the slide.
        if (postion > lastAnimatedPosition) {
            lastAnimatedPosition = postion;
            // Offset by the screen height JoyeEnvironment reports, the row eases back to zero over
            // 700 ms with DecelerateInterpolator factor 3.
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    private CommonListSearchTipsFragmentVu.IItemClickListener<OtmStudentEntity> listItemClickListener;
    public StudentOtmAdapter(Context context, CommonListSearchTipsFragmentVu.IItemClickListener<OtmStudentEntity> callback) {
        this(context);
        this.listItemClickListener = callback;
    }
    /**
     * Has the same name and fields as the holder in StudentOtOAdapter, since both bind
     * item_student_oto; only the getters read in setEntity differ.
     */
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
        protected void initViews(View itemView) {
            itemParent = (BorderLinearLayout) itemView.findViewById(R.id.itemParent);
            stuName = (TextView) itemView.findViewById(R.id.stuName);
            stuGrade = (TextView) itemView.findViewById(R.id.stuGrade);
            stuClass = (TextView) itemView.findViewById(R.id.stuClass);
            stuManagerTeacher = (TextView) itemView.findViewById(R.id.stuManagerTeacher);
            stuStyle = (TextView) itemView.findViewById(R.id.stuStyle);
            stuCourseTime = (TextView) itemView.findViewById(R.id.stuCourseTime);
        }
        public void setEntity(OtmStudentEntity student){
            // A null school shows a fixed fallback label; the hours text comes from
            // getOtmRemainingHourString.
            setText(stuName, student.getName())
                    .setText(stuGrade, student.getGradeName())
                    .setText(stuClass, student.getSchoolName() == null?"无学校":student.getSchoolName())
                    .setText(stuStyle, student.getOtmClassStatusName())
                    .setText(stuCourseTime, getOtmRemainingHourString(student));
            // The fallback "无" is used whenever StringUtil.isEmpty reports the manager name empty.
            // The span from index 4 skips the four-character "学管师:" prefix.
            SpannableString spannableString = new SpannableString("学管师:" + (StringUtil.isEmpty(student.getStudyManegerName()) ? "无": student.getStudyManegerName()));
            spannableString.setSpan(new ForegroundColorSpan(stuManagerTeacher.getResources().getColor(R.color.tabIndicatorColor)),4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stuManagerTeacher.setText(spannableString);

        }

        /**
         * Null hours show "0.0"; otherwise the value goes through floatValue, so 3 becomes "3.0"
         * and 12.5 stays "12.5".
         */
        private String getOtmRemainingHourString(OtmStudentEntity student) {
            if (student.getOtmRemainingNatureHour() == null) {
                return "0.0";
            }
            return String.valueOf(student.getOtmRemainingNatureHour().floatValue());
        }

        /**
         * Returns this for chaining; falls back to empty text when setText throws
         * NullPointerException.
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
        // Throws ClassCastException if the item_student_oto root is not a BorderLinearLayout.
        BorderLinearLayout borderLinearLayout = (BorderLinearLayout) view;
        borderLinearLayout.setBorders(8);
        borderLinearLayout.setBorderBottomPaddingLeft(CommomUtil.dip2px(context, 18));
        borderLinearLayout.setBorderBottomPaddingRight(CommomUtil.dip2px(context, 18));
        borderLinearLayout.setBorderWidth(CommomUtil.dip2px(context, 1));
        borderLinearLayout.setBorderColor(context.getResources().getColor(R.color.com_border));
        final OtOViewHoder hoder = new OtOViewHoder(view);
        // Every holder shares this listener; the row is identified later only by its tag.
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
        // Needed on each bind because recycled holders move between positions; onClick unboxes it
        // with (int).
        holder.itemParent.setTag(position);
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            Object tag = view.getTag();
            // Indexes the current data list with the position stored at the last bind.
            int pos = (int)tag;
            if(listItemClickListener != null){
                listItemClickListener.onItemClick(getDatas().get(pos));
            }
        }
    };
    @Override
    public void updateItems(List<OtmStudentEntity> goods, boolean animated) {
        // Clears and refills the same list instance rather than replacing the reference.
        // lastAnimatedPosition is not reset, so rows that already animated stay still after a
        // refresh.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
