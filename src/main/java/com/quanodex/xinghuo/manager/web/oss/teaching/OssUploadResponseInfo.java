package com.quanodex.xinghuo.manager.web.oss.teaching;

import android.text.TextUtils;

/**
 * The state of one file of an upload batch: what was asked (data, inSandBox, tag, delete, copied
 * from its OssUploadRequestInfo), the progress so far and, once the server has answered, the URL
 * of the uploaded file. An item counts as uploaded once it has that URL.
 */
public class OssUploadResponseInfo {
    private String mData;
    private boolean mIsInSandBox;
    private Object mTag;
    private boolean mIsDelete;
    private long mCurrentSize;
    private long mTotalSize;
    private String mUrl;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public boolean isInSandBox() {
        return mIsInSandBox;
    }

    public void setInSandBox(boolean inSandBox) {
        mIsInSandBox = inSandBox;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean isDelete() {
        return mIsDelete;
    }

    public void setDelete(boolean delete) {
        mIsDelete = delete;
    }

    public long getCurrentSize() {
        return mCurrentSize;
    }

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isUploadSuccess() {
        return !TextUtils.isEmpty(mUrl);
    }
}
