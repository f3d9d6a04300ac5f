/*
 * Shows a paged, refreshable list of appraisal tasks filtered by exam end and start, task state,
 * title and student. newInstance packs the filters into arguments, and onCreate reads them back.
 * onBindVu builds a recycler delegate whose callServer fetches one page and emits it only when it
 * is non-empty. The fragment created with index 0 loads through the delegate's default start.
 * Other fragments load on the first onVpIndex call with a nonzero index. Returning from the paper
 * screen with an UPDATE result reloads the list.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanodex.entity.TestTaskVoListEntity;
import com.quanodex.xinghuo.manager.adapter.TestTaskAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.appraise.AppraiseTaskListFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.frg.BasePresenterFragment;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.functions.Func1;

public class AppraiseTaskListFragment extends BasePresenterFragment<AppraiseTaskListFragmentVu> implements IFragmentOnActivityResult, MyAppraiseFragment.IVpIndex {

    public final static String EXTRA_VP_INDEX = "EXTRA_VP_INDEX";

    private String examEnd;
    private String examStart;
    private int taskState;
    private String title;
    private String studentId;

    private int vpIndex = 0;

    @Override
    protected Class<AppraiseTaskListFragmentVu> getVuClass() {
        return AppraiseTaskListFragmentVu.class;
    }


    /**
     * Storing the values in the argument Bundle lets them survive fragment recreation, since the
     * framework keeps and restores the arguments.
     */
    public static AppraiseTaskListFragment newInstance(String examEnd, String examStart, int taskState, String title, String studentId, int vpIndex) {
        Bundle bundle = new Bundle();
        bundle.putString(AppraiseHelper.EXTRA_EXAM_END, examEnd);
        bundle.putString(AppraiseHelper.EXTRA_EXAM_START, examStart);
        bundle.putInt(AppraiseHelper.EXTRA_TASK_STATE, taskState);
        bundle.putString(AppraiseHelper.EXTRA_TITLE, title);
        bundle.putString(AppraiseHelper.EXTRA_STUDENT_ID, studentId);
        bundle.putInt(EXTRA_VP_INDEX, vpIndex);
        AppraiseTaskListFragment fragment = new AppraiseTaskListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing keys fall back to empty strings, and task state and index fall back to 0.
            examEnd = bundle.getString(AppraiseHelper.EXTRA_EXAM_END, "");
            examStart = bundle.getString(AppraiseHelper.EXTRA_EXAM_START, "");
            taskState = bundle.getInt(AppraiseHelper.EXTRA_TASK_STATE, 0);
            title = bundle.getString(AppraiseHelper.EXTRA_TITLE, "");
            vpIndex = bundle.getInt(EXTRA_VP_INDEX, 0);
            try {
                // The fallback user id is evaluated before getString runs, even when the extra is
                // present. If fetching the user throws, studentId becomes "" even when the bundle
                // held an id. The fallback is used when the extra is absent or null, for example
                // when newInstance received a null studentId.
                studentId = bundle.getString(AppraiseHelper.EXTRA_STUDENT_ID, AppHelper.getIUser().getUserId());
            } catch (Exception e) {
                studentId = "";
            }
        } else {
            // Validate.isTrue(false, ...) always throws IllegalArgumentException, so the fragment
            // cannot proceed without arguments.
            Validate.isTrue(false, "must call newInstance(id)");
        }
    }

    private IRecyclerViewDelegate<TestTaskVoListEntity.TestTaskEntity> recyclerViewDelegate;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        recyclerViewDelegate = new IRecyclerViewDelegate<TestTaskVoListEntity.TestTaskEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this,
                vu.getAdapter()
        ) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<TestTaskVoListEntity.TestTaskEntity>> callServer(int curPageIndex, int pageSize) {
                // The filter drops a response whose data list is empty or null, so such a page
                // emits no item at all. The map then unwraps the task list from the response.
                return ManagerApi.getAppraiseIns().TestTaskVoListEntity(curPageIndex, examEnd, examStart, pageSize, taskState, title, studentId)
                        .filter(new Func1<TestTaskVoListEntity, Boolean>() {
                            @Override
                            public Boolean call(TestTaskVoListEntity testListVoEntity) {
                                return !CollectionUtils.isEmpty(testListVoEntity.getData());
                            }
                        })
                        .map(new Func1<TestTaskVoListEntity, List<TestTaskVoListEntity.TestTaskEntity>>() {
                            @Override
                            public List<TestTaskVoListEntity.TestTaskEntity> call(TestTaskVoListEntity testTaskVoListEntity) {
                                return testTaskVoListEntity.getData();
                            }
                        });

            }
        };

        // Only the fragment at index 0 uses the no-argument start. The others use the (true,
        // false, false) overload and wait for onVpIndex.
        if (vpIndex == 0) {
            recyclerViewDelegate.onActivityCreate();
        } else {
            recyclerViewDelegate.onActivityCreate(true, false, false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only after onBindVu has run, hence the null check.
        if (recyclerViewDelegate != null)
            recyclerViewDelegate.onDestroy();
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setTaskState(taskState);
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only for the paper request with RESULT_OK and a RESULT_KEY_PAPER extra
        // equal to PaperResult.UPDATE.
        if (requestCode == TestTaskAdapter.REQUEST_CODE_STUDENT_PAPER_WITH_PAPER_PARTS_ROUGH_BY_DEFAULT && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("RESULT_KEY_PAPER")) {
            // Only the UPDATE result reloads the list; any other paper result leaves it as it is.
            if (data.getExtras().getSerializable("RESULT_KEY_PAPER") == StudentPaperWithPaperPartsRoughFragment.PaperResult.UPDATE) {
               recyclerViewDelegate.loadDataImpl.reloadData();
            }
        }
    }

    /**
     * Makes sure onVpIndex triggers loadData at most once.
     */
    private boolean isFirst = true;

    @Override
    public void onVpIndex(int vpIndex) {
        // The vpIndex parameter hides the field, so any nonzero index passed in triggers the
        // single load, whatever this fragment's own index is.
        if (vpIndex != 0 && isFirst) {
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirst = !isFirst;
        }
    }
}
