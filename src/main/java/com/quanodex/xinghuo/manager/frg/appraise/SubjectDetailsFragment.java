/*
 * Runs a screen for answering a paper one question per ViewPager page. onCreate reads the paper
 * entity and an optional start index from the hosting activity's intent. It also builds three
 * helpers: a delegate that submits the whole paper, a delegate that counts down and saves
 * remaining time, and a dialog listing all questions. onActivityCreated needs those fields, then
 * wires the pager and buttons and sorts questions into a submitted id set and a pending map keyed
 * by page position. Before any move between pages, the current page is asked to submit its answer;
 * the callback moves that question from pending to submitted and refreshes the counters. Outcomes
 * reach the caller through setResult with RESULT_KEY_SUBJECT_DETAILS and, from finishResult,
 * RESULT_KEY_CURRENT_INDEX, after which the activity finishes.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.internal.LinkedTreeMap;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.adapter.AnsQuetionsCollectionAdapter;
import com.quanodex.xinghuo.manager.adapter.SubjectDetailsFragmentStatePagerAdapter;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;
import com.quanodex.xinghuo.manager.vu.appraise.SubjectDetailsFragmentVu;
import com.quanodex.xinghuo.manager.widget.SubmitSubjectCreditDialog;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import materialdialogs.MaterialDialog;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements the host activity's key hook so that the back key goes through exitListener, the same
 * path as the banner's back button.
 */
public class SubjectDetailsFragment extends BaseBannerOnePagePresenterFragment<SubjectDetailsFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {


    /**
     * The entity extra is required: onCreate throws through Validate when it is absent. The write
     * index extra is optional.
     */
    public static final String EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY = "EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY";
    public static final String EXTRA_WRITE_INDEX = "EXTRA_WRITE_INDEX";
    /**
     * Extras placed on the result intent; RESULT_KEY_SUBJECT_DETAILS carries a
     * SubjectDetailsResult value.
     */
    public static final String RESULT_KEY_CURRENT_INDEX = "RESULT_KEY_CURRENT_INDEX";

    public static final String RESULT_KEY_SUBJECT_DETAILS = "RESULT_KEY_SUBJECT_DETAILS";
    public enum SubjectDetailsResult {
        TIMEOUT, SUBMIT
    }
    /**
     * Starts as TIMEOUT. The paper-submit observer sets it to SUBMIT and the left-time observer
     * sets it to TIMEOUT, just before each calls finishResult, which copies it into the result.
     */
    private SubjectDetailsResult mSubjectDetailsResult = SubjectDetailsResult.TIMEOUT;

    private StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity;
    /**
     * Stays 0 when the extra is absent, and onActivityCreated treats 0 as no requested start page.
     */
    private int writeIndex;

    /**
     * Mirrors the current page. onPageSelected sets it, and the back-subject next and previous
     * listeners also change it directly before moving the pager.
     */
    private int vpIndex = 0;
    /**
     * Being a set, a question reported as submitted twice is counted once; its size is compared
     * with the page count to decide whether the paper can be submitted without confirmation.
     */
    private Set<String> submitSet = new LinkedHashSet<>(); // 提交的题的id
    /**
     * Keyed by page position. showNumberSubmited inserts in ascending position order and this map
     * keeps insertion order, so key iteration is ascending; both neighbour lookups depend on that.
     */
    private Map<Integer, String> noSubmitSet = new LinkedTreeMap<>(); // 未提交

    private SubmitPaperDelegate mSubmitDelegate;
    private SaveLeftTimeInExamDelegate mSaveLeftTimeInExamDelegate;
    private AnswerQuestionsCollectionDialogFragment mAnswerQuestionsCollectionDialogFragment;

    /**
     * Created in onActivityCreated, so anything that reads it must not run earlier.
     */
    private SubjectDetailsFragmentStatePagerAdapter adapter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and only once the view holder exists; false is returned in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && vu != null) {
            exitListener();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY)) {
            studentPaperWithPaperPartsRoughEntity = intent.getParcelableExtra(EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY);
        } else {
            // Validate.isTrue(false, ...) always throws, so the fragment cannot continue without
            // the entity.
            Validate.isTrue(false, EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY + "is value");
        }

        if (intent.hasExtra(EXTRA_WRITE_INDEX)) {
            writeIndex = intent.getIntExtra(EXTRA_WRITE_INDEX, 0);
        }

        // Every response to a whole-paper submission marks the result SUBMIT before its success
        // flag is checked.
        mSubmitDelegate = new SubmitPaperDelegate(getActivity(), studentPaperWithPaperPartsRoughEntity.getExamId(), new SimpleObserver<EduCommResponse>() {
            @Override
            public void onNext(final EduCommResponse eduCommResponse) {
                mSubjectDetailsResult = SubjectDetailsResult.SUBMIT;
                if (eduCommResponse.isSuccess()) {
                    // On success the delegate shows its notification, and only that dialog's
                    // negative button finishes the screen.
                    mSubmitDelegate.waitNotification(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                            finishResult(eduCommResponse);
                        }
                    });
                } else {
                    // Result code -1 shows a non-cancelable dialog whose button returns RESULT_OK
                    // with SUBMIT but without RESULT_KEY_CURRENT_INDEX.
                    if (eduCommResponse.getResultCode() == -1) {
                        MaterialDialog doneDialog = new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .cancelable(false)
                                .content("已经在其他方完成了该测评任务")
                                .negativeText("确定").callback(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        Intent i = new Intent();
                                        i.putExtra(RESULT_KEY_SUBJECT_DETAILS, SubjectDetailsResult.SUBMIT);
                                        getActivity().setResult(Activity.RESULT_OK, i);
                                        getActivity().finish();
                                    }

                                })
                                .build();
                        doneDialog.show();
                        VdsAgent.showDialog((Dialog) doneDialog);
                    } else {
                        // Other failures show a dialog only when the message is non-empty. Its
                        // click goes to finishResult, which finishes only for codes 0 or -1; for
                        // code 1 the dialog closes and the screen stays.
                        if (!eduCommResponse.getResultMessage().equals("")) { //对话框
                            SubmitSubjectCreditDialog fragment = new SubmitSubjectCreditDialog(getContext(), eduCommResponse.getResultMessage(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    finishResult(eduCommResponse);
                                }
                            });
                            fragment.show();
                            VdsAgent.showDialog((Dialog) fragment);
                        }

                    }

                }

            }
        });

        // One runnable is reused for every tick: the parameter is stored, then the same object is
        // posted to the UI thread. Two ticks arriving before it runs show only the later text.
        final UpdateTitleRunnable updateTitleRunnable = new UpdateTitleRunnable();
        // The anonymous subclass overrides timeEnd so that, when remaining time runs out, the
        // paper is force-submitted through the submit delegate.
        mSaveLeftTimeInExamDelegate = new SaveLeftTimeInExamDelegate(getActivity(),
                studentPaperWithPaperPartsRoughEntity.getExamId(), studentPaperWithPaperPartsRoughEntity.getLeftTime(),
                new SimpleObserver<EduCommResponse>() {
                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                        mSubjectDetailsResult = SubjectDetailsResult.TIMEOUT;
                        finishResult(eduCommResponse);
                    }
                },
                new IOnParamChangedListener<String>() {
                    @Override
                    public void onParamChanged(String param) {
                        // Skips title updates after the fragment is dead, because getActivity and
                        // vu would no longer be usable.
                        if (!isDead()) {
                            updateTitleRunnable.setParam(param);
                            getActivity().runOnUiThread(updateTitleRunnable);
                        }
                    }
                }, studentPaperWithPaperPartsRoughEntity.isLimit()) {
            @Override
            public void timeEnd() {
                mSubmitDelegate.forceSubmitPaper();
            }
        };

        // Picking a question in the collection dialog first submits the answer on the current
        // page, then jumps to the picked page.
        mAnswerQuestionsCollectionDialogFragment = new AnswerQuestionsCollectionDialogFragment(studentPaperWithPaperPartsRoughEntity, new AnswerQuestionsCollectionDialog.AnsWerQuestionI() {
            @Override
            public void onItemClick(AnsQuetionsCollectionAdapter.AnsQuestionsBean bean) {
                SubmitQuestion();
                vu.viewpager.setCurrentItem(bean.getVpIndex());
            }
        });
        // Called last, after both delegates and the dialog exist; its return value is not used
        // here.
        mSaveLeftTimeInExamDelegate.isLeftTimeEnd();
    }

    /**
     * Finishes only for result codes 0 or -1 and ignores other codes. For example, a timeout
     * response with code 0 while on page 3 returns RESULT_OK with TIMEOUT and index 3.
     */
    private void finishResult(EduCommResponse eduCommResponse) {
        if (isDead()) return;
        if (eduCommResponse.getResultCode() == 0 || eduCommResponse.getResultCode() == -1) {
            Intent result = new Intent();
            result.putExtra(RESULT_KEY_SUBJECT_DETAILS, mSubjectDetailsResult);
            result.putExtra(RESULT_KEY_CURRENT_INDEX, vpIndex);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    // 监听是否退出,为了判断是否需要保存时间
    private boolean isExitSaveTime = false;

    /**
     * For a paper marked limit, the flag is cleared again and the activity finishes, so onPause
     * still commits the time. Otherwise the flag stays true, which makes onPause skip the commit,
     * and the delegate shows its warning.
     */
    private void exitListener() {
        isExitSaveTime = true;
        if (studentPaperWithPaperPartsRoughEntity.isLimit()) {
            isExitSaveTime = false;
            getActivity().finish();
        } else {
            mSaveLeftTimeInExamDelegate.showWarnAndTimeTip();
        }

    }

    /**
     * Posted to the UI thread by the left-time listener; run assumes vu is still present.
     */
    public class UpdateTitleRunnable implements Runnable {
        private String param;

        public UpdateTitleRunnable() {
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        @Override
        public void run() {
            vu.BannerOnePageImpl.setTitleLable(param);
        }
    }

    /**
     * 上一题的下标
     */
    private int getPreNoSubmitIndexByCurrentVpIndex() {
        // Collects pending positions below vpIndex and returns the last, the nearest one because
        // keys iterate ascending. With pending {1, 4, 6} and vpIndex 5 the result is 4; with
        // vpIndex 1 it is -1.
        final Set<Integer> integers = noSubmitSet.keySet();
        final Iterator<Integer> iterator = integers.iterator();
        List<Integer> indexList = new LinkedList<Integer>();
        while (iterator.hasNext()) {
            final Integer next = iterator.next();
            if (next < vpIndex) {
                indexList.add(next);
            }
        }
        return CollectionUtils.isEmpty(indexList) ? -1 : indexList.get(indexList.size() - 1);
    }

    /**
     * 下一题的下标
     */
    private int getNextNoSubmitIndexByCurrentVpIndex() {
        // Returns the first pending position above vpIndex. With pending {1, 4, 6} and vpIndex 4
        // the result is 6; with vpIndex 6 it is -1.
        final Set<Integer> integers = noSubmitSet.keySet();
        final Iterator<Integer> iterator = integers.iterator();
        List<Integer> indexList = new LinkedList<Integer>();
        while (iterator.hasNext()) {
            final Integer next = iterator.next();
            if (next > vpIndex) {
                indexList.add(next);
            }
        }
        return CollectionUtils.isEmpty(indexList) ? -1 : indexList.get(0);
    }

    // 监听当前第几题,把布局上的内容更新一下
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // vpIndex is updated first because the neighbour lookups below read it.
            vpIndex = position;
            vu.currentTxt.setText((position + 1) + ""); // 设置当前的页数
            vu.zhengzaizuotiTv.setText((position + 1) + "/" + adapter.getCount()); // 给标题设置当前做题的页数
            // In back-subject mode the previous button is off on page 0. Otherwise it takes the
            // isBackPre flag of the previous page's bean; a failed lookup is only printed and
            // leaves the button enabled. The next button is not touched in this mode.
            if (studentPaperWithPaperPartsRoughEntity.isBacksubj()) {
                if (position == 0) {
                    vu.preTxt.setEnabled(false);
                } else {
                    vu.preTxt.setEnabled(true);
                    final List<SubjectDetailsFragmentStatePagerAdapter.MyBean> beans = adapter.getMyBeans();
                    for (SubjectDetailsFragmentStatePagerAdapter.MyBean obj : beans) {
                        try {
                            vu.preTxt.setEnabled(adapter.getMyBeans().get(position - 1).isBackPre());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // In the other mode each button is enabled only while a pending question exists on
                // that side of the current page.
                vu.preTxt.setEnabled(getPreNoSubmitIndexByCurrentVpIndex() != -1);
                vu.nextTxt.setEnabled(getNextNoSubmitIndexByCurrentVpIndex() != -1);
            }

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For limit papers the title gets a fixed label here; otherwise the left-time listener
        // keeps replacing it with the countdown text.
        if (studentPaperWithPaperPartsRoughEntity.isLimit()) {
            vu.BannerOnePageImpl.setTitleLable("不限制作答时间");
        }
        mSaveLeftTimeInExamDelegate.begin();

        vu.BannerOnePageImpl.setOnRippleCompleteListener(backButtonListener);
        vu.BannerOnePageImpl.setOnRippleCompleteListener2(funcButtonListener);

        vu.ctbBtnFunc.setText("交卷");

        // The page listener is added before the adapter is set, so page changes made below reach
        // it.
        vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
        adapter = new SubjectDetailsFragmentStatePagerAdapter(getChildFragmentManager(), studentPaperWithPaperPartsRoughEntity, questionCallBackI);
        vu.viewpager.setAdapter(adapter);

        vu.currentTxt.setOnClickListener(openDialogListener);
        // Disabled by hand, since the pager starts on page 0.
        vu.preTxt.setEnabled(false);
        // Back-subject papers step one page at a time; other papers jump between pending questions
        // only.
        vu.nextTxt.setOnRippleCompleteListener(studentPaperWithPaperPartsRoughEntity.isBacksubj() ? nextQuestionListener : nextListener);
        vu.preTxt.setOnRippleCompleteListener(studentPaperWithPaperPartsRoughEntity.isBacksubj() ? preQuestionListener : prelisener);// 上一题按钮的逻辑

        // Must follow setAdapter, since it reads the adapter's beans and fills the sets used to
        // choose the start page below.
        showNumberSubmited();   // 获得了提交和未提交的集合
        // A write index from 1 to count-1 wins. Otherwise, in non-back mode with vpIndex still 0,
        // the pager moves to the first pending position above 0, or stays on page 0 when every
        // page is pending. With 5 pages and pending {0, 2, 3} it moves to page 2.
        if (writeIndex != 0 && writeIndex < adapter.getCount()) {
            vu.viewpager.setCurrentItem(writeIndex);
        } else {
            if (!studentPaperWithPaperPartsRoughEntity.isBacksubj()) {
                if (getNextNoSubmitIndexByCurrentVpIndex() >= 0) {
                    if (noSubmitSet.size() == adapter.getCount()) {
                        vu.viewpager.setCurrentItem(0);
                    } else {
                        vu.viewpager.setCurrentItem(getNextNoSubmitIndexByCurrentVpIndex());
                    }
                }
            }
        }

    }

    // 显示有多少题已提交，有多少题未提交

    private void showNumberSubmited() {
        // Reset to page 1; onPageSelected overwrites it on later moves.
        vu.zhengzaizuotiTv.setText("1/" + adapter.getCount());

        int ansIndex = 0;
        for (int i = 0; i < adapter.getMyBeans().size(); i++) {
            // A bean state of "2" counts as submitted; any other state puts its subject id in the
            // pending map under its position.
            if (adapter.getMyBeans().get(i).getState().equals("2")) { // 已提交
                ansIndex += 1;
                submitSet.add(adapter.getMyBeans().get(i).getSubjectId());
            } else {
                noSubmitSet.put(i, adapter.getMyBeans().get(i).getSubjectId());
            }
        }
        vu.yidatiTv.setText("" + ansIndex);
        vu.weidatiTv.setText("" + (adapter.getCount() - ansIndex));
    }


    // 让viewpaper中的页面提交当前题目的作答
    private void SubmitQuestion() {
        // Each child fragment that implements SubjectI receives the subject and paper-part ids of
        // the bean at vpIndex. Nothing happens when there are no children.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CollectionUtils.isEmpty(fragments)) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof SubjectI) {
                ((SubjectI) fragment).
                        toDoSubmitQuestion(adapter.getMyBeans().get(vpIndex).getSubjectId(),
                                adapter.getMyBeans().get(vpIndex).getPaperPartId());
            }
        }
    }

    //投放进去的回调
    private QuestionCallBackI questionCallBackI = new QuestionCallBackI() {
        @Override
        public void SubjectDetailsSubmit(final EduCommResponse response, String subjectId, String PaperPartId, final int vpIndex) {
            if (isDead()) return;
            if (response.isSuccess()) {
                // 提交了一道，就要对未提交的集合和已提交的集合操作了
                mAnswerQuestionsCollectionDialogFragment.update(response, subjectId, PaperPartId, vpIndex, "2");
                submitSet.add(subjectId);
                // Removing by position is harmless when repeated, so a duplicate success leaves
                // the counts unchanged.
                noSubmitSet.remove(vpIndex);

                // The submitted count is derived as pages minus pending, e.g. 10 pages with 3
                // pending shows 7 and 3.
                vu.yidatiTv.setText(adapter.getCount() - noSubmitSet.size() + "");
                vu.weidatiTv.setText(noSubmitSet.size() + "");

                // When the submit button has been pressed and this answer cleared the last pending
                // question, the paper is submitted in the normal way once the left-time dialog
                // content is updated.
                if (isSubmitPaper && noSubmitSet.size() == 0) {
                    mSaveLeftTimeInExamDelegate.updateLeftTieDialogContent(new IOnParamChangedListener<Boolean>() {
                        @Override
                        public void onParamChanged(Boolean param) {
                            mSubmitDelegate.standardSubmitPaper();
                        }
                    });
                }
            } else if (response.getResultCode() == -1) {
                final MaterialDialog.ButtonCallback buttonCallback = new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        dialog.dismiss();
                        finishResult(response);
                    }
                };
                if (StringUtils.equals("", response.getResultMessage()))
                    mSubmitDelegate.submitPapered(buttonCallback, "您已经交卷了");
                else
                    mSubmitDelegate.submitPapered(buttonCallback, "您已经交卷了,分数：" + response.getResultMessage());
            }
        }
    };

    // 监听是否提交卷子
    private boolean isSubmitPaper = false;
    /**
     * The banner back button shares exitListener with the hardware back key.
     */
    private BorderRippleViewTextView.OnRippleCompleteListener backButtonListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            exitListener();
        }
    };
    private BorderRippleViewTextView.OnRippleCompleteListener funcButtonListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // The current answer is sent first and the flag is raised so the answer callback can
            // finish the submission. When every question is already counted as submitted the paper
            // goes straight in; otherwise a confirmation dialog offers continuing or
            // force-submitting.
            SubmitQuestion();
            isSubmitPaper = true;
            if (submitSet.size() == adapter.getCount()) {
                mSubmitDelegate.standardSubmitPaper();
            } else {
                mSaveLeftTimeInExamDelegate.showLeftTimeTip(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        mSubmitDelegate.forceSubmitPaper();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }, "你还未完成所有题目,是否确认提交?", "继续答题", "交卷");
            }
        }
    };

    private View.OnClickListener openDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Shows the single collection dialog created in onCreate on the child fragment manager
            // under a fixed tag.
            AnswerQuestionsCollectionDialogFragment fragment = mAnswerQuestionsCollectionDialogFragment;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            VdsAgent.showDialogFragment(fragment, transaction, "SujectDetails", fragment.show(transaction, "SujectDetails"));
        }
    };
    private BorderRippleViewTextView.OnRippleCompleteListener nextQuestionListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // On the last page nothing is submitted or moved; a snackbar offers to submit the
            // whole paper instead.
            if(vpIndex == adapter.getCount() - 1){
                ErrorUtils.SnackbarShowTips("没有下道题了,是否交卷", vu.getView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mSubmitDelegate.standardSubmitPaper();
                    }
                });
                return;
            }
            // The answer is sent before vpIndex changes, so it goes out with the ids of the page
            // being left.
            SubmitQuestion();
            vpIndex += 1;
            vu.viewpager.setCurrentItem(vpIndex);
        }
    };

    private BorderRippleViewTextView.OnRippleCompleteListener preQuestionListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // Page 0 is a no-op: no submission and no move.
            if (vpIndex == 0) {
                return;
            }

            SubmitQuestion();

            vpIndex -= 1;
            vu.viewpager.setCurrentItem(vpIndex);
        }
    };

    /**
     * The answer is submitted even on page 0 or when nothing is pending, before those early
     * returns.
     */
    private BorderRippleViewTextView.OnRippleCompleteListener prelisener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // 先把当前的内容提交上
            SubmitQuestion();

            if (vpIndex == 0) {
                return;
            }
            if (noSubmitSet.size() == 0) {
                return;
            }

            // Jumps to the nearest earlier pending page, then recomputes whether a later pending
            // page exists for the next button.
            if (getPreNoSubmitIndexByCurrentVpIndex() >= 0) {
                vu.viewpager.setCurrentItem(getPreNoSubmitIndexByCurrentVpIndex()); // 切换到上一道
            }
            vu.nextTxt.setEnabled(getNextNoSubmitIndexByCurrentVpIndex() != -1); // 如果下一道也没题目了，就把他也设置为不可点击
        }
    };

    private BorderRippleViewTextView.OnRippleCompleteListener nextListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // 先把当前的内容提交上
            SubmitQuestion();
            // On the last page only the submission happens; otherwise the pager jumps to the
            // nearest later pending page and the previous button is recomputed.
            if (vpIndex == adapter.getCount() - 1) {
                return;
            }
            if (getNextNoSubmitIndexByCurrentVpIndex() >= 0) {
                vu.viewpager.setCurrentItem(getNextNoSubmitIndexByCurrentVpIndex());
            }
            vu.preTxt.setEnabled(getPreNoSubmitIndexByCurrentVpIndex() != -1);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared on every resume, so an earlier exit warning or submit request
        // does not carry over.
        isExitSaveTime = false;
        isSubmitPaper = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remaining time is committed on pause unless exitListener left the flag set for a paper
        // that is not limit.
        if (!isExitSaveTime) {
            mSaveLeftTimeInExamDelegate.SaveLeftTimeInExam.commit();
        }
    }

    @Override
    protected void onDestroyVu() {
        // Both delegates are released before the base class tears down the view; any exception is
        // only printed, so teardown never throws.
        try {
            mSaveLeftTimeInExamDelegate.onDestroy();
            mSubmitDelegate.onDestroy();
            super.onDestroyVu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Class<SubjectDetailsFragmentVu> getVuClass() {
        return SubjectDetailsFragmentVu.class;
    }
}
