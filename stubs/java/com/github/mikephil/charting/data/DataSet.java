// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        this.colors.add(0xFF8CEAFF);
    }

    public List<T> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour for the i-th entry, cycling through the colours. */
    public int getColor(int index) {
        // With no colours this stub gives black, where the library's modulo by a zero list size
        // throws.
        return colors.isEmpty() ? 0xFF000000 : colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) {
            min = Math.min(min, e.getVal());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }

    /** The entry at the x index, or null. */
    public T getEntryForXIndex(int xIndex) {
        for (T e : entries) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }
}
