/*
 * Lets the user pick one option of a single-choice question and decides whether that pick must be
 * saved. The last answer loaded from the server is kept as a baseline. A save is needed only when
 * the current pick is non-blank and differs from that baseline. When loaded data reports that the
 * answer card was submitted elsewhere, the page shows the dialog that ends the activity.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.vu.appraise.SingletonChoiceQuestionFragmentVu;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;

public class SingletonChoiceQuestionFragment extends QuestionFragment<SingletonChoiceQuestionFragmentVu> {
    /**
     * The option id currently chosen; it starts empty, so nothing is sent until a pick or a load
     * sets it.
     */
    private String choiceAnswer = "";
    /**
     * The answer already stored on the server, kept as the baseline for comparison.
     */
    private String wSubmitChoiceAnswer = "";


    public SingletonChoiceQuestionFragment(QuestionCallBackI mQuestionCallBackI) {
        super(mQuestionCallBackI);
    }


    @Override
    protected Class<SingletonChoiceQuestionFragmentVu> getVuClass() {
        return SingletonChoiceQuestionFragmentVu.class;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        vu.setQuestionContentIndex("" + (getVpIndex() + 1));
        SubjectDetails.loadData();
        vu.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Every option is given the clicked option's id, so the adapter can mark the
                // matching option as selected and clear the rest.
                for (SubjectDetailsEntity.OptionsBean optionsBean : vu.getmSingletonChoiceAdapter().getData()) {
                    optionsBean.setwSubmitAnswers(vu.getmSingletonChoiceAdapter().getData().get(position).getId());
                }
                choiceAnswer = vu.getmSingletonChoiceAdapter().getData().get(position).getId();
                vu.getmSingletonChoiceAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNextToFragment(SubjectDetailsEntity mSubjectDetailsEntity) {
        if (mSubjectDetailsEntity.getwSubject() != null) {
            // Only the first stored answer counts; a null or empty list gives "".
            wSubmitChoiceAnswer = CollectionUtils.isEmpty(mSubjectDetailsEntity.getwSubject().getSubmitAnswers()) ? "" :
                    mSubjectDetailsEntity.getwSubject().getSubmitAnswers().get(0);
            // Loading resets the pick to the stored answer, so a reload discards an unsaved
            // choice.
            choiceAnswer = wSubmitChoiceAnswer;
        }

        //其他方式提交的答案,退出该界面,刷新列表
        EduCommResponse response = mSubjectDetailsEntity.getResponse();
        // The -1 code is read from the nested response when there is one, otherwise from the
        // entity itself.
        if (response != null) {
            if (response.getResultCode() == -1) {//答题卡已经被其他方式提交了
                submitPapered();
            }
        } else {
            if (mSubjectDetailsEntity.getResultCode() == -1) {//答题卡已经被其他方式提交了
                submitPapered();
            }
        }
    }


    @Override
    public boolean isToDoSubmitQuestion() {
        // With "a1" stored, picking "a1" gives false and picking "b2" gives true; an empty pick is
        // never sent.
        return !StringUtils.isBlank(choiceAnswer) && !wSubmitChoiceAnswer.equals(choiceAnswer);
    }

    @Override
    public String getSubmitAnswers() {
        return choiceAnswer;
    }


}
