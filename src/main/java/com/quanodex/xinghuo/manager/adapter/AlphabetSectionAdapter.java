/*
 * Keeps every loaded item in allItems, sorted by initial and then by full pinyin, and shows in
 * datas only the rows that match the current filter text. Pinyin is worked out lazily for each
 * item and cached until the next updateItems. Both a new list and a filter result go through
 * showFiltered, which also rebuilds the alphabet bar from the initials of the visible rows, so the
 * bar always matches what is shown.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.quanodex.xinghuo.manager.utils.PingYinHelper;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * People sorted by the pinyin of their names. The first row of each initial shows the letter
 * (sectionLabel); the alphabet bar lists the initials present and scrolls to them (this adapter
 * is its SectionIndexer). The search text filters by name or pinyin prefix.
 */
public abstract class AlphabetSectionAdapter<T> extends UpdateItemRecyclerViewAdapter<T>
        implements Filterable, SectionIndexer {

    /** Initial of names that do not start with a letter once turned into pinyin. */
    private static final char OTHER_SECTION = '#';

    private final AlphabetNavigator alphabetNavigator;
    private final PingYinHelper pingYinHelper = new PingYinHelper();
    /** Pinyin of each name, worked out once per item. */
    private final Map<T, String> pinyins = new IdentityHashMap<>();
    /** Everything loaded, sorted; datas holds the rows that pass the current filter. */
    private final List<T> allItems = new ArrayList<>();
    /**
     * The last published filter is kept here, so that updateItems applies it again to new data.
     */
    private CharSequence filterText = "";
    private Filter filter;

    protected AlphabetSectionAdapter(Context ctx, AlphabetNavigator alphabetNavigator) {
        super(ctx);
        this.alphabetNavigator = alphabetNavigator;
    }

    protected abstract String nameOf(T item);

    /** The initial shown above the row at position, or null when the row above has the same. */
    protected String sectionLabel(int position) {
        char section = sectionOf(datas.get(position));
        // Compares with the row above: for rows with initials A, A, B the labels are "A", null,
        // "B".
        boolean firstOfSection = position == 0 || sectionOf(datas.get(position - 1)) != section;
        return firstOfSection ? String.valueOf(section) : null;
    }

    /**
     * Synchronized because Filter runs performFiltering on a worker thread while binding reads
     * this cache on the main thread.
     */
    private synchronized String pinyinOf(T item) {
        // The cache is keyed by identity, not equals, so two distinct items with equal fields each
        // get their own entry.
        String pinyin = pinyins.get(item);
        if (pinyin == null) {
            String name = nameOf(item) == null ? "" : nameOf(item);
            // Upper-casing lets the prefix test in filterItems and the A to Z check in sectionOf
            // work whatever case getPingYin returns.
            pinyin = pingYinHelper.getPingYin(name, "").toUpperCase(Locale.ROOT);
            pinyins.put(item, pinyin);
        }
        return pinyin;
    }

    private char sectionOf(T item) {
        String pinyin = pinyinOf(item);
        if (pinyin.isEmpty()) return OTHER_SECTION;
        char c = pinyin.charAt(0);
        // Anything outside A to Z, such as a leading digit, falls into the '#' section.
        return c >= 'A' && c <= 'Z' ? c : OTHER_SECTION;
    }

    @Override
    public synchronized void updateItems(List<T> goods, boolean animated) {
        allItems.clear();
        pinyins.clear();
        allItems.addAll(goods);
        Collections.sort(allItems, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                char sa = sectionOf(a);
                char sb = sectionOf(b);
                // '#' rows go after Z.
                if (sa != sb) {
                    if (sa == OTHER_SECTION) return 1;
                    if (sb == OTHER_SECTION) return -1;
                    return sa - sb;
                }
                // Within one section rows sort by full pinyin, so ZHANG comes before ZHAO.
                return pinyinOf(a).compareTo(pinyinOf(b));
            }
        });
        showFiltered(filterItems(filterText));
    }

    private synchronized List<T> filterItems(CharSequence constraint) {
        // The key is trimmed, so a key of only spaces shows everything.
        String key = constraint == null ? "" : constraint.toString().trim();
        if (key.isEmpty()) return new ArrayList<>(allItems);
        String upperKey = key.toUpperCase(Locale.ROOT);
        List<T> result = new ArrayList<>();
        for (T item : allItems) {
            String name = nameOf(item) == null ? "" : nameOf(item);
            // The name test uses the key as typed and the pinyin test uses its upper case as a
            // prefix, so "zh" matches a name whose pinyin starts with ZH.
            if (name.contains(key) || pinyinOf(item).startsWith(upperKey)) {
                result.add(item);
            }
        }
        return result;
    }

    private void showFiltered(List<T> rows) {
        datas.clear();
        datas.addAll(rows);
        if (alphabetNavigator != null) {
            // The bar gets the initials in the order they first appear among the visible rows,
            // which follows the sort, so it runs A to Z and then '#'.
            List<Character> sections = sectionList();
            char[] chars = new char[sections.size()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = sections.get(i);
            }
            alphabetNavigator.setAlphabet(chars);
        }
        notifyDataSetChanged();
    }

    private List<Character> sectionList() {
        List<Character> sections = new ArrayList<>();
        for (T item : datas) {
            char section = sectionOf(item);
            if (!sections.contains(section)) sections.add(section);
        }
        return sections;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<T> rows = filterItems(constraint);
                    results.values = rows;
                    results.count = rows.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Stored when results are published on the main thread, so a later updateItems
                    // uses the latest search.
                    filterText = constraint == null ? "" : constraint;
                    showFiltered((List<T>) results.values);
                }
            };
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        return sectionList().toArray();
    }

    /**
     * The alphabet bar passes the letter itself as the section. Returns the first row with that
     * initial, or -1 when no row has it.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            // The int is compared with the char code, so passing 'B' finds the first B row.
            if (sectionOf(datas.get(i)) == section) return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the initial's char code, not an index into getSections.
        return sectionOf(datas.get(position));
    }
}
