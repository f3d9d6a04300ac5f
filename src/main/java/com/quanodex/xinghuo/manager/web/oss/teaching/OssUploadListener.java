/*
 * Callback contract for OssTeachingHelper: progress and success for each item, keyed by its list
 * position, then a closing call that splits the responses into succeeded and failed lists.
 */
package com.quanodex.xinghuo.manager.web.oss.teaching;

import java.util.ArrayList;

/**
 * Description:教学上传oss监听，每个文件独立
 */
public interface OssUploadListener {
    void onEachProgress(int pos, OssUploadResponseInfo info);

    void onEachSuccess(int pos, OssUploadResponseInfo info);

    void onAllEnd(ArrayList<OssUploadResponseInfo> success, ArrayList<OssUploadResponseInfo> failed);
}
