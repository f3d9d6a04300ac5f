/*
 * Maps flat list positions onto sections: each section takes its item count plus one positions,
 * the first being its header. Every flat method scans the sections from the start on each call, so
 * its cost grows with the section count.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections: each section is a header row followed by its item rows. Subclasses
 * give the sections and their items; this class lays them out as one list.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    /**
     * Separate view types make ListView hand getSectionHeaderView only header views to recycle,
     * and getItemView only item views.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Sections with 2 and 3 items give (2 + 1) + (3 + 1) = 7 positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /** The section of a list position. */
    @Override
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // A position past the last section falls to section 0.
        return 0;
    }

    /** The place of a list position in its section; -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // In the 2-and-3 example, position 4 lies in section 1, which starts at 3, so its
                // place is 4 - 3 - 1 = 0; position 3 gives -1, the header.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the last section also give -1, so isSectionHeader counts them as headers.
        return -1;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Header positions have no item and give null here and id -1 below.
        return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public final long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
