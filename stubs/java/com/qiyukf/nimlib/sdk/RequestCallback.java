// Stand-in for the Qiyu (NetEase) customer-service SDK's request callback
// (com.qiyukf.nimlib.sdk.RequestCallback), a vendor SDK that no registry serves.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
