/*
 * Shows one single-choice question in answer-display form, passes a settingAnswer flag to its view
 * and loads the subject once the activity exists. The flag is written to saved state, so a
 * fragment rebuilt through the no-argument constructor keeps its value.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;

import com.quanodex.xinghuo.manager.vu.appraise.SingletonChoiceQuestionAnswerFragmentVu;

public class SingletonChoiceQuestionAnswerFragment extends BaseQuestionFragment<SingletonChoiceQuestionAnswerFragmentVu> {
    /**
     * Bundle key under which the flag is saved and restored.
     */
    private static final String KEY_SETTING_ANSWER = "settingAnswer";
    private boolean settingAnswer;

    public SingletonChoiceQuestionAnswerFragment() {
        super();
    }

    public SingletonChoiceQuestionAnswerFragment(boolean settingAnswer) {
        super();
        this.settingAnswer = settingAnswer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super.onCreate; if the key is absent, the current field value is
            // kept.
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
    protected void onVuCreate() {
        super.onVuCreate();
        // The view gets the flag as soon as it exists, before onActivityCreated loads data.
        vu.setSettingAnswer(settingAnswer);
    }

    @Override
    protected Class<SingletonChoiceQuestionAnswerFragmentVu> getVuClass() {
        return SingletonChoiceQuestionAnswerFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        // The page index is shown one-based, so index 0 displays "1".
        vu.setQuestionContentIndex("" + (getVpIndex() + 1));
        SubjectDetails.loadData();
    }


}
