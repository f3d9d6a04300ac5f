// Stand-in for the Baidu location SDK's listener (com.baidu.location.BDAbstractLocationListener), a
// vendor SDK that no registry serves.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
