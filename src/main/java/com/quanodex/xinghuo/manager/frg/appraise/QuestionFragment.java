package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.mvp.vu.ProgressVu;

import materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class QuestionFragment<V extends ProgressVu<SubjectDetailsEntity>> extends BaseQuestionFragment<V> implements SubjectI {

    /**
     * Receives every save response; set once in the constructor and never replaced.
     */
    private final QuestionCallBackI mQuestionCallBackI;

    public QuestionFragment(QuestionCallBackI mQuestionCallBackI) {
        this.mQuestionCallBackI = mQuestionCallBackI;
    }

    /**
     * Read on each commit, so the value sent is the answer at the moment of sending.
     */
    public abstract String getSubmitAnswers();

    //提交试题,出现错误处理
    public ICommit.ICommitImpl SubmitQuestion = new ICommit.ICommitImpl() {

        public ObserverImpl<? super EduCommResponse> obser = new ObserverImpl<EduCommResponse>() {
            @Override
            public void onReLoginCallback() {
                // After a re-login the same save is sent again, reading subject, part, exam and
                // answer anew.
                commit();
            }

            @Override
            public void onNext(EduCommResponse eduCommResponse) {
                super.onNext(eduCommResponse);

                // Runs after the base onNext and passes the inherited subject id, part id and page
                // index, so the host can tell which page was saved.
                mQuestionCallBackI.SubjectDetailsSubmit(eduCommResponse, mSubjectId,
                        mPaperPartId, vpIndex);
            }

        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the request observer together with the commit helper.
            if (obser != null)
                obser.onDestroy();
        }

        @Override
        public void commit() {
            ManagerApi.getAppraiseIns()
                    .userSaveWriteSubject(mSubjectId, getSubmitAnswers(),
                            mPaperPartId, mExamId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }
    };


    public void submitPapered() {
        // The dialog cannot be cancelled, so the button is the only way out, and it ends the
        // activity with a result.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title("提示")
                .cancelable(false)
                .content("已经在其他方完成了该测评任务")
                .negativeText("确定")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();

                        intent.putExtra("RESULT_KEY_SUBJECT_DETAILS",//重点提交试题
                                SubjectDetailsFragment.SubjectDetailsResult.SUBMIT);
                        intent.putExtra("RESULT_KEY_CURRENT_INDEX", vpIndex);
                        // The caller gets the SUBMIT flag and this page's index.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }).build();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    public final void toDoSubmitQuestion(String subjectId, String paperPartId) {
        // Sends only when the arguments match this page's subject and part and the subclass
        // reports that a save is needed.
        if (mSubjectId.equals(subjectId) && mPaperPartId.equals(paperPartId) && isToDoSubmitQuestion()) {
            SubmitQuestion.commit();
        }
    }

    public abstract boolean isToDoSubmitQuestion();

    @Override
    public void onDestroy() {
        // Destroys the request observer before the base class tears down.
        if (SubmitQuestion != null)
            SubmitQuestion.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setOnRetryCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retry reloads this page's subject details through the inherited loader.
                SubjectDetails.loadData();
            }
        });
    }

}
