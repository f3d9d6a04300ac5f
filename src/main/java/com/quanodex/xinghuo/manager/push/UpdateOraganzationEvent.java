/*
 * Event object that carries a list of department infos to listeners; the constructor stores the
 * given reference without copying.
 */
package com.quanodex.xinghuo.manager.push;

import com.quanodex.entity.DeptInfo;

import java.util.List;

import calsadex.app.oldapp.events.Event;

public class UpdateOraganzationEvent extends Event {

    public List<DeptInfo> getDeptInfos() {
        return deptInfos;
    }

    private final List<DeptInfo> deptInfos;

    public UpdateOraganzationEvent(List<DeptInfo> deptInfos) {
        this.deptInfos = deptInfos;
    }
}
