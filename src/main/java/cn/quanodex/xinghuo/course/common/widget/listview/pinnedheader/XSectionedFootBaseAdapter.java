/*
 * Adds per-section footer rows to the sectioned adapter: subclasses say whether each section has a
 * footer and supply its view.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pinnedheader;

import android.view.View;
import android.view.ViewGroup;

/**
 * A sectioned adapter whose sections may end with a footer row.
 */
public abstract class XSectionedFootBaseAdapter extends XSectionedBaseAdapter {

    public abstract boolean hadFooter(int section);

    public abstract View getFooterView(int section, View convertView, ViewGroup parent);
}
