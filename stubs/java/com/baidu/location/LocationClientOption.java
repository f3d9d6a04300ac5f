// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption), a vendor
// SDK that no registry serves. LocationClient reads the address flag and the scan span.
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;
    /**
     * Neither this nor timeOut is ever read, so the location description and the first-fix timeout
     * of the real SDK have no effect here.
     */
    boolean needLocationDescribe;
    int timeOut;
    int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** Milliseconds between fixes while started; under 1000 means one fix per start or request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
