// Stand-in for the Aliyun push SDK's factory (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory),
// a vendor SDK that no registry serves. init keeps the configuration; the service is the local
// stand-in (com.alibaba.sdk.android.push.LocalCloudPushService).
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.LocalCloudPushService;

public final class PushServiceFactory {

    private PushServiceFactory() {
    }

    public static void init(PushInitConfig config) {
        if (config == null || config.application == null) {
            throw new IllegalArgumentException("PushInitConfig needs the application");
        }
        LocalCloudPushService.get().init(config.application, config.appKey, config.appSecret);
    }

    public static CloudPushService getCloudPushService() {
        return LocalCloudPushService.get();
    }
}
