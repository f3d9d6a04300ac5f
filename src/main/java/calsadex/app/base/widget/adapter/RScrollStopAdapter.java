/*
 * Adapter base that runs per-item work once a RecyclerView stops scrolling: its listener records
 * the latest scroll state, and on idle calls setViewOnScrollStop for each attached child.
 */
package calsadex.app.base.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RScrollStopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Callers must add this listener to the RecyclerView; until then the state stays idle and the
     * stop callback never fires.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            mScrollState = newState;
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only attached children are visited, so off-screen items get no callback here.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View chiledView = recyclerView.getChildAt(i);
                    VH holder = (VH) recyclerView.getChildViewHolder(chiledView);
                    int position = recyclerView.getChildAdapterPosition(chiledView);
                    setViewOnScrollStop(holder, position);
                }
            }
        }
    };

    protected boolean isScrolling() {
        // True only while settling, for example after a fling; a drag in progress counts as not
        // scrolling.
        return mScrollState != RecyclerView.SCROLL_STATE_IDLE && mScrollState != RecyclerView.SCROLL_STATE_DRAGGING;
    }

    protected abstract void setViewOnScrollStop(VH holder, int position);
}
