/*
 * Shows one single-choice question for answering. onNext writes the numbered question text, marks
 * options whose id is in the submitted answer list, and builds a SingletonChoiceAdapter over the
 * options. Each row shows the option letter and text: green with a selected icon when the option
 * was submitted, and dark gray with an unselected icon otherwise. getmSingletonChoiceAdapter gives
 * callers the adapter from the latest onNext.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.adapter.BasePresenterStatusAdapter2;
import calsadex.mvp.vu.BaseVuStatus;

public class SingletonChoiceQuestionFragmentVu extends ChoiceQuestionFragmentVu {
    private SingletonChoiceAdapter mSingletonChoiceAdapter;

    /**
     * Returns null until onNext has run once, and a new adapter after each later call.
     */
    public SingletonChoiceAdapter getmSingletonChoiceAdapter() {
        return mSingletonChoiceAdapter;
    }

    @Override
    public void onNext(SubjectDetailsEntity o) {

        subjectContent.setText(questionContentIndex+". "+o.getSubject().getContent());

        List<SubjectDetailsEntity.OptionsBean> optionsBeanList = o.getSubject().getOptions();
        // Stores the matching submitted answer on each option so the rows can compare it with the
        // option id. Nothing is marked when wSubject is null or has no answers.
        if (o.getwSubject() != null && !CollectionUtils.isEmpty(o.getwSubject().getSubmitAnswers())){
            for (SubjectDetailsEntity.OptionsBean bean:optionsBeanList){
                for (String answer:o.getwSubject().getSubmitAnswers()){
                    if (bean.getId().equals(answer)){
                        bean.setwSubmitAnswers(answer);
                    }
                }
            }
        }
        // Replaces any earlier adapter, so options marked for a previous entity are no longer
        // shown.
        mSingletonChoiceAdapter = new SingletonChoiceAdapter(optionsBeanList, getView().getContext());
        listView.setAdapter(mSingletonChoiceAdapter);
    }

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


        /**
         * Uses the position overload so the row text is prefixed with the option's letter.
         */
        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(data.get(position),position);
        }
    }


    public static class SingletonChoiceStatusVu extends BaseVuStatus<SubjectDetailsEntity.OptionsBean> {

        ImageView selectFlagIv;
        TextView optionTv;

        @Override
        public void init(LayoutInflater layoutInflater, ViewGroup viewParent, SubjectDetailsEntity.OptionsBean entity) {
            view = layoutInflater.inflate(R.layout.item_singleon_choice_question_layout, viewParent, false);
            selectFlagIv = (ImageView) view.findViewById(R.id.selectFlagIv);
            optionTv = (TextView) view.findViewById(R.id.optionTv);
        }

        /**
         * Same selected and unselected styling as the overload below, but without the letter
         * prefix.
         */
        public void setEntity(SubjectDetailsEntity.OptionsBean entity) {
            optionTv.setText(entity.getContent());
            if (entity.getwSubmitAnswers().equals(entity.getId())){
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                selectFlagIv.setImageResource(R.drawable.yixuanzhe);
            }else{
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                selectFlagIv.setImageResource(R.drawable.weixuanzhe);
            }
        }
        public void setEntity(SubjectDetailsEntity.OptionsBean entity,int position) {
            // Builds the label from the position: position 2 with content "x" reads "C.x".
            optionTv.setText(Character.toString(((char)((int)'A'+position)))+"."+entity.getContent());
            if (entity.getwSubmitAnswers().equals(entity.getId())){
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                selectFlagIv.setImageResource(R.drawable.yixuanzhe);
            }else{
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                selectFlagIv.setImageResource(R.drawable.weixuanzhe);
            }
        }
    }





}
