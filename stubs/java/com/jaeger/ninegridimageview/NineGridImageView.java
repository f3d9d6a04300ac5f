// Stand-in for NineGridImageView (com.jaeger.ninegridimageview): lays out up to nine images in a
// grid of square cells (three columns, or two for four images); the adapter fills each cell.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList = new ArrayList<>();
    private final int mGap;
    private int mColumnCount;
    private int mRowCount;
    private int mCellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        mImgDataList = new ArrayList<>();
        if (list == null || list.isEmpty() || mAdapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), MAX_SIZE);
        mImgDataList.addAll(list.subList(0, count));
        mColumnCount = count == 4 ? 2 : Math.min(count, 3);
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = mAdapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onItemImageClick(getContext(), index, mImgDataList);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (!mImgDataList.isEmpty()) {
            mCellSize = (inner - mGap * 2) / 3;
            height += mCellSize * mRowCount + mGap * (mRowCount - 1);
        }
        int spec = MeasureSpec.makeMeasureSpec(Math.max(mCellSize, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mCellSize + mGap) * column;
            int top = getPaddingTop() + (mCellSize + mGap) * row;
            child.layout(left, top, left + mCellSize, top + mCellSize);
            if (changed || child.getTag() == null) {
                child.setTag(Boolean.TRUE);
                mAdapter.onDisplayImage(getContext(), child, mImgDataList.get(i));
            }
        }
    }
}
