/*
 * Builds the delegate request. The constructor joins the OA base address with PATH and hands the
 * parameter object to StandrFormServiceClientExecutor, and getResultType tells it to read the
 * answer as an EduCommResponse. DelegateTaskParam holds four values fixed at construction, with
 * getters only.
 */
package com.quanodex.xinghuo.manager.oanetwork;

import com.google.gson.reflect.TypeToken;
import com.quanodex.businessenv.XHBuildConfig;

import java.lang.reflect.Type;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.jsonclient.StandrFormServiceClientExecutor;

/**
 * Hands the ticked tasks (flowInstanceStr) over to another user; posts to the old OA's
 * app/delegateTask and reads an EduCommResponse.
 */
public class DelegateTaskExecutor extends StandrFormServiceClientExecutor<DelegateTaskExecutor.DelegateTaskParam, EduCommResponse> {

    public static final String PATH = "app/delegateTask";

    public DelegateTaskExecutor(DelegateTaskParam param) {
        // PATH is appended directly, with no separator added, so the address is OaIp immediately
        // followed by app/delegateTask.
        super(XHBuildConfig.OaIp + PATH, param);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full answer type at run time for Gson.
        return new TypeToken<EduCommResponse>() {
        }.getType();
    }

    /**
     * Form fields: the caller's token and user id, the tasks as JSON objects
     * (id, processInstanceId, flowKey) and the user who takes them over.
     */
    public static class DelegateTaskParam {
        private String token;
        private String userId;
        private String flowInstanceStr;
        private String targetUserId;

        /**
         * All four arguments are strings, so their order has to match the parameter list; swapped
         * values compile silently.
         */
        public DelegateTaskParam(String token, String userId, String flowInstanceStr, String targetUserId) {
            this.token = token;
            this.userId = userId;
            this.flowInstanceStr = flowInstanceStr;
            this.targetUserId = targetUserId;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getFlowInstanceStr() {
            return flowInstanceStr;
        }

        public String getTargetUserId() {
            return targetUserId;
        }
    }
}
