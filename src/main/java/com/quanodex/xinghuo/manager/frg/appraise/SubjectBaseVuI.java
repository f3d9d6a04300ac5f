/*
 * Contract for filling a question view and its existing answers.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

public interface SubjectBaseVuI {


    /**
     * 填充试题
     */
    void inflateQuestion();

    /**
     * 填充已有答案
     */
    void inflateAnswers();
}
