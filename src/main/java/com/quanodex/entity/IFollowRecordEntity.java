package com.quanodex.entity;

/**
 * Follow-up record fields are exposed as display strings.
 */
public interface IFollowRecordEntity {
	// 跟进人
	public String getFollowUser();

	// 时间
	public String getFollowTime();

	// 意向
	public String getIntention();

	// 备注
	public String getRemak();

	// 跟进方式
	public String getTime();
}
