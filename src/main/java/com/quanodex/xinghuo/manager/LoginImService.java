/*
 * A started, unbound service: each start runs SDKCoreHelper.init with the service as its context,
 * then stops only that start id, and START_NOT_STICKY keeps the system from restarting the service
 * after it is killed.
 */
package com.quanodex.xinghuo.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quanodex.ecdemo.ui.SDKCoreHelper;

/**
 * Logs the user's IM account in again (after a chat call found the IM unreachable), then stops.
 */
public class LoginImService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SDKCoreHelper.init(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
