/*
 * Backs an expandable list with two parallel lists: group i is listsGroup.get(i) and its children
 * are listChild.get(i), matched only by index. Both lists are kept by reference, and a null list
 * is replaced by an empty one. Counts and items read the lists directly, and ids are plain
 * positions, which is why hasStableIds reports false.
 */
package calsadex.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list over a list of groups and, per group, the list of its children.
 */
public abstract class BaseDataExpandableListAdapter<G, C extends List<T>, T> extends BaseExpandableListAdapter {

    protected final Context context;
    protected final LayoutInflater infalter;
    protected List<G> listsGroup;
    protected List<C> listChild;

    public BaseDataExpandableListAdapter(Context context, List<G> listsGroup, List<C> listChild) {
        this.context = context;
        this.infalter = LayoutInflater.from(context);
        this.listsGroup = listsGroup == null ? new ArrayList<G>() : listsGroup;
        this.listChild = listChild == null ? new ArrayList<C>() : listChild;
    }

    @Override
    public int getGroupCount() {
        return listsGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in listChild, or a null entry, counts as childless: with 3 groups
        // and 2 child lists, group 2 reports 0 children instead of throwing.
        if (groupPosition >= listChild.size() || listChild.get(groupPosition) == null) {
            return 0;
        }
        return listChild.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return listsGroup.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return listChild.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
