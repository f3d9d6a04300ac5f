/*
 * Reuses SubjectDetailsFragmentVu and only swaps in the answer-details layout through getLayoutId.
 */
package com.quanodex.xinghuo.manager.vu.appraise;

import com.quanodex.xinghuo.manager.R;

public class SubjectAnswerDetailsFragmentVu extends SubjectDetailsFragmentVu {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_details_answer;
    }
}
