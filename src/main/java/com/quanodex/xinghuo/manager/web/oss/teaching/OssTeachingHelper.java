/*
 * Uploads a list of files or JSON strings to object storage one at a time with the OSS Android SDK
 * and reports each item through an OssUploadListener. start builds the client, then upload walks
 * the list by mCurrentIndex. File items are read, and images optionally compressed, into bytes on
 * an RxJava io thread and handed back on the main thread to ossUpload. Each successful put moves
 * on to the next index. mResponseList mirrors mRequestList index for index and collects progress
 * and URLs. The run ends through onAllEnd after the last item or at the first failure, and cancel
 * sets a flag that makes every later callback return early.
 */
package com.quanodex.xinghuo.manager.web.oss.teaching;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.util.MD5Util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.FileTypeUtil;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.framework.utils.UriUtil;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.OSSSTSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calsadex.app.base.BaseApplication;
import calsadex.app.utils.AppInfoUtil;
import calsadex.app.utils.JSONUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OssTeachingHelper {
    private static final String TAG = "OssTeachingHelper";
    /**
     * The upload type selects how upload reads each item and which key suffix and content type
     * ossUpload uses. Only UPLOAD_TYPE_IMAGE_COMPRESS recompresses, and UPLOAD_TYPE_JSON sends the
     * data string's own bytes.
     */
    public final static int UPLOAD_TYPE_IMAGE_COMPRESS = 0;//图片上传，压缩
    public final static int UPLOAD_TYPE_IMAGE_ORIGINAL = 1;//图片上传，原图
    public final static int UPLOAD_TYPE_AUDIO = 2; //音频上传
    public final static int UPLOAD_TYPE_VIDEO = 3; //视频上传
    public final static int UPLOAD_TYPE_JSON = 4; //json上传

    private OssUploadListener mOssUploadListener;
    private OSSClient mOSSClient;
    private OSSSTSConfig mOssConfig;
    private int mUploadType = UPLOAD_TYPE_IMAGE_COMPRESS;

    /**
     * Both lists share indexes. mCurrentIndex points into both and is read by the async callbacks,
     * so neither list should be reordered during a run.
     */
    private ArrayList<OssUploadRequestInfo> mRequestList;
    private ArrayList<OssUploadResponseInfo> mResponseList;

    private int mCurrentIndex;
    private String mObjectKeyPrefix;
    /**
     * Once cancel sets this flag it is never cleared, so every later read or OSS callback returns
     * early.
     */
    private boolean mIsCancel = false;
    private Subscription mCurrentDealSubscriber;
    private OSSAsyncTask mCurrentOSSAsyncTask;
    /**
     * Time of the last forwarded progress event. It is reset to 0 for each item so that the item's
     * first event always passes the 100 ms throttle.
     */
    private long mLastProgressTime;


    /**
     * Builds one response per request, in the same order, copying data, sandbox flag and tag. The
     * request list is kept by reference, so deleteByTag marks the caller's own objects. The key
     * prefix is fixed here from the config file path, "/android_", the app version name,
     * MD5Util.encode of the employee number, and "_".
     */
    public OssTeachingHelper(OSSSTSConfig ossConfig, int uploadType, ArrayList<OssUploadRequestInfo> requestInfos, OssUploadListener ossUploadListener) {
        mOssConfig = ossConfig;
        mUploadType = uploadType;
        mRequestList = requestInfos;
        mOssUploadListener = ossUploadListener;
        mObjectKeyPrefix = mOssConfig.getFile_path() + "/android_" + AppInfoUtil.getVersionName(BaseApplication.getApplication()) + "_" + MD5Util.encode(UserService.getIns().getEmployeeNum()) + "_";

        mResponseList = new ArrayList<>();
        for (OssUploadRequestInfo info : mRequestList) {
            OssUploadResponseInfo r = new OssUploadResponseInfo();
            r.setData(info.getData());
            r.setInSandBox(info.isInSandBox());
            r.setTag(info.getTag());
            mResponseList.add(r);
        }
    }

    /**
     * The client must exist before the first put, because ossUpload uses mOSSClient. upload(0)
     * reads index 0 with no bounds check, so the list needs at least one item.
     */
    public void start() {
        initOss();
        upload(0);
    }

    private void initOss() {
        // Builds a token from the STS fields in mOssConfig each time the SDK asks. The credentials
        // are the ones passed at construction and are not refreshed here.
        OSSFederationCredentialProvider ossCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                KLog.i(TAG, "getFederationToken");
                if (mOssConfig != null) {
                    return new OSSFederationToken(mOssConfig.getAccessKeyId(), mOssConfig.getAccessKeySecret(), mOssConfig.getSecurityToken(), mOssConfig.getExpiration());
                } else {
                    return null;
                }
            }
        };

        // Sets 15 s connection and socket timeouts, at most 5 concurrent requests and up to 2
        // retries on error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        mOSSClient = new OSSClient(BaseApplication.getApplication(), mOssConfig.getEndpoint(), ossCredentialProvider, conf);

    }

    /**
     * 是否是文件
     */
    private boolean isFile() {
        return mUploadType != UPLOAD_TYPE_JSON;
    }


    /**
     * The key is the prefix, then the current milliseconds, then a suffix. The suffix is the
     * data's own one from FileUtil.getSuffix, or else .mp3, .mp4 or .jpg by upload type; JSON keys
     * get none. For example, prefix "p/android_1.0_h_", time 1000 and data "a.png" give
     * "p/android_1.0_h_1000.png".
     */
    private String getObjectKey(String data) {
        String suffix;
        String objectKey = mObjectKeyPrefix + System.currentTimeMillis();
        if (isFile()) {
            suffix = FileUtil.getSuffix(data);
            if (!TextUtils.isEmpty(suffix)) {
                objectKey = objectKey + "." + suffix;
            } else {
                switch (mUploadType) {
                    case UPLOAD_TYPE_AUDIO:
                        objectKey = objectKey + ".mp3";
                        break;
                    case UPLOAD_TYPE_VIDEO:
                        objectKey = objectKey + ".mp4";
                        break;
                    case UPLOAD_TYPE_IMAGE_COMPRESS:
                    case UPLOAD_TYPE_IMAGE_ORIGINAL:
                        objectKey = objectKey + ".jpg";
                        break;
                }
            }
        }

        return objectKey;
    }

    /**
     * Audio and video types come from FileTypeUtil.getMimeTypeForFile, with a fixed fallback when
     * it returns null. Images are probed for JPEG, then PNG, then GIF, and default to image/jpeg.
     */
    private String getContentType(String data) {
        String res;
        switch (mUploadType) {
            case UPLOAD_TYPE_AUDIO:
                res = FileTypeUtil.getMimeTypeForFile(data);
                if (res == null) {
                    res = "audio/midi";
                }
                break;
            case UPLOAD_TYPE_VIDEO:
                res = FileTypeUtil.getMimeTypeForFile(data);
                if (res == null) {
                    res = "video/mpeg";
                }
                break;
            case UPLOAD_TYPE_IMAGE_COMPRESS:
            case UPLOAD_TYPE_IMAGE_ORIGINAL:
                if (FileTypeUtil.isJPG(BaseApplication.getApplication(), data)) {
                    res = "image/jpeg";
                } else if (FileTypeUtil.isPNG(BaseApplication.getApplication(), data)) {
                    res = "image/png";
                } else if (FileTypeUtil.isGif(BaseApplication.getApplication(), data)) {
                    res = "image/gif";
                } else {
                    res = "image/jpeg";
                }
                break;
            case UPLOAD_TYPE_JSON:
                res = "application/json";
                break;
            default:
                res = "application/octet-stream";
                break;
        }
        return res;
    }

    /**
     * Sets mCurrentIndex first, because ossUpload and all callbacks find the current item through
     * it. A deleted item is skipped by recursing to the next index, or by ending the run if it is
     * the last one. For example, with three items and index 2 deleted, finishing index 1 calls
     * upload(2), which goes straight to onAllEnd.
     */
    private void upload(int index) {
        mCurrentIndex = index;
        OssUploadRequestInfo info = mRequestList.get(mCurrentIndex);

        if (info.isDelete()) {
            if (mCurrentIndex >= mRequestList.size() - 1) {
                onAllEnd();
            } else {
                upload(mCurrentIndex + 1);
            }
            return;
        }

        switch (mUploadType) {
            case UPLOAD_TYPE_IMAGE_COMPRESS:
                // GIFs skip the bitmap path and are read as raw bytes even in compress mode.
                file2Bytes(info.getData(), !FileTypeUtil.isGif(BaseApplication.getApplication(), info.getData()));
                break;
            case UPLOAD_TYPE_IMAGE_ORIGINAL:
            case UPLOAD_TYPE_AUDIO:
            case UPLOAD_TYPE_VIDEO:
                file2Bytes(info.getData(), false);
                break;
            case UPLOAD_TYPE_JSON:
                // JSON text goes straight to ossUpload on the calling thread with no Rx step,
                // encoded with the platform default charset.
                ossUpload(info.getData().getBytes());
                break;
        }
    }

    /**
     * Reads the item on an io thread and delivers the bytes on the main thread. The Subscription
     * is kept so that cancel can unsubscribe it. A null result becomes an error, and any error
     * ends the whole run through onAllEnd.
     */
    private void file2Bytes(final String data, final boolean isCompress) {
        KLog.d(TAG, "file2Bytes " + data + "  " + isCompress);
        mCurrentDealSubscriber = Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                try {
                    byte[] bytes = null;

                    boolean isUri = UriUtil.isUri(data);
                    // URI strings that UriUtil reports as valid are decoded through
                    // getBitmapFromUriWithException, and everything else as a file path. Both
                    // calls pass 3000 and 3000 to the decoder.
                    if (isCompress) {
                        Bitmap bitmap;
                        if (isUri && UriUtil.isUriValid(BaseApplication.getApplication(), data)) {
                            bitmap = ImageUtil.getBitmapFromUriWithException(BaseApplication.getApplication(), Uri.parse(data), 3000, 3000);
                        } else {
                            bitmap = ImageUtil.getBitmapFromPathWithException(data, 3000, 3000);
                        }

                        // 1024 * 1024L is 1,048,576, passed as a long to the compressor.
                        bytes = ImageUtil.compressBitmapToBytes(bitmap, 1024 * 1024L);

                        if (bitmap != null) {
                            // Recycled as soon as the bytes exist, since only the bytes are
                            // uploaded. A null bitmap is skipped.
                            bitmap.recycle();
                        }
                    } else {
                        if (isUri && UriUtil.isUriValid(BaseApplication.getApplication(), data)) {
                            bytes = FileUtil.getByteFromUri(BaseApplication.getApplication(), Uri.parse(data));
                        } else {
                            bytes = FileUtil.getByteFromPath(data);
                        }
                    }

                    if (bytes != null) {
                        subscriber.onNext(bytes);
                    } else {
                        subscriber.onError(new Exception("bytes is null"));
                    }
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                    subscriber.onCompleted();
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // If cancel runs between the read and the delivery, the bytes are dropped
                        // and no put starts.
                        if (mIsCancel) {
                            return;
                        }
                        ossUpload(bytes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mIsCancel) {
                            return;
                        }

                        KLog.throwable(TAG, "compressImage failed", throwable, false);

                        // A read failure stops the run. Later items are never attempted, and
                        // onAllEnd sorts every response by isUploadSuccess.
                        onAllEnd();
                    }
                });
    }

    /**
     * Puts one item's bytes under a new key, with its content type and the callback parameters
     * from the config. The completion callback then either advances to the next index or ends the
     * run.
     */
    private void ossUpload(byte[] bytes) {
        KLog.d(TAG, "ossUpload " + bytes.length);
        OssUploadRequestInfo info = mRequestList.get(mCurrentIndex);
        String objectKey = getObjectKey(info.getData());

        PutObjectRequest put = new PutObjectRequest(mOssConfig.getBucketName(), objectKey, bytes);

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(getContentType(info.getData()));
        put.setMetadata(metadata);

        Map<String, String> params = new HashMap<>();
        // These are OSS server-side callback parameters. The service posts the callback body to
        // callbackUrl and returns that server's reply, which onSuccess parses for the URL.
        params.put("callbackUrl", mOssConfig.getCallback());
        params.put("callbackBodyType", mOssConfig.getCallbackBodyType());
        params.put("callbackBody", mOssConfig.getCallbackBody());
        put.setCallbackParam(params);

        if (mOssUploadListener != null) {
            mLastProgressTime = 0;
            // Forwards at most one event per 100 ms. For example, events at 1000, 1050 and 1120 ms
            // forward the first and the third.
            put.setProgressCallback((request, currentSize, totalSize) -> {
                long now = System.currentTimeMillis();
                if (now - mLastProgressTime >= 100) {
                    mLastProgressTime = now;
                    OssUploadResponseInfo res = mResponseList.get(mCurrentIndex);
                    res.setCurrentSize(currentSize);
                    res.setTotalSize(totalSize);
                    mOssUploadListener.onEachProgress(mCurrentIndex, res);
                }
            });
        }

        // The task handle is stored so that cancel can stop a put that is still running.
        mCurrentOSSAsyncTask = mOSSClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (mIsCancel) {
                    return;
                }
                OssUploadResponseInfo res = mResponseList.get(mCurrentIndex);

                // Success needs a "data" field in the callback reply that is non-empty and is not
                // the text null; that value becomes the item's URL. A reply without it ends the
                // run as a failure, even though the put itself succeeded.
                String callback = result.getServerCallbackReturnBody();
                String data = JSONUtils.getString(callback, "data", null);
                if (!TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data)) {
                    res.setUrl(data);
                    if (mOssUploadListener != null) {
                        mOssUploadListener.onEachSuccess(mCurrentIndex, res);
                    }
                    // The next item starts only from here, which keeps the uploads strictly
                    // sequential.
                    if (mCurrentIndex >= mRequestList.size() - 1) {
                        onAllEnd();
                    } else {
                        upload(mCurrentIndex + 1);
                    }
                } else {
                    KLog.e(TAG, "callback parse error " + callback, true);
                    onAllEnd();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (mIsCancel) {
                    return;
                }
                if (clientExcepion != null) {
                    KLog.throwable(TAG, "oss clientException", clientExcepion, false);
                }
                if (serviceException != null) {
                    KLog.throwable(TAG, "oss serviceException", serviceException, true);
                }
                onAllEnd();
            }
        });

    }


    /**
     * Sorts every response by isUploadSuccess, including deleted and never-attempted ones, and
     * reports both lists in one call. Callbacks skip this once cancel has run.
     */
    private void onAllEnd() {

        ArrayList<OssUploadResponseInfo> success = new ArrayList<>();
        ArrayList<OssUploadResponseInfo> failed = new ArrayList<>();
        for (OssUploadResponseInfo r : mResponseList) {
            if (r.isUploadSuccess()) {
                success.add(r);
            } else {
                failed.add(r);
            }
        }
        if (mOssUploadListener != null) {
            mOssUploadListener.onAllEnd(success, failed);
        }

        clear();
    }


    /**
     * Drops only the two handles. The client, the lists and the cancel flag are left as they are.
     */
    private void clear() {
        mCurrentDealSubscriber = null;
        mCurrentOSSAsyncTask = null;
    }

    /**
     * Sets the flag first so that callbacks already queued return early, then stops the read and,
     * if it is still running, the put. A cancelled run gets no onAllEnd.
     */
    public void cancel() {
        mIsCancel = true;
        if (mCurrentDealSubscriber != null) {
            mCurrentDealSubscriber.unsubscribe();
        }

        if (mCurrentOSSAsyncTask != null && !mCurrentOSSAsyncTask.isCompleted() && !mCurrentOSSAsyncTask.isCanceled()) {
            mCurrentOSSAsyncTask.cancel();
        }

        clear();
    }

    /**
     * Marks the first request whose tag equals the given one, and the response at the same index.
     * Returns false for a null tag or when nothing matches. The mark only affects items upload has
     * not reached yet, because upload checks it when it enters an index.
     */
    public boolean deleteByTag(Object tag) {
        if (tag == null) {
            return false;
        }
        int index = -1;
        for (OssUploadRequestInfo r : mRequestList) {
            if (r.getTag() != null && r.getTag().equals(tag)) {
                index = mRequestList.indexOf(r);
                r.setDelete(true);
                break;
            }
        }

        if (index != -1) {
            mResponseList.get(index).setDelete(true);
            return true;
        } else {
            return false;
        }
    }
}
