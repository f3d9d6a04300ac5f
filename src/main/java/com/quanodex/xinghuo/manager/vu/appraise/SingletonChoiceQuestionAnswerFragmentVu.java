/*
 * Shows one single-choice question in review mode. onNext writes the numbered question text, marks
 * each option the learner submitted by matching option ids against the submitted answer list, and
 * hands the options to SingletonChoiceAdapter, whose row view colours chosen and correct options.
 * When settingAnswer is set beforehand, it also writes the submitted letter, the correct letters
 * and the explanation into three text views. Otherwise only the submitted letter is written, into
 * the rightAnswer view. An option's letter is 'A' plus its list index.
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

public class SingletonChoiceQuestionAnswerFragmentVu extends ChoiceQuestionFragmentVu {
    private SingletonChoiceAdapter mSingletonChoiceAdapter;

    /**
     * Chooses the branch taken in onNext. It is false by default and only read there, so
     * setSettingAnswer must be called before the entity arrives.
     */
    private boolean settingAnswer;

    TextView myAnswer; //我的答案
    TextView rightAnswer;//正确答案
    TextView questionAnswerRightReason;//问题答案原因

    /**
     * Adds the three answer text views to those the parent class looks up; super.findView runs
     * first so the inherited views are set as well.
     */
    protected void findView(View itemView) {
        super.findView(itemView);
        rightAnswer = (TextView) itemView.findViewById(R.id.rightAnswer);
        myAnswer = (TextView) itemView.findViewById(R.id.myAnswer);
        questionAnswerRightReason = (TextView) itemView.findViewById(R.id.questionAnswerRightReason);
    }

    @Override
    public void onNext(SubjectDetailsEntity o) {

        // questionContentIndex comes from the parent class; with index 3 the text reads "3. "
        // followed by the question content.
        subjectContent.setText(questionContentIndex+". "+o.getSubject().getContent());
        List<SubjectDetailsEntity.OptionsBean> optionsBeanList = o.getSubject().getOptions();

        // Copies each matching submitted answer onto its option with setwSubmitAnswers, so the row
        // views can compare it with the option id. With no wSubject or an empty answer list, no
        // option is marked.
        if (o.getwSubject() != null && !CollectionUtils.isEmpty(o.getwSubject().getSubmitAnswers())){
            for (SubjectDetailsEntity.OptionsBean bean:optionsBeanList){
                for (String answer:o.getwSubject().getSubmitAnswers()){
                    if (bean.getId().equals(answer)){
                        bean.setwSubmitAnswers(answer);
                    }
                }
            }
        }
        // A new adapter is built for every entity, replacing the previous one.
        mSingletonChoiceAdapter = new SingletonChoiceAdapter(optionsBeanList, getView().getContext());
        listView.setAdapter(mSingletonChoiceAdapter);

        if (settingAnswer){

            String right="";
            // Collects the letters of all options flagged true, in list order; correct options at
            // index 0 and 2 give "AC".
            for (int i=0;i<optionsBeanList.size();i++){
                if (optionsBeanList.get(i).isIsTrue()){
                    right+=Character.toString((char)((int)'A'+i));
                }
                // Every marked option overwrites myAnswer, so when several options are marked, the
                // last one's letter is what stays.
                if (StringUtils.isNotBlank(optionsBeanList.get(i).getwSubmitAnswers())){
                    SpannableString wAnswers= new SpannableString("您的答案："+ Character.toString(((char)((int)'A'+i))));
                    int nlength=wAnswers.length();
                    // The label prefix "您的答案：" is five characters long, so offset 5 starts the
                    // span at the letter; the 1f size leaves that letter's size unchanged.
                    wAnswers.setSpan(new RelativeSizeSpan(1f), 5, nlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TypefaceSpan span = new TypefaceSpan("monospace");
                    wAnswers.setSpan(span, 0, nlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The letter is green when the chosen option is a correct one and red
                    // otherwise; the prefix keeps the view's own colour.
                    ForegroundColorSpan colorSpan= new ForegroundColorSpan(view.getResources().getColor(optionsBeanList.get(i).isIsTrue()?
                            R.color.AnezGreen:R.color.AnezRed));
                    wAnswers.setSpan(colorSpan, 5, nlength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    myAnswer.setText(wAnswers);
                }
            }

            // Falls back to the unanswered text only when the loop above wrote nothing and the
            // view held no text already.
            if (myAnswer.getText().toString().isEmpty()){
                myAnswer.setText("你未作答");
            }

            SpannableString answers= new SpannableString("正确答案："+right);
            int length=answers.length();
            // Same scheme as the submitted-answer label: the five-character prefix keeps its
            // style, and the correct letters from offset 5 onward are coloured green.
            answers.setSpan(new RelativeSizeSpan(1f), 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TypefaceSpan span = new TypefaceSpan("monospace");
            answers.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan= new ForegroundColorSpan(view.getResources().getColor(
                   R.color.AnezGreen));
            answers.setSpan(colorSpan, 5, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightAnswer.setText(answers);


            // The explanation line is only written when the resolution is not blank; otherwise the
            // view keeps whatever it had. Offset 5 again skips the five-character prefix, and the
            // body is drawn at 0.95 size in dark gray.
            if (StringUtils.isNotBlank(o.getSubject().getResolution())){
                SpannableString analysis= new SpannableString("题目解析："+o.getSubject().getResolution());
                int length2=analysis.length();
                analysis.setSpan(new RelativeSizeSpan(0.95f), 5, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TypefaceSpan spansand = new TypefaceSpan("monospace");
                analysis.setSpan(spansand, 0, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2= new ForegroundColorSpan(view.getResources().getColor(R.color.dark_gray));
                analysis.setSpan(colorSpan2, 5, length2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                questionAnswerRightReason.setText(analysis);
            }

        }else{
            // Without settingAnswer only the submitted letter is shown, and it is written into
            // rightAnswer, not myAnswer; myAnswer and the explanation view are left untouched.
            for (int i=0;i<optionsBeanList.size();i++){
                if (StringUtils.isNotBlank(optionsBeanList.get(i).getwSubmitAnswers())){
                    SpannableString wAnswers= new SpannableString("您的答案："+ Character.toString(((char)((int)'A'+i))));
                    int nlength=wAnswers.length();
                    wAnswers.setSpan(new RelativeSizeSpan(1f), 5, nlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TypefaceSpan span = new TypefaceSpan("monospace");
                    wAnswers.setSpan(span, 0, nlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan= new ForegroundColorSpan(view.getResources().getColor(optionsBeanList.get(i).isIsTrue()?R.color.AnezGreen:R.color.AnezRed));
                    wAnswers.setSpan(colorSpan, 5, nlength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rightAnswer.setText(wAnswers);
                }
            }

            if (rightAnswer.getText().toString().isEmpty()){
                rightAnswer.setText("你未作答");
            }


        }





    }

    public void setSettingAnswer(boolean settingAnswer) {
        this.settingAnswer = settingAnswer;
    }

    /**
     * Binds each option through the two-argument setEntity, so each row's letter badge matches
     * that option's position in the list.
     */
    public static class SingletonChoiceAdapter extends BasePresenterStatusAdapter2<
            SubjectDetailsEntity.OptionsBean,
            SingletonChoiceStatusVu> {
        public SingletonChoiceAdapter(List<SubjectDetailsEntity.OptionsBean> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class getVuClass() {
            return SingletonChoiceStatusVu.class;
        }


        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(data.get(position),position);
        }
    }


    /**
     * Row view holding a letter badge and the option text.
     */
    public static class SingletonChoiceStatusVu extends BaseVuStatus<SubjectDetailsEntity.OptionsBean> {

        TextView optionTv;
        TextView indexChat;

        @Override
        public void init(LayoutInflater layoutInflater, ViewGroup viewParent, SubjectDetailsEntity.OptionsBean entity) {
            view = layoutInflater.inflate(R.layout.item_singleon_choice_question_answer_layout, viewParent, false);
            optionTv = (TextView) view.findViewById(R.id.optionTv);
            indexChat = (TextView) view.findViewById(R.id.indexChat);
        }

        /**
         * Colours only the text, with the same submitted-then-correct order as the indexed
         * overload, and sets no letter.
         */
        public void setEntity(SubjectDetailsEntity.OptionsBean entity) {
            optionTv.setText(entity.getContent());
            if (entity.getwSubmitAnswers().equals(entity.getId())){
                optionTv.setTextColor(getView().getResources().getColor(R.color.AnezRed));
            }else{
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
            }

            if (entity.isIsTrue()){
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
            }
        }

        /**
         * Styling is applied in two steps: first submitted versus not, then an isIsTrue override.
         * A correct option therefore always ends green with the right-answer badge, whether or not
         * it was submitted, while a submitted wrong option stays red with the error badge. The
         * badge for index 1 reads "B".
         */
        public void setEntity(SubjectDetailsEntity.OptionsBean entity,int index) {
            indexChat.setText(Character.toString(((char)((int)'A'+index))));
            optionTv.setText(entity.getContent());
            if (entity.getwSubmitAnswers().equals(entity.getId())){
                indexChat.setBackgroundResource(R.drawable.letter_options_error_bg);
                indexChat.setTextColor(indexChat.getResources().getColor(R.color.wffffff));
                optionTv.setTextColor(getView().getResources().getColor(R.color.AnezRed));
            }else{
                indexChat.setBackgroundResource(R.drawable.letter_options_default_bg);
                indexChat.setTextColor(indexChat.getResources().getColor(R.color.dark_gray));
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
            }

            if (entity.isIsTrue()){
                indexChat.setBackgroundResource(R.drawable.letter_options_right_bg);
                indexChat.setTextColor(indexChat.getResources().getColor(R.color.wffffff));
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
            }
        }
    }


    @Override
    public int getResouceId() {
        return R.layout.fragment_singleton_choice_question_answer;
    }
}
