/*
 * Holds a Record together with three flags saying which actions on a student's clock-in exception
 * request are allowed. The accessors contain no logic, so the flags default to false and the
 * record to null until they are set.
 */
package com.quanodex.entity;

public class ClockInfo {

//record (object): 学生打卡异常申请记录 ,
//canCreate (boolean): 能否提交打卡异常申请 ,
//canRequest (boolean): 能否发起打卡异常修改请求 ,
//canUpdate (boolean): 能否更新请求 

    private boolean canCreate;
    private boolean canRequest;
    private boolean canUpdate;

    /**
     * Stays null until setRecord is called, so callers need a null check before using it.
     */
    private Record record;

    public boolean isCanCreate() {
        return canCreate;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean isCanRequest() {
        return canRequest;
    }

    public void setCanRequest(boolean canRequest) {
        this.canRequest = canRequest;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }
}
