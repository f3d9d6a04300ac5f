/*
 * Base class for question fragments whose view shows one subject's details. The subject, paper
 * part and exam ids set through the setters decide what SubjectDetails.loadData requests. The
 * request runs on an IO thread and delivers on the main thread. Each result goes to the view first
 * and then to the onNextToFragment hook for subclasses. Errors go to the view's error state, and
 * completion shows the content. onDestroy releases the observer before the fragment itself is torn
 * down.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BasePresenterFragment;
import calsadex.mvp.vu.ProgressVu;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseQuestionFragment<V extends ProgressVu<SubjectDetailsEntity>> extends BasePresenterFragment<V> {
    /**
     * The ids default to empty strings, so loadData called before the setters requests with empty
     * ids. mPaperPartTip starts out null.
     */
    protected String mSubjectId = "";
    protected String mPaperPartId = "";
    protected String mPaperPartTip;
    protected int vpIndex;
    protected String mExamId ="";

    public void setmExamId(String mExamId) {
        this.mExamId = mExamId;
    }

    public void setSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public void setmPaperPartId(String mPaperPartId) {
        this.mPaperPartId = mPaperPartId;
    }

    public void setVpIndex(int vpIndex) {
        this.vpIndex = vpIndex;
    }

    public int getVpIndex() {
        return vpIndex;
    }

    public void setmPaperPartTip(String mPaperPartTip) {
        this.mPaperPartTip = mPaperPartTip;
    }

    /**
     * Holds the single observer for this fragment, so every loadData call delivers through it.
     */
    public ILoadData.ILoadDataImpl SubjectDetails = new ILoadData.ILoadDataImpl() {

        @Override
        public void loadData() {
            vu.showLoading();
            ManagerApi.getAppraiseIns()
                    .getSubjectDetailsBySubjectIdAndPaperPartId(mSubjectId, mPaperPartId,mExamId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }

        @Override
        public void onDestroy() {
            obser.onDestroy();
        }

        public ObserverImpl<? super SubjectDetailsEntity> obser = new ObserverImpl<SubjectDetailsEntity>() {
            @Override
            public void onReLoginCallback() {
                loadData();
            }

            @Override
            public void onNext(SubjectDetailsEntity mSubjectDetailsEntity) {
                super.onNext(mSubjectDetailsEntity);
                // Once the activity or fragment is dead, neither the view nor the hook is touched.
                if (LifeUtils.isDead(getActivity(), BaseQuestionFragment.this)) return;
                vu.onNext(mSubjectDetailsEntity);
                onNextToFragment(mSubjectDetailsEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                vu.showError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // An exception from showContent is printed and swallowed, so completion never
                // throws.
                try {
                    vu.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    };

    /**
     * Empty by default. It runs after vu.onNext has shown the same entity.
     */
    public void onNextToFragment(SubjectDetailsEntity mSubjectDetailsEntity) {

    }

    @Override
    public void onDestroy() {
        // The observer is released before super.onDestroy, so no result is delivered during
        // teardown.
        if (SubjectDetails != null)
            SubjectDetails.onDestroy();
        super.onDestroy();
    }
}
