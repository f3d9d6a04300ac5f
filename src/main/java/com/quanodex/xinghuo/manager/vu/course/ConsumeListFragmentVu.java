/*
 * Supplies the course-consumption list adapter. It picks Consume2Adapter when adapterStyle is 1
 * and ConsumeAdapter for any other value, and passes the query level type string to either one.
 */
package com.quanodex.xinghuo.manager.vu.course;

import android.content.Context;

import com.quanodex.entity.CoursesAnalyzeEntity;
import com.quanodex.xinghuo.manager.adapter.Consume2Adapter;
import com.quanodex.xinghuo.manager.adapter.ConsumeAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

/**
 * 课消视图类
 */
public class ConsumeListFragmentVu extends ICommonListVuDelegate<CoursesAnalyzeEntity> {

    /**
     * This value is used whenever setTheme has not been called.
     */
    private String mBasicOperationQueryLevelType = "BRENCH";

    private int adapterStyle = 0;

    public void setAdapterStyle(int adapterStyle) {
        this.adapterStyle = adapterStyle;
    }

    public void setTheme(String theme) {
        this.mBasicOperationQueryLevelType = theme;
    }

    /**
     * Both setters must be called before this, since their values are read only when the adapter
     * is created.
     */
    @Override
    public UpdateItemRecyclerViewAdapter<CoursesAnalyzeEntity> getRecylerViewAdapter(Context context) {
        if (adapterStyle == 1) {
            return new Consume2Adapter(context, mBasicOperationQueryLevelType);
        }
        return new ConsumeAdapter(context, mBasicOperationQueryLevelType);
    }
}
