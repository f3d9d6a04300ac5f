/*
 * Expandable-list adapter base that builds each group row and child row from a VuStatus class
 * created by reflection. For a new row it instantiates the class from getVuGroupClass or
 * getVuChildClass, initialises it with that row's item, and stores the Vu as the View's tag. A
 * recycled row gets its Vu back from the tag. The current Vu is left in vuGroup or vuChild before
 * the bind hook runs, so subclasses read that field instead of receiving the Vu.
 */
package calsadex.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import calsadex.mvp.vu.VuStatus;

@Deprecated
public abstract class BasePresenterExpandableListAdapter<VG extends VuStatus<G>, VC extends VuStatus<T>, G, D, T>
        extends BaseDataExpandableListAdapter<G, List<T>, T> {


    /**
     * Vu of the group row most recently produced by getGroupView; it is valid inside
     * onBindListGroupItemVu and is overwritten by the next call.
     */
    protected VG vuGroup;

    protected VC vuChild;

    public BasePresenterExpandableListAdapter(Context context, List<G> listsGroup,
            List<List<T>> listChild) {
        super(context, listsGroup, listChild);

    }


    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            try {
                vuGroup = getVuGroupClass().newInstance();
                vuGroup.init(infalter, parent, getGroup(groupPosition));
                view = vuGroup.getView();
                view.setTag(vuGroup);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            // Recycled rows skip init, so the data for the new position has to be applied in
            // onBindListGroupItemVu.
            vuGroup = (VG) convertView.getTag();

        }

        if (view != null) {
            onBindListGroupItemVu(groupPosition);

        }

        return view;
    }

    /**
     * The class must be instantiable through newInstance, that is, have an accessible no-argument
     * constructor.
     */
    protected abstract Class<VG> getVuGroupClass();


    protected abstract void onBindListGroupItemVu(final int groupPosition);


    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            try {
                vuChild = getVuChildClass().newInstance();
                vuChild.init(infalter, parent, getChild(groupPosition, childPosition));
                view = vuChild.getView();
                view.setTag(vuChild);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            // Same tag round trip as for groups; only onBindListChildItemVu sees the new child
            // position.
            vuChild = (VC) convertView.getTag();

        }

        if (view != null) {
            onBindListChildItemVu(groupPosition, childPosition);

        }

        return view;

    }

    protected abstract Class<VC> getVuChildClass();


    protected abstract void onBindListChildItemVu(final int groupPosition, final int childPosition);

}
