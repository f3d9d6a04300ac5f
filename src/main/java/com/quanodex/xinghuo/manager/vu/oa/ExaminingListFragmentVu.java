/*
 * Supplies the list adapter for examine tasks of type OaTaskEntity.DatasBean. It passes in the
 * examine type and item callback stored in the two fields. Call both setters before
 * getRecylerViewAdapter: the adapter receives the values held at that moment, and later setter
 * calls do not reach an adapter that already exists.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;

import com.quanodex.xinghuo.manager.adapter.ExamineListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.frg.oa.ExamineManagerFragment;
import com.quanodex.xinghuo.manager.frg.oa.ExaminedFragment;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class ExaminingListFragmentVu extends ICommonListVuDelegate<OaTaskEntity.DatasBean> {
    @Override
    public UpdateItemRecyclerViewAdapter<OaTaskEntity.DatasBean> getRecylerViewAdapter(Context context) {
        return new ExamineListAdapter(context, examineTyle, callback);
    }

    /**
     * Null until setExamineTyle is called; it is handed to the adapter as it stands.
     */
    private ExamineManagerFragment.ExamineTyle examineTyle;

    private ExaminedFragment.ExaminedItemCallback callback;

    public void setCallback(ExaminedFragment.ExaminedItemCallback callback) {
        this.callback = callback;
    }

    public void setExamineTyle(ExamineManagerFragment.ExamineTyle examineTyle) {
        this.examineTyle = examineTyle;
    }
}
