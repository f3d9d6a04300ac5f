/*
 * Extends the essay question screen to show the user's submitted answer under the question. onNext
 * first lets the parent write the numbered question text. It then fills contentEdt with a styled
 * "your answer" line built from the first submitted answer, or with a not-answered notice when
 * there is no submission record.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.CollectionUtils;

public class EssayQuestionAnswerFragmentVu extends EssayQuestionFragmentVu {
    public TextView answerReason;
    public TextView rightAnswer;
    public BorderLinearLayout rightAnswerLayout;
    public BorderLinearLayout answerReasonLayout;

    @Override
    protected void findView(View view) {
        super.findView(view);
        answerReason = (TextView) view.findViewById(R.id.answerReason);
        rightAnswer = (TextView) view.findViewById(R.id.rightAnswer);
        answerReasonLayout = (BorderLinearLayout) view.findViewById(R.id.answerReasonLayout);
        rightAnswerLayout = (BorderLinearLayout) view.findViewById(R.id.rightAnswerLayout);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_essay_question_answer;
    }

    @Override
    public void onNext(SubjectDetailsEntity subjectDetailsEntity) {
        super.onNext(subjectDetailsEntity);
        if (subjectDetailsEntity.getwSubject() != null) {
            // Only the first submitted answer is used; an empty or missing list yields "", so the
            // line then shows just its prefix.
            String myAnswer = CollectionUtils.isEmpty(subjectDetailsEntity.getwSubject().getSubmitAnswers()) ? "" : subjectDetailsEntity.getwSubject().getSubmitAnswers().get(0);
            SpannableString spannableString = new SpannableString("您的答案：" + myAnswer);
            int strLenth = spannableString.length();
            int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            // The prefix is five characters long, so spans starting at 5 cover only the answer:
            // answer "abc" gives length 8 and spans 5..8. A 1.0 scale leaves the size unchanged.
            spannableString.setSpan(new RelativeSizeSpan(1.0f), 5, strLenth, flag);

            // The monospace face covers the whole line, prefix included.
            spannableString.setSpan(new TypefaceSpan("monospace"), 0, strLenth, flag);

            spannableString.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.dark_gray)), 5, strLenth, flag);
            contentEdt.setText(spannableString);
        } else {
            contentEdt.setText("你未做答");
        }
    }
}
