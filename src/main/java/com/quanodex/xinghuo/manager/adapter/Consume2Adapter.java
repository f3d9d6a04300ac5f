/*
 * Shows one row per course-analysis entry, each with four horizontal bars whose widths are scaled
 * against the largest total in the list. updateItems sorts the caller's list by total in
 * descending order and takes the first entry's total as the shared maximum. It then replaces the
 * inherited datas and redraws every row. On each bind, the adapter may slide the row up from below
 * the screen, and the holder resizes its four percent-layout bars from the entity's counts. The
 * holder then plays a slide-in-from-right animation on the whole bar area.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quanodex.entity.CoursesAnalyzeEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class Consume2Adapter extends UpdateItemRecyclerViewAdapter<CoursesAnalyzeEntity> {
    /**
     * Highest position that has already played the enter animation. It starts at -1 so that
     * position 0 qualifies, and it only grows, so scrolling back up never replays a row.
     */
    private int lastAnimatedPosition = -1;
    /**
     * With the check "position >= ANIMATED_ITEMS_COUNT - 1", only positions 0 through 10 animate,
     * which is 11 rows and not 12.
     */
    private static final int ANIMATED_ITEMS_COUNT = 12;
    /**
     * Copied from the animated argument of the most recent updateItems call.
     */
    private boolean animateItems = false;
    /**
     * Largest getAll value in the current list, cast to int. Every holder receives it as allMax,
     * so the top row's bars are the reference width for all rows.
     */
    int maxCourseCount=0;

    private interface IMathDelegate{
        void getMaxAttendanceCourseCount(float number);

        void getMaxNewCourseCount(float number);

        void getMaxAuditedCourseCount(float number);

        void getMaxChargeCourseCount(float number);
    }
    /**
     * Chooses which name the row label shows; see the switch in setEntity.
     */
    private String typeTheme;
    public Consume2Adapter(Context ctx,String typeTheme) {
        super(ctx);
        this.typeTheme = typeTheme;
    }

    private void runEnterAnimation(View view, int position) {
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            return;
        }

        // Positions at or below lastAnimatedPosition are skipped, so rebinding an already animated
        // row does not move it again.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Pushes the row one full screen height down, then animates it back to its layout
            // position over 700 ms. A deceleration factor of 3 makes it slow sharply near the end.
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

        // The layout is inflated against parent so its layout params resolve, but attachToRoot is
        // false because RecyclerView attaches holder views itself.
        return new ConsumeViewHoder(LayoutInflater.from(context).inflate(R.layout.item_consume2_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The translation is set before the data is bound, so the row starts off screen while its
        // content is filled.
        runEnterAnimation(viewHolder.itemView, position);
        bindCoursesAnalyzeEntityItem(position, (ConsumeViewHoder) viewHolder);
    }

    private void bindCoursesAnalyzeEntityItem(int position, ConsumeViewHoder holder) {
        // Passes the row position, which is stored as each bar's tag, and the shared maximum,
        // which scales the bar widths.
        holder.setEntity(datas.get(position), typeTheme,position,maxCourseCount);
    }

    /**
     * Sorts goods in place, so the caller's list order changes too. datas then holds the same
     * entity objects, in sorted order.
     */
    public void updateItems(List<CoursesAnalyzeEntity> goods, boolean animated) {
        datas.clear();
        // remember each item's original index before sorting
        for(int i=0;i<goods.size();i++){
            goods.get(i).setFlag(i);
        }
        // The comparator returns 1 when rhs is larger, which gives descending order. For example,
        // totals 5, 9 and 3 become 9, 5, 3.
        Collections.sort(goods, new Comparator<CoursesAnalyzeEntity>() {
            @Override
            public int compare(CoursesAnalyzeEntity lhs, CoursesAnalyzeEntity rhs) {
                return rhs.getAll() > lhs.getAll() ? 1 : (rhs.getAll() < lhs.getAll() ? -1 : 0);
            }
        });
        // After the descending sort, the first element holds the maximum. An empty list gives 0.
        // The int cast drops any fraction, so a total of 12.7 becomes 12.
        maxCourseCount = goods.isEmpty() ? 0 : (int) goods.get(0).getAll();
        datas.addAll(goods);
        animateItems = animated;
        // Every row is rebound, so each bar is recomputed against the new maximum.
        notifyDataSetChanged();
    }

    private void getItemMax(List<CoursesAnalyzeEntity> goods,final  IMathDelegate delegate) {
        Collections.sort(goods, new Comparator<CoursesAnalyzeEntity>() {
            @Override
            public int compare(CoursesAnalyzeEntity lhs, CoursesAnalyzeEntity rhs) {
                return rhs.getAttendanceCourseNatureCount() > lhs.getAttendanceCourseNatureCount() ? 1 : (rhs.getAttendanceCourseNatureCount() < lhs.getAttendanceCourseNatureCount() ? -1 : 0);
            }
        });
        delegate.getMaxAttendanceCourseCount(goods.get(0).getAttendanceCourseNatureCount());
        Collections.sort(goods, new Comparator<CoursesAnalyzeEntity>() {
            @Override
            public int compare(CoursesAnalyzeEntity lhs, CoursesAnalyzeEntity rhs) {
                return rhs.getNewCourseNatureCount() > lhs.getNewCourseNatureCount() ? 1 : (rhs.getNewCourseNatureCount() < lhs.getNewCourseNatureCount() ? -1 : 0);
            }
        });
        delegate.getMaxNewCourseCount(goods.get(0).getNewCourseNatureCount());
        Collections.sort(goods, new Comparator<CoursesAnalyzeEntity>() {
            @Override
            public int compare(CoursesAnalyzeEntity lhs, CoursesAnalyzeEntity rhs) {
                return rhs.getAuditedCourseNatureCount() > lhs.getAuditedCourseNatureCount() ? 1 : (rhs.getAuditedCourseNatureCount() < lhs.getAuditedCourseNatureCount() ? -1 : 0);
            }
        });
        delegate.getMaxAuditedCourseCount(goods.get(0).getAuditedCourseNatureCount());
        Collections.sort(goods, new Comparator<CoursesAnalyzeEntity>() {
            @Override
            public int compare(CoursesAnalyzeEntity lhs, CoursesAnalyzeEntity rhs) {
                return rhs.getChargeCourseNatureCount() > lhs.getChargeCourseNatureCount() ? 1 : (rhs.getChargeCourseNatureCount() < lhs.getChargeCourseNatureCount() ? -1 : 0);
            }
        });
        delegate.getMaxChargeCourseCount(goods.get(0).getChargeCourseNatureCount());

    }

    /**
     * Caches the six text views and the percent layout of one row, so binding does no further view
     * lookups.
     */
    public static class ConsumeViewHoder extends RecyclerView.ViewHolder {
        TextView itemName,noAttandace,endAttandace,endSure,endCourse,itemNums;
        PercentRelativeLayout mPercentRelativeLayout;
        public ConsumeViewHoder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        protected void initViews(View itemView) {
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            noAttandace = (TextView) itemView.findViewById(R.id.no_attandace);
            endAttandace = (TextView) itemView.findViewById(R.id.end_attandace);
            endSure = (TextView) itemView.findViewById(R.id.end_sure);
            endCourse = (TextView) itemView.findViewById(R.id.end_course);
            itemNums = (TextView) itemView.findViewById(R.id.itemNums);
            mPercentRelativeLayout = (PercentRelativeLayout) itemView.findViewById(R.id.PercentRelativeLayout);
        }

        /**
         * allMax must be positive whenever any count is positive, because each bar width is that
         * count divided by allMax.
         */
        public void setEntity(CoursesAnalyzeEntity entity, final String typeTheme, int position, float allMax) {
            // "BRENCH" shows the campus name and "GROUNP" shows the branch name. Any other value
            // leaves whatever text the recycled view already had, and a null typeTheme throws
            // NullPointerException, as Java does for switch on a null String.
            switch (typeTheme){
                case "BRENCH":
                    itemName.setText(entity.getCampusName());
                    break;
                case "GROUNP":
                    itemName.setText(entity.getBreanchName());
                    break;
            }
            itemNums.setText(entity.getAllInBigDecimal());
            if(entity.getNewCourseNatureCount()>0){
                    PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) noAttandace.getLayoutParams()).getPercentLayoutInfo();
                    // The width is a fraction of the parent's width. For example, a count of 30
                    // with allMax 120 gives 0.25, a quarter of the row.
                    info.widthPercent = entity.getNewCourseNatureCount() / allMax;
                    info.heightPercent = 0.42f;
                    noAttandace.setText(String.valueOf(entity.getNewCourseNatureCount()));
                    noAttandace.setTag(position);
                    // The percent info is changed in place on the existing params, which does not
                    // trigger layout by itself, so requestLayout is needed for the new size to
                    // take effect.
                    noAttandace.requestLayout();
            }else{
                PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) noAttandace.getLayoutParams()).getPercentLayoutInfo();
                // A zero or negative count collapses the bar to zero width and height instead of
                // dividing.
                info.widthPercent = 0.f;
                info.heightPercent = 0f;
                noAttandace.setText(String.valueOf(entity.getNewCourseNatureCount()));
                noAttandace.setTag(position);
                noAttandace.requestLayout();
            }

            if(entity.getAttendanceCourseNatureCount()>0){
                    PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endAttandace.getLayoutParams()).getPercentLayoutInfo();
                    info.widthPercent = entity.getAttendanceCourseNatureCount() / allMax;
                    info.heightPercent = 0.42f;
                    endAttandace.setText(String.valueOf(entity.getAttendanceCourseNatureCount()));
                    endAttandace.setTag(position);
                    endAttandace.requestLayout();
            }else{
                PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endAttandace.getLayoutParams()).getPercentLayoutInfo();
                info.widthPercent = 0.f;
                info.heightPercent = 0f;
                endAttandace.setTag(position);
                endAttandace.requestLayout();
            }

            if(entity.getAuditedCourseNatureCount()>0){
                    PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endSure.getLayoutParams()).getPercentLayoutInfo();
                    info.widthPercent = entity.getAuditedCourseNatureCount() / allMax;
                    info.heightPercent = 0.42f;
                    endSure.setText(String.valueOf(entity.getAuditedCourseNatureCount()));
                    endSure.setTag(position);
                    endSure.requestLayout();
            }else{
                PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endSure.getLayoutParams()).getPercentLayoutInfo();
                info.widthPercent = 0.f;
                info.heightPercent = 0f;
                endSure.setTag(position);
                endSure.requestLayout();
            }

            if(entity.getChargeCourseNatureCount()>0){
                    PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endCourse.getLayoutParams()).getPercentLayoutInfo();
                    info.widthPercent = entity.getChargeCourseNatureCount() / allMax;
                    info.heightPercent = 0.42f;
                    endCourse.setText(String.valueOf(entity.getChargeCourseNatureCount()));
                    endCourse.setTag(position);
                    endCourse.requestLayout();
            }else{
                PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) endCourse.getLayoutParams()).getPercentLayoutInfo();
                info.widthPercent = 0.f;
                info.heightPercent = 0f;
                endCourse.setTag(position);
                endCourse.requestLayout();
            }
            // Runs on every bind, not only on first display, so recycled rows slide in again when
            // they scroll into view.
            YoYo.with(Techniques.SlideInRight).duration(800).playOn(mPercentRelativeLayout);
        }
    }
}
