/*
 * Models a page of process instances: datas holds one DatasBean per instance. Each instance
 * carries its ids (id, processInstanceId, templateId, flow key and version) and its display
 * fields. It also carries its filled form values, pictures, approval history and already finished
 * tasks. A FlowBean names the instance's flow and keeps its chart as one JSON string, and
 * TaskKeyUserName pairs a finished task's key with its handler. All classes are plain holders:
 * setters store the given references and getters return them, so lists may be null and are shared,
 * not copied.
 */
package com.quanodex.entity;

import java.util.List;

/**
 * One page of OA process instances (requisitions, tasks to examine, tasks sent to me).
 */
public class OaTaskEntity {

    /**
     * Null until set, which is not the same as an empty page; callers need to handle both.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One process instance with its form values and its flow.
     */
    public static class DatasBean {
        private String id;
        /**
         * Kept apart from id; neither string is derived from the other here.
         */
        private String processInstanceId;
        private String templateId;
        private String flowKey;
        private String flowVersionId;
        private String title;
        /**
         * type, status and priority are strings, so any test on them is a text comparison, e.g.
         * "1" and "01" are different values.
         */
        private String type;
        private String status;
        private String priority;
        /**
         * Launch time is kept as received text; nothing here parses it or applies a time zone.
         */
        private String launchTime;
        private String remark;
        /**
         * Notify user ids arrive as one string, not a list; any splitting is left to the reader.
         */
        private String notifyUserIds;
        /**
         * Form markup and file data are also held as single strings, alongside the structured
         * formValues and picUrls.
         */
        private String htmlStr;
        private String fileStr;
        /**
         * Primitive booleans, so showApp and selected read false until set.
         */
        private boolean showApp;
        /**
         * A per-item flag that a list can toggle; no other field depends on it.
         */
        private boolean selected;
        private FlowBean flow;
        private List<String> picUrls;
        private List<TemplateFormValueEntity> formValues;
        private List<TemplateSourceCellEntity> historyInfo;
        /**
         * Each entry pairs a task key with the user who handled it; see TaskKeyUserName.
         */
        private List<TaskKeyUserName> finishedTask;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public void setProcessInstanceId(String processInstanceId) {
            this.processInstanceId = processInstanceId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getFlowKey() {
            return flowKey;
        }

        public void setFlowKey(String flowKey) {
            this.flowKey = flowKey;
        }

        public String getFlowVersionId() {
            return flowVersionId;
        }

        public void setFlowVersionId(String flowVersionId) {
            this.flowVersionId = flowVersionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getLaunchTime() {
            return launchTime;
        }

        public void setLaunchTime(String launchTime) {
            this.launchTime = launchTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNotifyUserIds() {
            return notifyUserIds;
        }

        public void setNotifyUserIds(String notifyUserIds) {
            this.notifyUserIds = notifyUserIds;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public void setHtmlStr(String htmlStr) {
            this.htmlStr = htmlStr;
        }

        public String getFileStr() {
            return fileStr;
        }

        public void setFileStr(String fileStr) {
            this.fileStr = fileStr;
        }

        /**
         * Returns false when the reply leaves the flag out.
         */
        public boolean isShowApp() {
            return showApp;
        }

        public void setShowApp(boolean showApp) {
            this.showApp = showApp;
        }

        /**
         * Changing this flag touches no other field, so a list tracking several picks has to scan
         * datas for selected items.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public FlowBean getFlow() {
            return flow;
        }

        public void setFlow(FlowBean flow) {
            this.flow = flow;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public List<TemplateFormValueEntity> getFormValues() {
            return formValues;
        }

        public void setFormValues(List<TemplateFormValueEntity> formValues) {
            this.formValues = formValues;
        }

        /**
         * The flow's nodes with who handled them, shown as the approval history.
         */
        public List<TemplateSourceCellEntity> getHistoryInfo() {
            return historyInfo;
        }

        public void setHistoryInfo(List<TemplateSourceCellEntity> historyInfo) {
            this.historyInfo = historyInfo;
        }

        public List<TaskKeyUserName> getFinishedTask() {
            return finishedTask;
        }

        public void setFinishedTask(List<TaskKeyUserName> finishedTask) {
            this.finishedTask = finishedTask;
        }
    }

    /**
     * The flow of an instance, its name; modelEditorSourceExtra holds the flow chart as JSON.
     */
    public static class FlowBean {
        private String id;
        private String name;
        /**
         * Held as the raw JSON text; nothing in this class parses it.
         */
        private String modelEditorSourceExtra;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModelEditorSourceExtra() {
            return modelEditorSourceExtra;
        }

        public void setModelEditorSourceExtra(String modelEditorSourceExtra) {
            this.modelEditorSourceExtra = modelEditorSourceExtra;
        }
    }

    /**
     * A finished task of the flow: the task key and the user who handled it.
     */
    public static class TaskKeyUserName {
        /**
         * Together with userName this is a flat pair; nothing here ties the key to a FlowBean or
         * to historyInfo.
         */
        private String key;
        private String userName;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
