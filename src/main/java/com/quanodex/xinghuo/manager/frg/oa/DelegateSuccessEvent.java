/*
 * Carries no data of its own: its type alone signals a finished hand-over on the OA bus.
 * FlowInstance holds one task's three identifiers, the same ones that DelegateTaskParam's
 * flowInstanceStr sends as JSON objects.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * Sent on the OA bus after tasks were handed to another user, so that the task lists reload.
 */
public class DelegateSuccessEvent {

    /**
     * One handed-over task, as sent to the server in the delegate request.
     */
    public static class FlowInstance {
        /**
         * Set only by the constructor; there are no setters, so a FlowInstance never changes after
         * it is built.
         */
        private String id;
        private String processInstanceId;
        private String flowKey;

        public FlowInstance(String id, String processInstanceId, String flowKey) {
            this.id = id;
            this.processInstanceId = processInstanceId;
            this.flowKey = flowKey;
        }

        public String getId() {
            return id;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public String getFlowKey() {
            return flowKey;
        }
    }
}
