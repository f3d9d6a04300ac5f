/*
 * Queries a network result for server failure, its error response, and whether an app update is
 * needed.
 */
package com.quanodex.xinghuo.manager.network;

import calsadex.app.base.entity.base.EduCommResponse;

public interface IObserver {

	//服务器是否发生错误
	boolean isServerError();

	//获取服务器的响应信息
	EduCommResponse getServerErrorResponse();

	//是否需要更新App
	boolean isNeedAppUpdate();
}
