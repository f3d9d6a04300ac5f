/*
 * Holds a list of ExclusiveCondition entries together with an exclusive-gateway flag; the list
 * starts null until it is set.
 */
package com.quanodex.entity;

import java.util.List;

/**
 * 网关类 bean
 */

public class GatewayConditions {
    private List<ExclusiveCondition> conditions;
    private boolean isExclusiveGateway = false;// 默认不是排他网关

    public List<ExclusiveCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<ExclusiveCondition> conditions) {
        this.conditions = conditions;
    }


    public boolean isExclusiveGateway() {
        return isExclusiveGateway;
    }

    public void setExclusiveGateway(boolean exclusiveGateway) {
        isExclusiveGateway = exclusiveGateway;
    }
}
