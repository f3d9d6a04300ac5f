/*
 * Receives the outcome of an Alibaba Cloud OSS put-object upload. onSuccess gets the request and
 * its result, and onFailure gets the request together with a client exception and a service
 * exception.
 */
package com.quanodex.xinghuo.manager.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface UploadFile2OssCallBack {

    void onSuccess(final PutObjectRequest putObjectRequeInfo, final PutObjectResult putObjectResult);

    void onFailure(final PutObjectRequest putObjectRequeInfo, final ClientException clientException, final ServiceException serviceException);
}
