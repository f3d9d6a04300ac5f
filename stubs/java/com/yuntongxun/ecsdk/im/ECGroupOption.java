// Stand-in for the Yuntongxun IM SDK's group message option (com.yuntongxun.ecsdk.im.ECGroupOption),
// a vendor SDK that no registry serves.
package com.yuntongxun.ecsdk.im;

public class ECGroupOption {

    public enum Rule {
        NORMAL, SILENCE
    }

    private String groupId;
    private Rule rule = Rule.NORMAL;

    public String getGroupId() {
        return groupId;
    }

    public Rule getRule() {
        return rule;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }
}
