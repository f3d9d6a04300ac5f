/*
 * Holds one exclusive-gateway condition record as plain strings: its id, the gateway key it
 * belongs to, a comma-separated group of sequence-flow keys, and the condition, extra-condition
 * and key fields.
 */
package com.quanodex.entity;

public class ExclusiveCondition {

    private String id;
    private String gatewayKey;//对应串型网关id
    //使用逗号隔开的sequenceKey组排他条件
    private String sequenceFlowKey;

    //参与条件的字段
    private String conditions;

    //参与条件的附加字段
    private String conditionsExtra;

    //参与条件的关键字段
    private String firstKey;

    /**
     * The id is stored as given, with no format or uniqueness check here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGatewayKey() {
        return gatewayKey;
    }

    public void setGatewayKey(String gatewayKey) {
        this.gatewayKey = gatewayKey;
    }

    public String getSequenceFlowKey() {
        return sequenceFlowKey;
    }

    /**
     * Stored as given. Splitting the comma-separated keys is left to callers, and nothing checks
     * them against the gateway key.
     */
    public void setSequenceFlowKey(String sequenceFlowKey) {
        this.sequenceFlowKey = sequenceFlowKey;
    }
    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getConditionsExtra() {
        return conditionsExtra;
    }

    public void setConditionsExtra(String conditionsExtra) {
        this.conditionsExtra = conditionsExtra;
    }

    public String getFirstKey() {
        return firstKey;
    }

    public void setFirstKey(String firstKey) {
        this.firstKey = firstKey;
    }
}
