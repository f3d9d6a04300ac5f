package com.quanodex.xinghuo.manager.frg.msg;

/**
 * 更改消息标已读和全部已读
 */

public interface ReadStateListenser {
    /**
     * 更改消息已读和全部已读
     *
     * @param hasNews  是否有新消息
     * @param isdelect 是否展示批量删除
     * @param isEdite  所有消息是否已读
     */
    void updateReadButtonState(boolean hasNews, boolean isdelect, boolean isEdite);
}
