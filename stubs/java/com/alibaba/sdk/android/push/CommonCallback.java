// Stand-in for the Aliyun push SDK's result callback (com.alibaba.sdk.android.push.CommonCallback),
// a vendor SDK that no registry serves.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
