/*
 * Turns a local photo into JPEG bytes and uploads them through OssUtils.uploadFileToCanteenOss.
 * commitPunchPic decodes, rotates and compresses the image on an IO thread, then on the main
 * thread hands the bytes and a generated object key to the upload, and the caller's callback
 * receives the outcome.
 */
package com.quanodex.canteen.canteennet;

import android.content.Context;
import android.graphics.Bitmap;

import cn.quanodex.xinghuo.course.util.MD5Util;

import com.quanodex.hrms.HrmsUtil;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ImageHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.UserFaceHelper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CanteenUtil {
    public static void commitPunchPic(final Context context, String fileAbs,
                                      final String filePath, final String userId,
                                      final UploadFile2OssCallBack callBack) {
        // subscribeOn runs this map on Schedulers.io, and observeOn delivers onNext and onError on
        // the main thread, so the upload call starts from the main thread.
        Observable.just(fileAbs).map(new Func1<String, byte[]>() {
            @Override
            public byte[] call(String fileAbs) {
                Bitmap mBitmap = null;
                int degree = UserFaceHelper.getImageDegree(fileAbs);
                // The bitmap is loaded resized with 960 by 960 limits, then rotated by the degree
                // read from the file before compression.
                mBitmap = ImageHelper.loadResizeBitmap(fileAbs, 960, 960);
                mBitmap = CommonUtil.rotateBitmap(degree, mBitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A null or recycled bitmap yields an empty byte array, which onNext still passes
                // to the upload; otherwise the image is written as JPEG at quality 80.
                if (null != mBitmap && !mBitmap.isRecycled()) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                }
                return baos.toByteArray();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<byte[]>() {
                    @Override public void onStart() {
                    }

                    @Override public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable excp) {
                        // Errors while preparing the image reach the callback as onFailure with
                        // all-null arguments; a null callback is skipped.
                        if (null != callBack) callBack.onFailure(null, null, null);
                        excp.printStackTrace();
                    }

                    @Override public void onNext(byte[] bytes) {
                        OssUtils.uploadFileToCanteenOss(context,
                                getMyOSSObjectKey(userId, filePath), bytes, callBack);
                    }
                });
    }

    /**
     * The key is filePath, a slash, an MD5Util hash of userId, HrmsUtil.RADOM_SEED and a fresh
     * random UUID, then ".jpg"; the UUID makes each upload's name differ even for the same user
     * and folder.
     */
    private static String getMyOSSObjectKey(String userId, String filePath) {
        return filePath + "/" + MD5Util.encode(
                userId + "_" + HrmsUtil.RADOM_SEED + UUID.randomUUID().toString()) + ".jpg";
    }

}
