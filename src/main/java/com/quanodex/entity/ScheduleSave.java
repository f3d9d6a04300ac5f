package com.quanodex.entity;

import java.util.List;

/**
 * 日程保存Ent
 */
public class ScheduleSave {
    /**
     * Unset fields read 0, or null for content, title and shareUserIdList.
     */
    public int type;
    // 开始时间戳
    public long startAt;
    // 内容
    public String content;
    // 标题
    public String title;
    // 结束时间戳
    public long endAt;
    // 提醒Type
    public int alarmType;
    // 是否全天
    public int isAllDay;
    public int id;
    // 共享ID的列表
    public List shareUserIdList;
    // 数据Id
    public int dataId;
}
