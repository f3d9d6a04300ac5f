/*
 * Row of the version table, one per constant table name. SysConstantProvider reads lastUpdateTime
 * in currentVersion and writes this row in rebuildTable.
 */
package com.quanodex.xinghuo.manager.constants;

import com.j256.ormlite.field.DatabaseField;

/**
 * @description 常量表版本信息实体类
 */

public class SysVersionInfo {
    /**
     * The table name is the id, so createOrUpdate replaces the row for that name instead of adding
     * one.
     */
    @DatabaseField(id = true)
    String tablename;
    @DatabaseField
    long lastUpdateTime = -1;

    public SysVersionInfo() {
    }

    public SysVersionInfo(String tablename, long lastUpdateTime) {
        this.tablename = tablename;
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
