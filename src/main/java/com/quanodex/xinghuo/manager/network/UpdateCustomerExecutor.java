/*
 * Posts an UpdateCustomerExecutorParam form to the saveOrUpdateCustomer.do address built by
 * AccessServer and reads the reply as an EduCommResponse. Its Authorization and Token headers are
 * built just as in SaveOrUpdateCustomerExecutor; only the address and parameter type differ.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.reflect.TypeToken;
import com.xiao.framework.utils.Base64Util;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.utils.AccessServer;

import java.lang.reflect.Type;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.jsonclient.StandrFormServiceClientExecutor;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

public class UpdateCustomerExecutor extends StandrFormServiceClientExecutor<UpdateCustomerExecutorParam, EduCommResponse> {
	/**
	 * Keeps the generic response type at runtime for getResultType.
	 */
	public static final TypeToken<EduCommResponse> type = new TypeToken<EduCommResponse>() {
	};

	public UpdateCustomerExecutor(UpdateCustomerExecutorParam param) {
		super(AccessServer.append("saveOrUpdateCustomer.do"), param);
	}

	@Override
	protected Header[] headers() {
		return new Header[] { new Header() {
			@Override
			public String getValue() {
				// Built on every read: the Base64 form of the build-config key behind a Basic
				// prefix.
				return "Basic "+ Base64Util.encode64(XHBuildConfig.SecretKey, 2);
			}
			@Override
			public HeaderElement[] getElements() throws ParseException {
				return new HeaderElement[0];
			}
			@Override
			public String getName() {
				return "Authorization";
			}
		},new Header() {

			@Override
			public String getValue() {
				// Taken from UserService when the header is read, so it follows the current
				// session.
				return UserService.getIns().getToken();
			}
			@Override
			public HeaderElement[] getElements() throws ParseException {
				return new HeaderElement[0];
			}
			@Override
			public String getName() {
				return "Token";
			}
		} };
	}

	@Override
	protected Type getResultType() {
		return type.getType();
	}


}
