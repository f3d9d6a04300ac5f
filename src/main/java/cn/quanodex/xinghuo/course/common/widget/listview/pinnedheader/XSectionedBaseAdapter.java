/*
 * Flattens sections into one list for a plain adapter. Every section takes one header row followed
 * by getCountForSection item rows. Each BaseAdapter call maps its flat position back to a section
 * and an index by walking the sections from the start. Subclasses supply the counts, items and
 * views per section, and getView, getItem, getItemId and the view types then send each row to a
 * header or an item. Headers get their own view type after the items' types, so recycled header
 * and item views are never mixed.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections for XPinnedHeaderListView: each section is a header row followed by its
 * item rows; subclasses may give their items several view types.
 */
public abstract class XSectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** The view type of an item, from 0 to getItemViewTypeCount() - 1. */
    public int getItemViewType(int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        // Each section counts its items plus one header row: sections of 2 and 3 items give 3 + 4
        // = 7 rows.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    public int getSectionForPosition(int position) {
        // Walks the sections, keeping [start, end) as each section's flat range with its header
        // included. With counts 2 and 3, section 1 spans [3, 7), so position 4 gives section 1.
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return 0;
    }

    /** The place of a list position in its section; -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // The header sits at start, so items begin at start + 1: in the range [3, 7),
                // position 4 gives index 0 and position 3 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Headers have no item and give null; item rows are looked up by section and index.
        return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Headers give the id -1.
        return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            // Headers take the one type just past the items' types: with 2 item types, items use 0
            // and 1 and headers use 2.
            return getItemViewTypeCount();
        }
        return getItemViewType(getSectionForPosition(position), inSection);
    }

    @Override
    public int getViewTypeCount() {
        // One more than the item types, to make room for the header type.
        return getItemViewTypeCount() + 1;
    }
}
