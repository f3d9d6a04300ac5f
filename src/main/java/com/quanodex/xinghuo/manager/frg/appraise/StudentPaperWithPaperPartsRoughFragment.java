/*
 * Loads a summary of one student's exam paper, broken into parts, and lets the user either browse
 * answer details or start answering. onCreate picks the exam id from the intent, and
 * onActivityCreated triggers loadData, whose observer renders the result. Depending on the paper
 * state, the observer either wires list clicks to SubjectAnswerDetailsFragment or builds a
 * PaperPartsRoughDelegate whose dialog confirm calls beginToWritePaper.commit(). A successful
 * commit launches SubjectDetailsFragment for a result. When that returns RESULT_OK, the delegate
 * registered in onAttach marks paperResult as UPDATE, reloads, and keeps the returned question
 * index for the next launch.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.entity.TestTaskVoListEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.appraise.StudentPaperWithPaperPartsRoughFragmentVu;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentPaperWithPaperPartsRoughFragment extends BaseBannerOnePagePresenterFragment<StudentPaperWithPaperPartsRoughFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {


    /**
     * Request code for the answering screen; the result delegate registered in onAttach matches on
     * it together with RESULT_OK.
     */
    public static final int REQUEST_CODE_EXAM_COMMIT = 1001;
    public static final String EXTRA_KEY_EXAM_ID = "EXTRA_KEY_EXAM_ID";
    public static final String RESULT_KEY_PAPER = "RESULT_KEY_PAPER";
    /**
     * The id actually sent to both network calls; it stays null if the intent carries neither exam
     * extra.
     */
    private String paramRequestExamId;
    public static final String EXTRA_KEY_EXAM_TASK_ENTITY = "EXTRA_KEY_EXAM_TASK_ENTITY";
//============some local state==============
    private int writeIndex;
    private String mExamId;
    private TestTaskVoListEntity.TestTaskEntity taskEntity;
    /**
     * Set only on the not-yet-finished branch of onNext, so it stays null while the paper has
     * state 3; the commit observer passes it to the answering screen.
     */
    private StudentPaperWithPaperPartsRoughEntity mStudentPaperWithPaperPartsRoughEntity;
    /**
     * UPDATE means at least one answering session returned RESULT_OK, so the caller is sent
     * RESULT_KEY_PAPER to tell it the paper changed.
     */
    public enum PaperResult{
        DEFAULT,
        UPDATE,
    }
    private PaperResult paperResult = PaperResult.DEFAULT;
    private PaperPartsRoughDelegate delegate;

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back finishes the activity and sets RESULT_OK only after an update; the method returns
        // false for every key, including back.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if(paperResult==PaperResult.UPDATE){
                Intent intent = new Intent();
                intent.putExtra(RESULT_KEY_PAPER,paperResult);
                getActivity().setResult(Activity.RESULT_OK,intent);
            }
            getActivity().finish();
        }
        return false;
    }



//==========frg
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The result delegate is registered only when the host is an EmptyActivity; otherwise
        // paperResult never becomes UPDATE.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // After a committed session the button label changes to "continue answering"
                    // and the summary is reloaded.
                    if (requestCode == REQUEST_CODE_EXAM_COMMIT && resultCode == Activity.RESULT_OK) {
                        paperResult = PaperResult.UPDATE;
                        vu.beginExam.setText("继续答题");
                        loadData.loadData();
                        // If no index extra comes back, writeIndex keeps its previous value.
                        if(data!=null&&data.hasExtra("RESULT_KEY_CURRENT_INDEX")) {
                            writeIndex = data.getIntExtra("RESULT_KEY_CURRENT_INDEX", 0);
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        //试卷id
        if (intent.hasExtra(EXTRA_KEY_EXAM_TASK_ENTITY)) {
            taskEntity = intent.getParcelableExtra(EXTRA_KEY_EXAM_TASK_ENTITY);
            paramRequestExamId = taskEntity.getExamId();
        }
        if (intent.hasExtra(EXTRA_KEY_EXAM_ID)) {
            mExamId = intent.getStringExtra(EXTRA_KEY_EXAM_ID);
            paramRequestExamId = mExamId;
        }

        // Restoring replaces only taskEntity; the request id is read again from the intent on
        // every create.
        if(savedInstanceState!=null&&savedInstanceState.containsKey(EXTRA_KEY_EXAM_TASK_ENTITY)){
            taskEntity = savedInstanceState.getParcelable(EXTRA_KEY_EXAM_TASK_ENTITY);
        }

    }

    /**
     * The entity is captured when the listener is set. Each row position maps to the adapter item
     * whose id becomes the paper part the detail screen opens on.
     */
    private void setListViewItemClickListener(final StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity){
        vu.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = EmptyActivity.newIntent(getContext(), SubjectAnswerDetailsFragment.class);
                intent.putExtra(SubjectAnswerDetailsFragment.EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY, studentPaperWithPaperPartsRoughEntity);
                intent.putExtra(SubjectAnswerDetailsFragment.EXTRA_KEY_PAPER_PART_ID,vu.mPaperPartsAdapter.getItem(position).getId());
                intent.putExtra(SubjectAnswerDetailsFragment.EXTRA_KEY_SETTINGANSWER,studentPaperWithPaperPartsRoughEntity.getExam().getSettingAnswer());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A task entity supplies the title up front; without one, onNext falls back to the exam
        // title from the response.
        if(taskEntity!=null){
            vu.BannerOnePageImpl.setTitleLable(taskEntity.getTitle());
        }

        // The banner back button repeats the onKeyDown back logic, so both exits report an update
        // the same way.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                if(paperResult==PaperResult.UPDATE){
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_KEY_PAPER,paperResult);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                }
                getActivity().finish();
            }
        });

        // Initial load; the retry callback below re-runs the same request after an error.
        loadData.loadData();

        vu.setOnRetryCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData.loadData();
            }
        });
    }

    @Override
    protected Class<StudentPaperWithPaperPartsRoughFragmentVu> getVuClass() {
        return StudentPaperWithPaperPartsRoughFragmentVu.class;
    }

    /**
     * The single observer below is reused for every load, including the initial load, retries,
     * reloads after a commit, and re-login.
     */
    private ILoadData.ILoadDataImpl loadData = new ILoadData.ILoadDataImpl() {

        ObserverImpl<StudentPaperWithPaperPartsRoughEntity> observer = new ObserverImpl<StudentPaperWithPaperPartsRoughEntity>() {
            @Override
            public void onReLoginCallback() {
                loadData();
            }

            @Override
            public void onNext(final StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity) {
                // Drops the response if the activity or fragment is already gone, so no views are
                // touched after teardown.
                if (LifeUtils.isDead(StudentPaperWithPaperPartsRoughFragment.this.getActivity(), StudentPaperWithPaperPartsRoughFragment.this))
                    return;
                vu.onNext(studentPaperWithPaperPartsRoughEntity);
                //设置标题
                if(taskEntity==null){
                    vu.BannerOnePageImpl.setTitleLable(studentPaperWithPaperPartsRoughEntity.getExam().getTitle());
                }


                // 状态为3时隐藏作答按钮，点击列表查看答案详情
                if (studentPaperWithPaperPartsRoughEntity.getState() == 3) {
                    vu.beginExam.setVisibility(View.GONE);
                    setListViewItemClickListener(studentPaperWithPaperPartsRoughEntity);
                } else {
                    delegate = new PaperPartsRoughDelegate(getActivity(), studentPaperWithPaperPartsRoughEntity, vu.beginExam);
                    mStudentPaperWithPaperPartsRoughEntity = studentPaperWithPaperPartsRoughEntity;
                    delegate.setOnClick(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            beginToWritePaper.commit();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                try {
                    // showError is wrapped so that a failure while rendering the error cannot
                    // escape the observer callback.
                    vu.showError(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Content replaces the loading view only on completion, not in onNext.
                vu.showContent();
            }
        };
        @Override
        public void loadData() {
            vu.showLoading();
            ManagerApi.getAppraiseIns().getStudentPaperWithPaperPartsRough(paramRequestExamId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        @Override
        public void onDestroy() {
            if(observer!=null){
                observer.onDestroy();
            }
            super.onDestroy();
        }
    };

    @Override
    protected void onDestroyVu() {
        // Both observers are torn down together with the view.
        loadData.onDestroy();
        beginToWritePaper.onDestroy();
        super.onDestroyVu();
    }
    private void beginToWritePaper() {
    }

    /**
     * Starts an answering session: it shows a progress dialog, asks the server with the exam id
     * and the current user id, and on success opens the answering screen.
     */
    private ICommit.ICommitImpl beginToWritePaper = new ICommit.ICommitImpl() {

        private MaterialDialog materialDialog;
        public ObserverImpl<? super EduCommResponse> obser = new ObserverImpl<EduCommResponse>() {
            @Override
            public void onNext(EduCommResponse response) {
                super.onNext(response);
                // A result code of 0 means answering is allowed. Any other code shows a snackbar
                // with the server message, and its action retries commit.
                if (response.getResultCode() == 0) {
                    Intent intent = EmptyActivity.newIntent(getContext(), SubjectDetailsFragment.class);
                    intent.putExtra("EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY", mStudentPaperWithPaperPartsRoughEntity);
                    if(writeIndex>0){
                        intent.putExtra("EXTRA_WRITE_INDEX", writeIndex);
                    }
                    // The answering screen is launched through the activity, so its result reaches
                    // the activity-level delegate registered in onAttach.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_EXAM_COMMIT);
                } else {
                    //不能答题
                    ErrorUtils.SnackbarShowTips("不能答题" + StringUtils.retIsNotBlank(response.getResultMessage()), vu.getView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commit();
                        }
                    });
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The progress dialog is closed here, on completion, and in onError.
                if (materialDialog != null && materialDialog.isShowing()) materialDialog.cancel();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (materialDialog != null && materialDialog.isShowing()) materialDialog.cancel();
            }

            @Override
            public void onReLoginCallback() {

            }
        };

        @Override
        public void commit() {
            // The dialog is built once and reused on later commits; onCompleted and onError cancel
            // it.
            if (materialDialog == null) {
                materialDialog = new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("正在请求开始答题")
                        .build();
            }
            materialDialog.show();
            ManagerApi.getAppraiseIns().beginToWritePaper(paramRequestExamId,
                    AppHelper.getIUser().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }

        @Override
        public void onDestroy() {
            obser.onDestroy();
        }
    };

}
