/*
 * For each row, the decoration asks the callback for that row's group id and the id of the row
 * before it. Where the two differ, getItemOffsets pushes the row down by a fixed band height, and
 * onDraw paints a grey band with the group's first line into that reserved space. Both methods use
 * the same test, so the gap and the band always match. The callback is asked about any position
 * being laid out or drawn, so it must answer for every adapter position.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers for a list: the first row of each group (its group id differs from the row
 * before) gets a band above it that shows the group's first line, e.g. the year of the follow-up
 * records.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    /**
     * The paints and sizes are fixed at construction, scaled from dp to pixels with the screen
     * density.
     */
    private final DecorationCallback callback;
    private final Paint paint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int topGap;
    private final int textLeft;

    public SectionDecoration(Context context, DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
        // For example, at density 2 the band is 64 px tall and the text starts 32 px inside the
        // left padding.
        topGap = (int) (32 * density);
        textLeft = (int) (16 * density);
    }

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String prev = callback.getGroupId(pos - 1);
        String id = callback.getGroupId(pos);
        // Null ids are compared by hand. Two nulls in a row count as one group, and a null after a
        // non-null, or the other way round, starts a new group.
        return id == null ? prev != null : !id.equals(prev);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Rows without an adapter position, such as ones being removed, get no gap.
        if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos)) {
            outRect.top = topGap;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !isFirstInGroup(pos)) {
                continue;
            }
            String text = callback.getGroupFirstLine(pos);
            int bottom = child.getTop();
            int top = bottom - topGap;
            // The band fills the top offset reserved in getItemOffsets, directly above the row and
            // spanning from the left padding to the right padding.
            c.drawRect(left, top, right, bottom, paint);
            if (text != null) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Centres the text vertically; fm.top is negative. With topGap 64, fm.top -30 and
                // fm.bottom 8, the baseline is (64 - 8 + 30) / 2 = 43 px below the band's top.
                float baseline = top + (topGap - fm.bottom - fm.top) / 2f;
                c.drawText(text, left + textLeft, baseline, textPaint);
            }
        }
    }
}
