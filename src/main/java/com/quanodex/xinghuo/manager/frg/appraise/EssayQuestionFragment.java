/*
 * Lets the user type an answer to an essay question and reports whether it needs submitting.
 * onNextToFragment prefills the edit box with the first previously submitted answer and keeps it
 * as a baseline; getSubmitAnswers reads the current text, and isToDoSubmitQuestion compares the
 * two. A result code of -1 on the entity's response, or on the entity itself when it has no
 * response, calls submitPapered.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.appraise.EssayQuestionFragmentVu;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;

public class EssayQuestionFragment extends QuestionFragment<EssayQuestionFragmentVu> {
    private String choiceAnswer = "";

    /**
     * Baseline of the earlier submitted answer; it stays empty when there is no wSubject or its
     * answer list is empty.
     */
    private String wSubmitChoiceAnswer = "";


    public EssayQuestionFragment(QuestionCallBackI mQuestionCallBackI) {
        super(mQuestionCallBackI);
    }

    @Override
    protected Class<EssayQuestionFragmentVu> getVuClass() {
        return EssayQuestionFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        vu.setQuestionContentIndex((getVpIndex() + 1) + "");
        SubjectDetails.loadData();
    }

    @Override
    public void onNextToFragment(SubjectDetailsEntity entity) {
        if (null != entity.getwSubject()) {
            wSubmitChoiceAnswer = CollectionUtils.isEmpty(entity.getwSubject().getSubmitAnswers()) ? "" : entity.getwSubject().getSubmitAnswers().get(0);
            CommonUtil.setEditTextContent((EditText) vu.contentEdt, wSubmitChoiceAnswer);
        }

        EduCommResponse response = entity.getResponse();
        if (response != null) {
            if (response.getResultCode() == -1) {
                submitPapered();
            }
        } else {
            if (entity.getResultCode() == -1) {
                submitPapered();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard when the page pauses; any exception is printed and ignored
            // so pausing goes on.
            imm.hideSoftInputFromWindow(vu.contentEdt.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSubmitAnswers() {
        try {
            // If reading the text throws, the previously cached value is returned instead.
            choiceAnswer = vu.contentEdt.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return choiceAnswer;
    }

    @Override
    public boolean isToDoSubmitQuestion() {
        // True only for non-blank text that differs from the baseline: with baseline "foo", text
        // "foo" or "" gives false, while "bar" gives true.
        return !(StringUtils.isBlank(getSubmitAnswers()) || wSubmitChoiceAnswer.equals(getSubmitAnswers()));
    }

}
