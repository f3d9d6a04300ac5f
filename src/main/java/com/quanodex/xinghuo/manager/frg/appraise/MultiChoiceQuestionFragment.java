/*
 * Handles a multiple-choice question where each tap toggles an option, and the answer is kept as a
 * comma-separated list of the checked option ids. onNextToFragment seeds both the current answer
 * and a baseline from the first previously submitted answer. isToDoSubmitQuestion reports a change
 * only when the answer is non-blank and differs from that baseline. A result code of -1 on the
 * response, or on the entity when it has no response, calls submitPapered.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.xinghuo.manager.vu.appraise.MultiChoiceQuestionFragmentVu;

import java.util.LinkedList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;

public class MultiChoiceQuestionFragment extends QuestionFragment<MultiChoiceQuestionFragmentVu> {
    private String choiceAnswer = "";

    private String wSubmitChoiceAnswer = "";

    public MultiChoiceQuestionFragment(QuestionCallBackI mQuestionCallBackI) {
        super(mQuestionCallBackI);
    }

    @Override
    protected Class<MultiChoiceQuestionFragmentVu> getVuClass() {
        return MultiChoiceQuestionFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.paperPartName.setText(mPaperPartTip);
        vu.setQuestionContentIndex((getVpIndex() + 1) + "");
        SubjectDetails.loadData();
        vu.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The answer is rebuilt from scratch on every tap, using the check flags held in
                // the adapter's data.
                choiceAnswer = "";
                for (SubjectDetailsEntity.OptionsBean bean : vu.getmSingletonChoiceAdapter().getData()) {
                    // Every option whose id matches the tapped one is flipped, using the tapped
                    // option's state as the source.
                    if (bean.getId().equals(vu.getmSingletonChoiceAdapter().getData().get(position).getId())) {
                        bean.setMultiChecked(!vu.getmSingletonChoiceAdapter().getData().get(position).isMultiChecked());
                    }
                }
                List<String> data = new LinkedList<>();
                for (SubjectDetailsEntity.OptionsBean bean : vu.getmSingletonChoiceAdapter().getData()) {
                    if (bean.isMultiChecked()) {
                        data.add(bean.getId());
                    }
                }
                if (!CollectionUtils.isEmpty(data)) {
                    // Ids are joined in adapter order with a trailing comma, which the substring
                    // then drops: options A, B, C with A and C checked give "A,C". With none
                    // checked, the answer stays empty.
                    for (String s : data) {
                        choiceAnswer += (s + ",");
                    }
                    choiceAnswer = choiceAnswer.substring(0, choiceAnswer.length() - 1);
                }
                // Redraws the list so the toggled check marks show.
                vu.getmSingletonChoiceAdapter().notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onNextToFragment(SubjectDetailsEntity entity) {
        if (null != entity.getwSubject()) {
            wSubmitChoiceAnswer = CollectionUtils.isEmpty(entity.getwSubject().getSubmitAnswers()) ? "" : entity.getwSubject().getSubmitAnswers().get(0);
            // Starting from the baseline means an untouched question is not reported as changed.
            choiceAnswer = wSubmitChoiceAnswer;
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
    public String getSubmitAnswers() {
        return choiceAnswer;
    }


    @Override
    public boolean isToDoSubmitQuestion() {
        // For example, baseline "A,C" with answer "A,C" gives false, and answer "A" gives true.
        return !(StringUtils.isBlank(choiceAnswer) || wSubmitChoiceAnswer.equals(choiceAnswer));
    }
}
