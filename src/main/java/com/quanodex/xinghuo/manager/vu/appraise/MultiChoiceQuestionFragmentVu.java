/*
 * Shows a choice question for answering, with each option marked as checked or unchecked. onNext
 * writes the numbered question text, sets the checked flag on every option whose id matches a
 * submitted answer, and binds the options to a new adapter. getmSingletonChoiceAdapter exposes
 * that adapter so callers can reach the bound options. The nested row view shows each option with
 * its position letter and a selection icon.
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

public class MultiChoiceQuestionFragmentVu extends ChoiceQuestionFragmentVu {

    /**
     * Returns the adapter built by the latest onNext, or null if onNext has not run yet.
     */
    public SingletonChoiceAdapter getmSingletonChoiceAdapter() {
        return mSingletonChoiceAdapter;
    }

    @Override
    public void onNext(SubjectDetailsEntity subjectDetailsEntity) {
        subjectContent.setText(questionContentIndex + ". " + subjectDetailsEntity.getSubject().getContent());
        List<SubjectDetailsEntity.OptionsBean> options = subjectDetailsEntity.getSubject().getOptions();
        // Skipped when there is no submission or it has no answers, so options keep whatever flag
        // they already had.
        if (subjectDetailsEntity.getwSubject() != null && !CollectionUtils.isEmpty(subjectDetailsEntity.getwSubject().getSubmitAnswers())) {
            for (SubjectDetailsEntity.OptionsBean bean : options) {
                List<String> icons = subjectDetailsEntity.getwSubject().getSubmitAnswers();
                for (int index = 0; index < icons.size(); index++) {
                    if (icons.get(index).equals(bean.getId())) {
                        // Flags are only set here, never cleared.
                        bean.setMultiChecked(true);
                    }
                }
            }
        }
        // Replaces any adapter built by an earlier onNext.
        mSingletonChoiceAdapter = new SingletonChoiceAdapter(options, getView().getContext());
        listView.setAdapter(mSingletonChoiceAdapter);
    }

    private SingletonChoiceAdapter mSingletonChoiceAdapter;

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
            // The two-argument setEntity adds the position letter to each row.
            vu.setEntity(data.get(position), position);
        }
    }

    public static class SingletonChoiceStatusVu extends BaseVuStatus<SubjectDetailsEntity.OptionsBean> {
        TextView optionTv;
        ImageView selectFlagIv;

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, SubjectDetailsEntity.OptionsBean subjectContentEntity) {
            view = inflater.inflate(R.layout.item_singleon_choice_question_layout, container, false);
            selectFlagIv = ((ImageView) (view.findViewById(R.id.selectFlagIv)));
            optionTv = ((TextView) view.findViewById(R.id.optionTv));
        }

        /**
         * This one-argument form shows the option content without a letter.
         */
        @Override
        public void setEntity(SubjectDetailsEntity.OptionsBean entity) {
            optionTv.setText(entity.getContent());
            if (entity.isMultiChecked()) {
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                selectFlagIv.setImageResource(R.drawable.yixuanzhe);
            } else {
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                selectFlagIv.setImageResource(R.drawable.weixuanzhe);
            }
        }

        public void setEntity(SubjectDetailsEntity.OptionsBean entity, int position) {
            // Position 0 gives "A.", so the third option reads "C.content".
            optionTv.setText(Character.toString((char) (position + 'A')) + "." + entity.getContent());
            // Checked options get green text and the yixuanzhe icon; the others get gray text and
            // the weixuanzhe icon.
            if (entity.isMultiChecked()) {
                optionTv.setTextColor(getView().getResources().getColor(R.color.grean));
                selectFlagIv.setImageResource(R.drawable.yixuanzhe);
            } else {
                optionTv.setTextColor(getView().getResources().getColor(R.color.dark_gray));
                selectFlagIv.setImageResource(R.drawable.weixuanzhe);
            }
        }
    }
}
