/*
 * Input item for OssTeachingHelper: the data string, which is a file path or URI or, for JSON
 * uploads, the JSON text itself; a sandbox flag; a caller tag; and a deletion mark. The helper
 * copies data, sandbox flag and tag into a matching response at construction, and skips an item
 * whose deletion mark is set when it reaches it.
 */
package com.quanodex.xinghuo.manager.web.oss.teaching;

/**
 * Description:教学oss上传的请求对象
 */
public class OssUploadRequestInfo {
    private String mData;           //文件地址/字符串
    private boolean mIsInSandBox;   //是否应用沙盒
    private Object mTag;            //自定义的tag，可以用来和业务关联起来
    /**
     * Set by OssTeachingHelper.deleteByTag. It only takes effect for items the sequential upload
     * has not reached yet.
     */
    private boolean mIsDelete;      //当前用户数据是否被业务删除了，true为是。

    public OssUploadRequestInfo(String data, boolean isInSandBox, Object tag) {
        mData = data;
        mIsInSandBox = isInSandBox;
        mTag = tag;
    }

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
}
