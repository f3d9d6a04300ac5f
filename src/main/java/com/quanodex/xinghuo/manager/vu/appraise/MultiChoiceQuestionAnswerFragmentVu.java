/*
 * Shows a choice question in review mode, with the user's picks and the correct options marked.
 * onNext marks each option whose id appears in the submitted answers and binds the options to a
 * list adapter. It then builds answer letter strings from option positions (index 0 is A) and
 * writes styled answer lines. setSettingAnswer chooses between the full review (your answer,
 * correct answer, resolution) and a single your-answer line. The nested adapter and row view color
 * each option and its letter by the checked and correct flags.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.adapter.BasePresenterStatusAdapter2;
import calsadex.mvp.vu.BaseVuStatus;

import org.apache.commons.lang3.StringUtils;

public class MultiChoiceQuestionAnswerFragmentVu extends ChoiceQuestionFragmentVu {

    TextView myAnswer;
    TextView rightAnswer;
    TextView questionAnswerRightReason;
    /**
     * Must be set before onNext, since it decides which lines onNext writes.
     */
    private boolean settingAnswer;

    @Override
    protected void findView(View view) {
        super.findView(view);
        rightAnswer = (TextView) view.findViewById(R.id.rightAnswer);
        myAnswer = (TextView) view.findViewById(R.id.myAnswer);
        questionAnswerRightReason = (TextView) view.findViewById(R.id.questionAnswerRightReason);
    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_singleton_choice_question_answer;
    }

    @Override
    public void onNext(SubjectDetailsEntity subjectDetailsEntity) {
        subjectContent.setText(questionContentIndex + ". " + subjectDetailsEntity.getSubject().getContent());
        List<SubjectDetailsEntity.OptionsBean> options = subjectDetailsEntity.getSubject().getOptions();
        // Marking runs only when a submission exists with at least one answer; flags are only ever
        // set, never cleared, so options keep earlier marks if the same entities are passed in
        // again.
        if (subjectDetailsEntity.getwSubject() != null && !CollectionUtils.isEmpty(subjectDetailsEntity.getwSubject().getSubmitAnswers())) {
            for (SubjectDetailsEntity.OptionsBean bean : options) {
                // Each submitted answer is compared with the option id using equals, and any match
                // sets the checked flag.
                List<String> icons = subjectDetailsEntity.getwSubject().getSubmitAnswers();
                for (int index = 0; index < icons.size(); index++) {
                    if (icons.get(index).equals(bean.getId())) {
                        bean.setMultiChecked(true);
                    }
                }
            }
        }
        // A new adapter is built on every onNext and replaces the one the list had before.
        mSingletonChoiceAdapter = new SingletonChoiceAdapter(options, getView().getContext());
        listView.setAdapter(mSingletonChoiceAdapter);

        //正确答案
        String rightAnswer = "";
        // Letters follow list order: with options 0 and 2 correct and only option 0 checked,
        // rightAnswer becomes "AC" and myAnser becomes "A".
        String myAnser = "";
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isIsTrue()) {
                rightAnswer += Character.toString((char) (i + 'A'));
            }
            if (options.get(i).isMultiChecked()) {
                myAnser += Character.toString((char) (i + 'A'));
            }
        }
        // In review mode three lines are written; otherwise only the user's answer is shown, and
        // it goes into the rightAnswer view.
        if (settingAnswer) {//显示我的答案

            SpannableString spannableString = new SpannableString("您的答案：" + myAnser);
            int strLenth = spannableString.length();
            int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            spannableString.setSpan(new RelativeSizeSpan(1.0f), 5, strLenth, flag);

            spannableString.setSpan(new TypefaceSpan("monospace"), 0, strLenth, flag);
            // The answer letters are green only when the two strings are equal, so "A" against
            // "AC" is red; both strings are built by position in the same loop, so equal sets
            // always give equal strings.
            spannableString.setSpan(new ForegroundColorSpan(view.getResources().getColor(rightAnswer.equals(myAnser) ? R.color.AnezGreen : R.color.AnezRed)), 5, strLenth, flag);

            this.myAnswer.setText(spannableString);
            // The field text always carries the five-character prefix, so whether the fallback
            // shows depends on myAnser being empty.
            if (myAnswer.getText().toString().isEmpty() || myAnser.isEmpty()) {
                this.myAnswer.setText("你未作答");
            }


            SpannableString spannableString2 = new SpannableString("正确答案：" + rightAnswer);
            int strLenth2 = spannableString2.length();
            int flag2 = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            spannableString2.setSpan(new RelativeSizeSpan(1.0f), 5, strLenth2, flag2);

            spannableString2.setSpan(new TypefaceSpan("monospace"), 0, strLenth2, flag2);

            // The correct answer letters are always green.
            spannableString2.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.AnezGreen)), 5, strLenth2, flag2);

            this.rightAnswer.setText(spannableString2);

            // The resolution line is written only when it is non-blank; otherwise the view keeps
            // what it had before.
            if (StringUtils.isNotBlank(subjectDetailsEntity.getSubject().getResolution())) {
                SpannableString spannableString3 = new SpannableString("题目解析：" + subjectDetailsEntity.getSubject().getResolution());
                int strLenth3 = spannableString3.length();
                int flag3 = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                // The resolution text is drawn at 0.95 of normal size, slightly smaller than the
                // answer lines.
                spannableString3.setSpan(new RelativeSizeSpan(0.95f), 5, strLenth3, flag3);

                spannableString3.setSpan(new TypefaceSpan("monospace"), 0, strLenth3, flag3);

                spannableString3.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.dark_gray)), 5, strLenth3, flag3);

                questionAnswerRightReason.setText(spannableString3);
            }

        } else {
            SpannableString spannableString = new SpannableString("您的答案：" + myAnser);
            int strLenth = spannableString.length();
            int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            spannableString.setSpan(new RelativeSizeSpan(1.0f), 5, strLenth, flag);

            spannableString.setSpan(new TypefaceSpan("monospace"), 0, strLenth, flag);
            spannableString.setSpan(new ForegroundColorSpan(view.getResources().getColor(rightAnswer.equals(myAnser) ? R.color.AnezGreen : R.color.AnezRed)), 5, strLenth, flag);

            // Here the user's answer goes into the rightAnswer view and is colored the same way as
            // in review mode.
            this.rightAnswer.setText(spannableString);
            if (this.rightAnswer.getText().toString().isEmpty() || myAnser.isEmpty()) {
                this.rightAnswer.setText("你未作答");
            }
        }

    }

    public void setSettingAnswer(boolean settingAnswer) {
        this.settingAnswer = settingAnswer;
    }

    /**
     * Created in onNext; null until the first call.
     */
    private SingletonChoiceAdapter mSingletonChoiceAdapter;

    /**
     * Builds one SingletonChoiceStatusVu per option through the base adapter.
     */
    public static class SingletonChoiceAdapter extends BasePresenterStatusAdapter2<SubjectDetailsEntity.OptionsBean, SingletonChoiceStatusVu> {

        public SingletonChoiceAdapter(List data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class<SingletonChoiceStatusVu> getVuClass() {
            return SingletonChoiceStatusVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            // Uses the two-argument setEntity so each row also gets its position letter.
            vu.setEntity(data.get(position), position);
        }
    }

    public static class SingletonChoiceStatusVu extends BaseVuStatus<SubjectDetailsEntity.OptionsBean> {
        TextView optionTv;
        TextView indexChat;

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, SubjectDetailsEntity.OptionsBean subjectContentEntity) {
            view = inflater.inflate(R.layout.item_singleon_choice_question_answer_layout, container, false);
            optionTv = ((TextView) view.findViewById(R.id.optionTv));
            indexChat = ((TextView) view.findViewById(R.id.indexChat));
        }

        /**
         * This one-argument form colors only the option text and leaves the letter untouched.
         */
        @Override
        public void setEntity(SubjectDetailsEntity.OptionsBean entity) {

            optionTv.setText(entity.getContent());
            // Correct options are green whether checked or not; checked wrong options are red;
            // unchecked wrong ones are gray.
            if (entity.isMultiChecked()) {
                if (entity.isIsTrue()) {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                } else {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.AnezRed));
                }
            } else {
                if (entity.isIsTrue()) {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                } else {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                }
            }
        }

        /**
         * The position becomes the row letter, e.g. 1 gives B. The letter badge gets the right
         * background for correct options, the error background for checked wrong ones and the
         * default background otherwise, with white text except in the default case.
         */
        public void setEntity(SubjectDetailsEntity.OptionsBean entity, int position) {
            indexChat.setText(Character.toString((char) (position + 'A')));
            optionTv.setText(entity.getContent());
            if (entity.isMultiChecked()) {
                if (entity.isIsTrue()) {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                    indexChat.setBackgroundResource(R.drawable.letter_options_right_bg);
                    indexChat.setTextColor(indexChat.getResources().getColor(R.color.wffffff));
                } else {
                    indexChat.setBackgroundResource(R.drawable.letter_options_error_bg);
                    indexChat.setTextColor(indexChat.getResources().getColor(R.color.wffffff));
                    optionTv.setTextColor(getView().getResources().getColor(R.color.AnezRed));
                }
            } else {
                if (entity.isIsTrue()) {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                    indexChat.setBackgroundResource(R.drawable.letter_options_right_bg);
                    indexChat.setTextColor(indexChat.getResources().getColor(R.color.wffffff));
                } else {
                    optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                    indexChat.setBackgroundResource(R.drawable.letter_options_default_bg);
                    indexChat.setTextColor(indexChat.getResources().getColor(R.color.dark_gray));
                }
            }
        }
    }
}
