/*
 * Decodes, straightens and scales a local photo to JPEG bytes on an IO thread, then hands the
 * bytes to OssUtils.uploadFileToBossH5 on the main thread. An error during decoding reaches the
 * callback as a failure.
 */
package com.quanodex.doubletech;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ImageHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.UserFaceHelper;

import java.io.ByteArrayOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Uploads a photo taken for an H5 page to the bucket that the page's OSS config names, under
 * filePath/fileName: turned upright, scaled to at most 960x960 and saved as JPEG off the main
 * thread, uploaded from the main thread.
 */
public class CommonOssCommiteUtil {

    /**
     * The object key is filePath + "/" + fileName, so filePath should not end in a slash. The
     * callback may be null, which OssUtils also receives.
     */
    public static void commitPunchPic(final Context context, String fileAbs, final String filePath,
                                      final String fileName, final OSSSTSConfig config,
                                      final UploadFile2OssCallBack callBack) {
        Observable.just(fileAbs).map(new Func1<String, byte[]>() {
            @Override
            public byte[] call(String fileAbs) {
                // The rotation is read from the original file, then applied to the already scaled
                // bitmap, so the rotate works on at most 960x960 pixels.
                int degree = UserFaceHelper.getImageDegree(fileAbs);
                Bitmap bitmap = ImageHelper.loadResizeBitmap(fileAbs, 960, 960);
                bitmap = CommonUtil.rotateBitmap(degree, bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null or recycled bitmap leaves the stream empty, so onNext still uploads, with
                // zero bytes, rather than reporting a failure.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                }
                return baos.toByteArray();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A decode error gives the callback onFailure with all three arguments
                        // null; with no callback only the stack trace is printed.
                        e.printStackTrace();
                        if (null != callBack) {
                            callBack.onFailure(null, null, null);
                        }
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        OssUtils.uploadFileToBossH5(context, filePath + "/" + fileName, bytes, config, callBack);
                    }
                });
    }
}
