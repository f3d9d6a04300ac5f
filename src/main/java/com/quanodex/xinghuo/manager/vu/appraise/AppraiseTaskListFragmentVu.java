/*
 * Supplies the common list layout and a TestTaskAdapter for test-task rows, passing along a
 * task-state value that defaults to 4.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.content.Context;

import com.quanodex.entity.TestTaskVoListEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.TestTaskAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class AppraiseTaskListFragmentVu extends ICommonListVuDelegate<TestTaskVoListEntity.TestTaskEntity> {
    private int taskState = 4;

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public UpdateItemRecyclerViewAdapter<TestTaskVoListEntity.TestTaskEntity> getRecylerViewAdapter(Context context) {
        // The adapter receives taskState when it is built, so setTaskState must be called before
        // this for a new value to take effect.
        return new TestTaskAdapter(context, taskState);
    }
}
