/*
 * Shows one row per course-analysis entry as a name, a total and a segmented bar. updateItems
 * copies the caller's list into the inherited datas unchanged and redraws all rows. A row may
 * slide up from below the screen the first time it is bound. Only positions 0 to 10 animate, and
 * only when the last update asked for animation.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.CoursesAnalyzeEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

import mobi.gspd.segmentedbarview.Segment;
import mobi.gspd.segmentedbarview.SegmentedBarView;

public class ConsumeAdapter extends UpdateItemRecyclerViewAdapter<CoursesAnalyzeEntity> {
    /**
     * Only increases, so each position animates at most once for the adapter's lifetime.
     */
    private int lastAnimatedPosition = -1;
    private static final int ANIMATED_ITEMS_COUNT = 12;
    private boolean animateItems = false;
    private String typeTheme;

    public ConsumeAdapter(Context ctx, String typeTheme) {
        super(ctx);
        this.typeTheme = typeTheme;
    }

    private void runEnterAnimation(View view, int position) {
        // "position >= ANIMATED_ITEMS_COUNT - 1" limits the animation to positions 0 through 10.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            return;
        }

        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Starts the row one screen height below its place and eases it back over 700 ms.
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

        return new ConsumeViewHoder(LayoutInflater.from(context).inflate(R.layout.item_consume_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        runEnterAnimation(viewHolder.itemView, position);
        bindCoursesAnalyzeEntityItem(position, (ConsumeViewHoder) viewHolder);
    }

    private void bindCoursesAnalyzeEntityItem(int position, ConsumeViewHoder holder) {
        holder.setEntity(datas.get(position),typeTheme);
    }

    public void updateItems(List<CoursesAnalyzeEntity> goods, boolean animated) {
        datas.clear();
        // Order is kept exactly as given, with no sorting or maximum computed.
        datas.addAll(goods);
        animateItems = animated;
        // Rebinds every row, which also rebuilds every segment list.
        notifyDataSetChanged();
    }

    public static class ConsumeViewHoder extends RecyclerView.ViewHolder {

        SegmentedBarView itemBar;
        TextView itemName,itemNums;

        public ConsumeViewHoder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        protected void initViews(View itemView) {
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            itemBar = (SegmentedBarView) itemView.findViewById(R.id.itemBar);
            itemNums = (TextView) itemView.findViewById(R.id.itemNums);
        }

        /**
         * Builds a fresh segment list each time, so no segments carry over from a recycled row.
         */
        public void setEntity(CoursesAnalyzeEntity entity,String typeTheme) {
            ArrayList<Segment> segs = new ArrayList<>();
            // Other typeTheme values leave the previous label, and null throws
            // NullPointerException.
            switch (typeTheme) {
                case "BRENCH":
                    itemName.setText(entity.getCampusName());
                    break;
                case "GROUNP":
                    itemName.setText(entity.getBreanchName());
                    break;
            }
            // Only positive counts get a segment, always in the order new, attendance, audited,
            // charge, each with its own color. A row with counts 0, 4, 0, 2 gets two segments, "4"
            // and "2".
            if(entity.getNewCourseNatureCount()>0){
                segs.add(new Segment(""+entity.getNewCourseNatureCount(), "", itemView.getContext().getResources().getColor(R.color.golden_6c)));
            }
            if(entity.getAttendanceCourseNatureCount()>0){
                segs.add(new Segment(""+entity.getAttendanceCourseNatureCount(), "", itemView.getContext().getResources().getColor(R.color.golden_91)));
            }
            if(entity.getAuditedCourseNatureCount()>0){
                segs.add(new Segment(""+entity.getAuditedCourseNatureCount(),"", itemView.getContext().getResources().getColor(R.color.golden_ba)));
            }
            if(entity.getChargeCourseNatureCount()>0){
                segs.add(new Segment(""+entity.getChargeCourseNatureCount(), "", itemView.getContext().getResources().getColor(R.color.gray_e5)));
            }
            itemNums.setText(entity.getAllInBigDecimal());
            // An entity with no positive counts passes an empty list.
            itemBar.setSegments(segs);
        }
    }
}
