package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;

import com.quanodex.xinghuo.manager.vu.appraise.MultiChoiceQuestionAnswerFragmentVu;

/**
 * Read-only multi-choice view. settingAnswer is handed to the view when the view is created, and
 * the view decides what to show.
 */
public class MultiChoiceQuestionAnswerFragment extends BaseQuestionFragment<MultiChoiceQuestionAnswerFragmentVu> {

    private boolean settingAnswer;

    public MultiChoiceQuestionAnswerFragment(boolean settingAnswer) {
        this.settingAnswer = settingAnswer;
    }

    @Override
    protected Class<MultiChoiceQuestionAnswerFragmentVu> getVuClass() {
        return MultiChoiceQuestionAnswerFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setSettingAnswer(settingAnswer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        vu.setQuestionContentIndex((getVpIndex() + 1) + "");
        SubjectDetails.loadData();
    }

}
