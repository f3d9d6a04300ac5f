package com.quanodex.xinghuo.manager.frg.appraise;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * 问题回调
 */

public interface QuestionCallBackI {


    /**
     * 提交试题
     *
     * @param submitAnswers 提交的答案
     */
    void SubjectDetailsSubmit(EduCommResponse entity, String submitAnswers, String resolution, int status);

}
