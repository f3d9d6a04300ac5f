/*
 * Wraps an ECGroup with the join flag read from the group table. The id and name are read from the
 * wrapped group on each call, so the group must not be null.
 */
package com.quanodex.ecdemo.ui.group;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * A chat group as the group list shows it, and whether the user has joined it.
 */
public class DemoGroup {

    private final ECGroup group;
    private final boolean join;

    public DemoGroup(ECGroup group, boolean join) {
        this.group = group;
        this.join = join;
    }

    public String getGroupId() {
        return group.getGroupId();
    }

    public String getName() {
        return group.getName();
    }

    public boolean isJoin() {
        return join;
    }
}
