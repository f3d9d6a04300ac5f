package com.quanodex.xinghuo.manager.frg.appraise;

/**
 * 主观题
 */
public interface SubjectI {
    /**
     * 当用户在问答题界面输入完成
     */
    public void toDoSubmitQuestion(String value, String questionAnswer);

}
