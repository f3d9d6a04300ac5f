// Stand-in for the Aliyun push SDK's service interface (com.alibaba.sdk.android.push.CloudPushService),
// a vendor SDK that no registry serves.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void setLogLevel(int level);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);

    void checkPushChannelStatus(CommonCallback callback);

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
