/*
 * Read-only view of a follow record's five string fields, implemented by FollowRecordEntity.
 */
package com.quanodex.xinghuo.manager.entity;

public interface IFollowRecordEntity {
    public String getTime();
    public String getRemak();
    public String getFollowUser();
    public String getIntention();
    public String getFollowTime();

}
