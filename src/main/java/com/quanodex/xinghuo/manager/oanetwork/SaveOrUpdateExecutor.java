/*
 * Builds the save request in the same way as the delegate request. It uses the OA base address
 * plus PATH, a parameter object of sixteen strings, and EduCommResponse as the answer type. The
 * parameter object only holds values: it has no getters, and none of its fields change after
 * construction.
 */
package com.quanodex.xinghuo.manager.oanetwork;

import com.google.gson.reflect.TypeToken;
import com.quanodex.businessenv.XHBuildConfig;

import java.lang.reflect.Type;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.jsonclient.StandrFormServiceClientExecutor;

/**
 * Saves a filled-in form (a new requisition or a draft) as a form post to the old OA's
 * app/saveOrUpdate and reads an EduCommResponse.
 */
public class SaveOrUpdateExecutor extends StandrFormServiceClientExecutor<SaveOrUpdateExecutor.SaveOrUpdateParam, EduCommResponse> {

    public static final String PATH = "app/saveOrUpdate";

    public SaveOrUpdateExecutor(SaveOrUpdateParam param) {
        // PATH follows OaIp directly, with no separator added.
        super(XHBuildConfig.OaIp + PATH, param);
    }

    @Override
    protected Type getResultType() {
        // Captures the answer type at run time for Gson through an anonymous TypeToken subclass.
        return new TypeToken<EduCommResponse>() {
        }.getType();
    }

    /**
     * The form fields, sent under these names.
     */
    public static class SaveOrUpdateParam {
        private String token;
        private String userId;
        private String id;
        private String templateId;
        private String processInstanceId;
        private String flowId;
        private String htmlStr;
        private String priority;
        private String title;
        private String remark;
        private String fileStr;
        /**
         * The JSON list of the chosen next-node handlers, each shaped like JsonParamValue.
         */
        private String nextTaskStr;
        private String filedValueStr;
        private String notifyUserIds;
        private String orgId;
        private String stationId;

        /**
         * The sixteen string arguments set the fields in the same order. Because all of them are
         * strings, a swapped pair still compiles and puts each value under the other's name.
         */
        public SaveOrUpdateParam(String token, String userId, String id, String templateId, String processInstanceId, String flowId, String htmlStr, String priority, String title, String remark, String fileStr, String nextTaskStr, String filedValueStr, String notifyUserIds, String orgId, String stationId) {
            this.token = token;
            this.userId = userId;
            this.id = id;
            this.templateId = templateId;
            this.processInstanceId = processInstanceId;
            this.flowId = flowId;
            this.htmlStr = htmlStr;
            this.priority = priority;
            this.title = title;
            this.remark = remark;
            this.fileStr = fileStr;
            this.nextTaskStr = nextTaskStr;
            this.filedValueStr = filedValueStr;
            this.notifyUserIds = notifyUserIds;
            this.orgId = orgId;
            this.stationId = stationId;
        }
    }
}
