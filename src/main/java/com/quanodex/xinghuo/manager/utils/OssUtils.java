/*
 * Uploads byte arrays or local files to Alibaba Cloud OSS with temporary STS credentials, and
 * builds image-resize URLs. Each upload subscribes to a caller-supplied observable for an
 * OSSSTSConfig on an IO thread. It caches that config and a federation token in static maps keyed
 * by an upload-type string, then creates an OSSClient for that type and puts the object
 * asynchronously. The client's credential provider re-subscribes to the same observable whenever
 * the SDK asks for a token, so each refresh overwrites the same map entries. Results reach the
 * caller's callback on the Android main thread.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.xiao.framework.log.KLog;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.hrms.net.HRMSApiImpl;
import com.quanodex.xinghuo.manager.network.ManagerApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OssUtils {
    private static final String TAG = "OssUtils";


    /**
     * Upload-type keys: each call stores its config, token and client in the shared maps under one
     * of these strings, and OSS_CANTEEN also skips the non-200 status log during token refresh.
     */
    public static final String OSS_BOSS = "OSS_BOSS";
    public static final String OSS_BOSS_H5 = "OSS_BOSS_H5";
    public static final String OSS_TEACHING_H5 = "OSS_TEACHING_H5";
    public static final String OSS_HRMS = "OSS_HRMS";
    public static final String OSS_CANTEEN = "OSS_CANTEEN";

    //boss
    public enum BossUploadType {
        /**
         * Each constant pairs a code string, returned by getValue, with a Chinese display label
         * returned by getName.
         */
        ONEONONE("ONEONONE", "一对一"),
        TWOTEACHER("TWOTEACHER", "双师"),
        OTM("OTM", "一对多"),
        MINICLASS("MINICLASS", "小班"),
        OTHER("OTHER", "其他");

        private String value;
        private String name;

        BossUploadType(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    //根据userID和filename生成的callbackParam的map
    public static HashMap<String, String> createOSSParamMap(final String userId, final String fileName, final String upLoadType, final String uploadId) {
        // The map is an anonymous HashMap subclass filled in its initializer; the "x:" prefix
        // marks the keys as OSS custom callback variables, and null arguments are stored as null
        // values.
        return new HashMap<String, String>() {
            {
                put("x:userid", userId);
                put("x:filename", fileName);
                put("x:uploadtype", upLoadType);
                put("x:uploadid", uploadId);
            }
        };
    }

    /**
     * All three maps are static and shared by every upload; each new upload or token refresh of a
     * type overwrites that type's entries, so later uploads of one type use the latest config and
     * client.
     */
    public static Map<String, OSSFederationToken> tokens = new HashMap<>();//与constomerConfigs一一对应
    public static Map<String, OSSClient> ossClients = new HashMap<>();
    public static Map<String, OSSSTSConfig> constomerConfigs = new HashMap<>();

    /**
     * 调用存储oss回调需要的参数
     *
     * @param objcetKey             upload的key
     * @param data                  上传的数据  byte[]/string
     * @param costumeParamMap       回调的参数所对应的map
     * @param endpoint              bucket对应的地址
     * @param getAppSTSkey          获取sts需要的Token
     * @param callBack              返回的调用
     */
    public static void uploadFileToOss(final Context context, final String objcetKey, final HashMap<String, String> costumeParamMap,
                                       final Object data, final String endpoint,
                                       final Observable<OSSSTSConfig> getAppSTSkey, final String Type, final String bucketName, final UploadFile2OssCallBack callBack) {

        // The STS fetch runs on an IO thread, while all observer callbacks, including the upload
        // start in onNext, are delivered on the main thread.
        getAppSTSkey.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<OSSSTSConfig>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.throwable(TAG, "OssUtils failed getAppSTSkey onError isTokenExection:" + isTokenExection(), e, false);
                        // When isTokenExection() reports true the failure is only logged and the
                        // caller's callback is not invoked.
                        if (isTokenExection()) {
                            return;
                        }
                        if (callBack == null) {
                            return;
                        }
                        // An empty observable completes at once and observeOn moves that
                        // completion to the main thread, so onFailure runs there with all three
                        // arguments null because no upload request exists yet.
                        Observable.empty()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        callBack.onFailure(null, null, null);
                                    }
                                })
                                .subscribe();
                    }

                    @Override
                    public void onNext(OSSSTSConfig ossstsConfig) {
                        // The config is cached before the client is built because the client's
                        // endpoint and the bucket passed to doOssUpload are both read back from
                        // constomerConfigs.
                        constomerConfigs.put(Type, ossstsConfig);
                        tokens.put(Type, new OSSFederationToken(ossstsConfig.getAccessKeyId(),
                                ossstsConfig.getAccessKeySecret(), ossstsConfig.getSecurityToken(), ossstsConfig.getExpiration()));
                        KLog.i(TAG, "OssUtils oss_token_first_get_ok");
                        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                            @Override
                            public OSSFederationToken getFederationToken() {

                                // The SDK calls this provider when it needs credentials; the
                                // re-subscription has no scheduler changes, so if the observable
                                // emits synchronously the map holds the fresh token before the
                                // return below, otherwise the previously cached token is returned.
                                // For the H5 uploads the observable is Observable.just, which
                                // re-emits the same config.
                                getAppSTSkey.subscribe(new ObserverImpl<OSSSTSConfig>() {
                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        KLog.throwable(TAG, "OssUtils failed getFederationToken onError isTokenExection:" + isTokenExection(), e, false);
                                        if (isTokenExection()) {
                                            return;
                                        }

                                        if (callBack == null) {
                                            return;
                                        }
                                        Observable.empty()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnCompleted(new Action0() {
                                                    @Override
                                                    public void call() {
                                                        callBack.onFailure(null, null, null);
                                                    }
                                                })
                                                .subscribe();
                                    }

                                    @Override
                                    public void onNext(OSSSTSConfig ossstsConfig) {
                                        // A status other than "200" is only logged; the config and
                                        // token are still stored, and canteen configs are not even
                                        // logged.
                                        if (!Type.equals(OSS_CANTEEN) && !"200".equals(ossstsConfig.getStatus())) {
                                            KLog.i(TAG, "OssUtils onNext not 200 " + ossstsConfig.toString());
                                        }
                                        constomerConfigs.put(Type, ossstsConfig);
                                        tokens.put(Type, new OSSFederationToken(ossstsConfig.getAccessKeyId(),
                                                ossstsConfig.getAccessKeySecret(), ossstsConfig.getSecurityToken(), ossstsConfig.getExpiration()));
                                        KLog.i(TAG, "OssUtils oss_update_sts_token_ok");
                                    }

                                    @Override
                                    public void onReLoginCallback() {
                                        KLog.i(TAG, "OssUtils onReLoginCallback");
                                        // Re-subscribes this same observer, so a successful retry
                                        // lands in onNext above and refreshes the cached token.
                                        getAppSTSkey.subscribe(this);
                                    }
                                });
                                // 从STS服务获取临时访问凭证后，返回给客户端
                                KLog.i(TAG, "OssUtils OSSFederationToken present:" + (tokens.get(Type) != null));
                                return tokens.get(Type);
                            }
                        };

                        // Each upload builds a fresh client with 20-second connect and socket
                        // timeouts, at most 5 concurrent requests and one retry, and replaces any
                        // earlier client for this type.
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(20 * 1000); // 连接超时
                        conf.setSocketTimeout(20 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(1); // 失败后最大重试次数
                        ossClients.put(Type, new OSSClient(context, constomerConfigs.get(Type).getEndpoint(), credentialProvider, conf));

                        // doOssUpload takes the client from ossClients, so the client must be
                        // stored first.
                        doOssUpload(constomerConfigs.get(Type).getBucketName(), Type, data, objcetKey, costumeParamMap, callBack);
                    }

                    @Override
                    public void onReLoginCallback() {
                        KLog.i(TAG, "OssUtils onReLoginCallback");
                        // Retries the STS fetch with the same observer and schedulers, so success
                        // resumes in onNext and starts the upload.
                        getAppSTSkey.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                    }
                });
    }

    private static void doOssUpload(String bucketName, final String Type,
                                    Object data, String objcetKey, final HashMap<String, String> costumeParamMap, final UploadFile2OssCallBack callBack) {
        // The cached config's bucket overrides the bucketName argument whenever a config exists
        // for this type.
        if (constomerConfigs.get(Type) != null) {
            bucketName = constomerConfigs.get(Type).getBucketName();
        }
        PutObjectRequest request = null;
        // A String is handed to the OSS SDK as a local file path, as uploadFileToTeachingH5 does;
        // any other data must be a byte array or the cast throws ClassCastException.
        if (data instanceof String) {
            request = new PutObjectRequest(bucketName, objcetKey, (String) data);
        } else {
            request = new PutObjectRequest(bucketName, objcetKey, (byte[]) data);
        }

        //callBarckParams，oss服务器回调时的参数
        request.setCallbackParam(new HashMap<String, String>() {{
            // callbackUrl is only set when the config supplies one; the body type defaults to
            // application/json and the body defaults to the template built from the custom
            // variables.
            OSSSTSConfig config = constomerConfigs.get(Type);
            if (config != null && !StringUtil.isEmpty(config.getCallback())) {
                put("callbackUrl", config.getCallback());
            }
            if (config != null && !StringUtil.isEmpty(config.getCallbackBodyType())) {
                put("callbackBodyType", config.getCallbackBodyType());
            } else {
                put("callbackBodyType", "application/json");
            }
            if (config != null && !StringUtil.isEmpty(config.getCallbackBody())) {
                put("callbackBody", config.getCallbackBody());
            } else {
                put("callbackBody", getJsonStrFromMap(costumeParamMap));
            }
        }});
        //callBackVars，回调参数-params
        if (costumeParamMap != null) {
            // These values fill the ${x:...} placeholders named in the callback body.
            request.setCallbackVars(costumeParamMap);
        }

        //上传oss操作
        ossClients.get(Type).asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // Only the ETag and request id are logged; the caller receives the full request
                // and result unchanged.
                KLog.d(TAG, "OssUtils onSuccess" + " ETag:" + result.getETag() + " RequestId:" + result.getRequestId());

                if (callBack == null) {
                    return;
                }

                //上传成功回调
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                callBack.onSuccess(request, result);
                            }
                        })
                        .subscribe();
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    KLog.throwable(TAG, "oss onFailure", clientExcepion, false);
                }
                // Either exception may be null; each non-null one is logged, and the callback
                // receives both as they are.
                if (serviceException != null) {
                    // 服务异常
                    KLog.e(TAG, "OssUtils" + " ErrorCode:" + serviceException.getErrorCode() + " RequestId:" + serviceException.getRequestId()
                            + " HostId:" + serviceException.getHostId() + " RawMessage:" + serviceException.getRawMessage(), false);
                }

                if (callBack == null) {
                    return;
                }
                //失败回调
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                callBack.onFailure(request, clientExcepion, serviceException);
                            }
                        })
                        .subscribe();
            }
        });
    }

    private static String getJsonStrFromMap(HashMap<String, String> costumeParamMap) {
        // Builds an OSS callback body template whose ${...} placeholders the OSS server fills:
        // object, size and mimeType always, then one entry per custom key. A map holding only
        // x:userid yields
        // {"object":${object},"size":${size},"mimeType":${mimeType},"x:userid":${x:userid},}, and
        // a null map yields only the three system fields.
        String strJson = "{" +
                "\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},";
        if (costumeParamMap != null) {
            for (Map.Entry<String, String> entry : costumeParamMap.entrySet()) {
                strJson += ("\"" + entry.getKey().toString() + "\":${" + entry.getKey().toString() + "},");
            }
        }
        strJson += "}";
        return strJson;
    }


    //给Boss上传文件
    public static void
    uploadFileToBossOss(Context context, String objectKey, byte[] byteData,
                        HashMap<String, String> coutumeParamMap, final UploadFile2OssCallBack callBack) {
        // Only the Boss upload forwards custom callback variables; its STS config comes from
        // ManagerApi and is cached under OSS_BOSS.
        uploadFileToOss(context, objectKey, coutumeParamMap, byteData,
                null, ManagerApi.getIns().getAppSTSKey(), OSS_BOSS, null, callBack);
    }

    //给hrms上传文件
    public static void uploadFileToHrmsOss(Context context, String objectKey, byte[] byteData, final UploadFile2OssCallBack callBack) {
        // With no custom map, the callback body holds only object, size and mimeType unless the
        // config supplies its own body.
        uploadFileToOss(context, objectKey, null, byteData,
                null, HRMSApiImpl.getIns().getAppSTSKey(), OSS_HRMS, null, callBack);
    }

    public static void uploadFileToCanteenOss(Context context, String objectKey, byte[] byteData, final UploadFile2OssCallBack callBack) {
        // Canteen token refreshes skip the non-200 status log.
        uploadFileToOss(context, objectKey, null, byteData,
                null, CanteenApi.getIns().getAppSTSKey(), OSS_CANTEEN, null, callBack);
    }

    /**
     * The already fetched config is wrapped in Observable.just, so the first fetch and every token
     * refresh reuse this same config.
     */
    public static void uploadFileToBossH5(Context context, String objectKey, byte[] byteData, OSSSTSConfig result, final UploadFile2OssCallBack callBack) {
        uploadFileToOss(context, objectKey, null, byteData,
                null, Observable.just(result), OSS_BOSS_H5, null, callBack);
    }

    /**
     * Passes filePath rather than bytes, since doOssUpload uploads String data as a file path.
     */
    public static void uploadFileToTeachingH5(Context context, String objectKey, String filePath, OSSSTSConfig result, final UploadFile2OssCallBack callBack) {
        uploadFileToOss(context, objectKey, null, filePath,
                null, Observable.just(result), OSS_TEACHING_H5, null, callBack);
    }


    //oss裁剪图片
    public enum Resize implements IEnum {
        //说明    缩放方式 示例：?x-oss-process=image/resize,
        lfit("lfit", "等比缩放，限制在设定在指定w与h的矩形内的最大图片。"),
        mfit("mfit", "等比缩放，延伸出指定w与h的矩形框外的最小图片。"),
        fill("fill", "固定宽高，将延伸出指定w与h的矩形框外的最小图片进行居中裁剪。"),
        pad("pad", "固定宽高，缩略填充"),
        fixed("fixed", "固定宽高，强制缩略");
        /**
         * value becomes the m_ parameter of the resize URL; name is a Chinese description returned
         * only by getName.
         */
        private String value;
        private String name;

        Resize(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static String getUrlByWidthHeight(String url, Resize mResize, int width, int height) {

        StringBuffer sb = new StringBuffer(url);
        // A zero width or height falls back to 200 by 200; for example (url, fill, 0, 300) yields
        // m_fill,w_200,h_200.
        if (width == 0 || height == 0) {
            sb.append(Resize(mResize, 200, 200));
        } else {
            sb.append(Resize(mResize, width, height));
        }
        // A url that already has a query string takes the resize as one more parameter.
        if (url.contains("?")) {
            // Index url.length() is the first appended character, the '?' of the resize suffix;
            // "a.jpg?v=1" becomes "a.jpg?v=1&x-oss-process=image/resize,...". A null url throws
            // NullPointerException in the StringBuffer constructor.
            sb.setCharAt(url.length(), '&');
        }
        return sb.toString();
    }

    public static String Resize(Resize mResize, int width, int height) {

        // Width and height go through %s, so (fill, 300, 120) returns
        // ?x-oss-process=image/resize,m_fill,w_300,h_120,limit_0; mResize must be non-null.
        return String.format("?x-oss-process=image/resize,m_%s,w_%s,h_%s,limit_0", mResize.getValue(), width, height);

    }

}
