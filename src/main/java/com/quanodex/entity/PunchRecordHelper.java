/*
 * Keeps one process-wide PunchRecordInfo behind a lazily created single instance, so all code that
 * calls getIns() reads and replaces the same shared value.
 */
package com.quanodex.entity;

import com.quanodex.hrms.Entity.PunchRecordInfo;

public class PunchRecordHelper {

    private static PunchRecordHelper instance;

    public static PunchRecordHelper getIns(){

        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance==null){
            synchronized (PunchRecordHelper.class){
                if (instance==null){
                    instance = new PunchRecordHelper();
                }
            }
        }

        return instance;
    }

    private PunchRecordInfo punchRecordInfo;

    public PunchRecordInfo getPunchRecordInfo() {
        return punchRecordInfo;
    }

    /**
     * Replaces the shared value for every holder of getIns(), and passing null clears it.
     */
    public void setPunchRecordInfo(PunchRecordInfo punchRecordInfo) {
        this.punchRecordInfo = punchRecordInfo;
    }
}
