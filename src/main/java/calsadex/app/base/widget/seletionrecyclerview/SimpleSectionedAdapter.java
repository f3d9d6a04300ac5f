/*
 * Flattens sections into one adapter list in which each section's header comes first, followed by
 * its items. locate walks the sections to turn an adapter position into a section and a position
 * inside it, and getItemViewType, onBindViewHolder and isSectionHeaderPosition all depend on it.
 * Headers are plain TextViews built here, and items are handed to the subclass.
 */
package calsadex.app.base.widget.seletionrecyclerview;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list in sections: each section is a header row with its title, then its items. Subclasses say
 * how many sections and items there are and make and bind the item holders.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder uses this value to tell a header from an item.
     */
    public static final int TYPE_SECTION_HEADER = -1;

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** The item type of the items (0 by default); it must not be TYPE_SECTION_HEADER. */
    protected int getSectionItemViewType(int section, int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Each section adds its header plus its items: sections of 2 and 0 items give 3 + 1 =
            // 4 rows.
            count += 1 + getItemCountForSection(s);
        }
        return count;
    }

    /** {section, position in the section}, where position -1 is the header. */
    int[] locate(int adapterPosition) {
        // With sections of 2 and 0 items, position 3 passes section 0's header and two items and
        // lands on section 1's header, giving {1, -1}; position 1 gives {0, 0}.
        int pos = adapterPosition;
        for (int s = 0; s < getSectionCount(); s++) {
            if (pos == 0) {
                return new int[]{s, -1};
            }
            pos--;
            int n = getItemCountForSection(s);
            if (pos < n) {
                return new int[]{s, pos};
            }
            pos -= n;
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("position " + adapterPosition);
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? TYPE_SECTION_HEADER : getSectionItemViewType(at[0], at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            TextView title = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            // 12 dp on each side and half that below, in pixels from the screen density.
            title.setPadding(pad, pad, pad, pad / 2);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(title);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // A header holder's itemView is the TextView made in onCreateViewHolder, so the cast holds
        // as long as no item type equals TYPE_SECTION_HEADER.
        if (at[1] < 0) {
            ((TextView) holder.itemView).setText(getSectionHeaderTitle(at[0]));
        } else {
            // Unchecked cast: item holders come from onCreateItemViewHolder, so they are of type
            // VH.
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(TextView view) {
            super(view);
        }
    }
}
