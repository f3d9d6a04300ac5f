/*
 * Shows a multiple-choice question in answer view and passes a settingAnswer flag from the
 * constructor on to the view. The flag is written to the saved state and read back in onCreate,
 * because a fragment rebuilt through the no-argument constructor starts with false.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;

import com.quanodex.xinghuo.manager.vu.appraise.MultiChoiceQuestionAnswerFragmentVu;

public class MultiChoiceQuestionAnswerFragment extends BaseQuestionFragment<MultiChoiceQuestionAnswerFragmentVu> {

    private static final String KEY_SETTING_ANSWER = "settingAnswer";
    private boolean settingAnswer;

    public MultiChoiceQuestionAnswerFragment() {
    }

    public MultiChoiceQuestionAnswerFragment(boolean settingAnswer) {
        this.settingAnswer = settingAnswer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super.onCreate so the restored value is set before the base class's
            // lifecycle steps run.
            settingAnswer = savedInstanceState.getBoolean(KEY_SETTING_ANSWER, settingAnswer);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SETTING_ANSWER, settingAnswer);
    }

    @Override
    protected Class<MultiChoiceQuestionAnswerFragmentVu> getVuClass() {
        return MultiChoiceQuestionAnswerFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Hands the flag to the view once it exists, so the view decides what the answer layout
        // shows.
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
