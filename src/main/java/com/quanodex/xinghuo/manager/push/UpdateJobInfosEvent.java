/*
 * Event object that hands a list of job infos to its listeners; the constructor stores the list
 * reference as given.
 */
package com.quanodex.xinghuo.manager.push;

import com.quanodex.entity.JobInfo;

import java.util.List;

import calsadex.app.oldapp.events.Event;

public class UpdateJobInfosEvent extends Event {
    private final List<JobInfo> jobInfoList;

    public UpdateJobInfosEvent(List<JobInfo> jobInfoList) {
        this.jobInfoList = jobInfoList;
    }

    public List<JobInfo> getJobInfoList() {
        return jobInfoList;
    }
}
