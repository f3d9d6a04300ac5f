/*
 * Expandable-list adapter that builds each group and child row from a Vu whose class the subclass
 * supplies. When a row has no recycled view, a new Vu is created by reflection, initialised with
 * that row's data and stored as the view's tag; recycled rows get their Vu back from the tag.
 * Either way the Vu is left in vuGroup or vuChild before the bind hook runs, so the hooks act on
 * the row being shown.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePresenterExpandableListAdapter<VG extends VuStatus<G>,VC extends VuStatus<T>,G,D,T> extends BaseDataExpandableListAdapter<G,List<T>,T> {

    /**
     * Holds only the Vu from the latest getGroupView call, so read it inside onBindListGroupItemVu
     * and not later.
     */
    protected VG vuGroup;
    protected VC vuChild;

    public BasePresenterExpandableListAdapter(Context ctx,List<G> list,List<List<T>> childList) {
        super(ctx,list,childList);
    }


    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            try {
                vuGroup = getVuGroupClass().newInstance();
                vuGroup.init(infalter,parent,getGroup(groupPosition));
                convertView = vuGroup.getView();
                convertView.setTag(vuGroup);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else{
            // A recycled row keeps the Vu created for its first item and init is not called again,
            // so binding the new position is left to onBindListGroupItemVu.
            vuGroup = (VG) convertView.getTag();
        }
        if (convertView != null) {
            onBindListGroupItemVu(groupPosition);
        }
        return convertView;
    }


    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
            try {
                vuChild = getVuChildClass().newInstance();
                vuChild.init(infalter,parent,getChild(groupPosition,childPosition));
                convertView = vuChild.getView();
                convertView.setTag(vuChild);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else{
            vuChild = (VC) convertView.getTag();
        }
        if (convertView != null) {
            onBindListChildItemVu(groupPosition, childPosition);
        }
        return convertView;
    }

    protected abstract Class<VC>  getVuChildClass();
    protected abstract Class<VG>  getVuGroupClass();
    protected abstract void onBindListGroupItemVu(int groupPosition);
    protected abstract void onBindListChildItemVu(int groupPosition, int childPosition);

}
