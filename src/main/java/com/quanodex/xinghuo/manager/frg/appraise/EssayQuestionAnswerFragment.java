/*
 * Shows the explanation and reference answer of one essay question in answer view. A settingAnser
 * flag comes from the constructor and is carried across recreation in the saved state. It decides
 * whether the two texts are filled in or their layouts hidden. onActivityCreated sets the part
 * name and a 1-based question number, then calls SubjectDetails.loadData(); onNextToFragment fills
 * the views from the subject of the entity it receives.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.appraise.EssayQuestionAnswerFragmentVu;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;

public class EssayQuestionAnswerFragment extends BaseQuestionFragment<EssayQuestionAnswerFragmentVu> {


    private static final String KEY_SETTING_ANSER = "settingAnser";

    /**
     * Defaults to false, so a fragment built through the no-argument constructor hides both answer
     * layouts unless saved state restores true.
     */
    private boolean settingAnser;

    public EssayQuestionAnswerFragment() {
    }

    public EssayQuestionAnswerFragment(boolean settingAnser) {
        this.settingAnser = settingAnser;
    }

    @Override
    protected Class<EssayQuestionAnswerFragmentVu> getVuClass() {
        return EssayQuestionAnswerFragmentVu.class;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the value arrives only as a constructor argument, and a fragment rebuilt
        // through the no-argument constructor would otherwise lose it.
        outState.putBoolean(KEY_SETTING_ANSER, settingAnser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super.onActivityCreated so the flag is set before the base class
            // runs; the current field value is the fallback when the key is absent.
            settingAnser = savedInstanceState.getBoolean(KEY_SETTING_ANSER, settingAnser);
        }
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        // getVpIndex is zero-based here, so page 0 is shown as "1".
        vu.setQuestionContentIndex((getVpIndex() + 1) + "");
        SubjectDetails.loadData();
    }

    @Override
    public void onNextToFragment(SubjectDetailsEntity entity) {
        /**
         *  解析
         */
        if (settingAnser) {
            if (!StringUtils.isBlank(entity.getSubject().getResolution())) {
                // The label 题目解析： is five characters long, so offset 5 is where the resolution
                // text starts. For example, resolution "abc" gives length 8, and the gray span
                // covers 5 to 8, leaving the label in the default color, while the monospace span
                // covers all 8.
                SpannableString spannableString = new SpannableString("题目解析：" + entity.getSubject().getResolution());
                int endIndex = spannableString.length();
                spannableString.setSpan(new RelativeSizeSpan(1f), 5, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TypefaceSpan("monospace"), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //加载颜色
                spannableString.setSpan(new ForegroundColorSpan(vu.getView().getResources().getColor(R.color.dark_gray)), 5, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vu.answerReason.setText(spannableString);
            } else {
                vu.answerReason.setText("暂无题目解析");
            }
        }
        /**
         * 参考答案
         */
        if (settingAnser) {
            if (!CollectionUtils.isEmpty(entity.getSubject().getAnswers())) {
                // Only the first entry of the answer list is shown, with the same five-character
                // label offset as the explanation.
                SpannableString spannableString = new SpannableString("参考答案：" + entity.getSubject().getAnswers().get(0));
                int endIndex = spannableString.length();
                spannableString.setSpan(new RelativeSizeSpan(1f), 5, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TypefaceSpan("monospace"), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(vu.getView().getResources().getColor(R.color.dark_gray)), 5, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vu.rightAnswer.setText(spannableString);
            } else {
                vu.rightAnswer.setText("暂无参考答案");
            }
        }
        // With answer setting off, both layouts are hidden, and VdsAgent is told of each
        // visibility change right after it is made.
        if (!settingAnser) {
            vu.rightAnswerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.rightAnswerLayout, View.GONE);
            vu.answerReasonLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.answerReasonLayout, View.GONE);
        }
    }

}
