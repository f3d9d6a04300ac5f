/*
 * Requests the playback and download addresses for a video from the video endpoint. Both requests
 * send the videoId, a type of "online" or "download", and version "0", plus userId and token when
 * a user is logged in. getOnlineVideoUrl queues an asynchronous GET through VolleyHelper and
 * parses the reply with VideoDao.parseOnlineVideoObject. getDownloadVideoUrl also signs its
 * parameters with the course key, blocks on VolleyFutureHelper for the reply, and returns null
 * when the fetch or the parse fails. The class is a lazily created singleton.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.common.volley.VolleyFutureHelper;
import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.domain.dao.video.VideoDao;
import cn.quanodex.xinghuo.course.domain.entity.download.VideoDownloadUrls;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.domain.entity.video.Video;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * video url fetcher
 */
public class VideoApi extends Api {
    private static final String TAG = "VideoApi";

    /**
     * These names serve both as request parameter keys and, for KEY_ONLINE and KEY_DOWNLOAD, as
     * the values of the type parameter.
     */
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_VIDEO_TYPE = "type";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_DOWNLOAD = "download";

    private static VideoApi mInstance;

    public static VideoApi getInstance() {
        if (mInstance == null) {
            synchronized (VideoApi.class) {
                if (mInstance == null) {
                    mInstance = new VideoApi();
                }
            }
        }
        return mInstance;
    }


    /**
     * 获取在线播放的url
     */
    public void getOnlineVideoUrl(final String videoId,
                                  int previewTime,
                                  final RequestListener<Video> listener, final Object tag) {

        // The online request is not signed, unlike the download request below.
        android.net.Uri.Builder uri = Uri.parse(Urls.getVideoUrl()).buildUpon();
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_VIDEO_ID, videoId);
        params.put(KEY_VIDEO_TYPE, KEY_ONLINE);
        params.put("version", "0");

        UserInfoEntity userInfoEntity = AccountManager.getInstance().getLoginUserInfo();
        if (userInfoEntity != null) {
            params.put("userId", userInfoEntity.getId());
            params.put("token", userInfoEntity.getToken());
        }
        // -1 leaves previewTime out; any other value, such as 0 or 120, is sent as given.
        if (previewTime != -1) {
            params.put("previewTime", Integer.toString(previewTime));
        }

        String url = makeUrl(uri.toString(), params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MLog.d(TAG, "video url: " + response.toString());

                try {
                    // A JSONException during parsing goes to onError instead of onSuccess.
                    Video video = VideoDao.parseOnlineVideoObject(response);
                    listener.onSuccess(video, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e, tag);
                }
            }
        };

        // A plain error listener: failures go straight to the caller without TokenErrorListener's
        // handling.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, tag);
            }
        };

        VolleyHelper.addGetRequest(url, null, responseListener, errorListener, tag);
    }


    /**
     * 获取下载的url，这里采用同步方式请求数据
     */
    public VideoDownloadUrls getDownloadVideoUrl(String videoId) {

        // Blocks until the reply arrives, as the request below is synchronous, so callers should
        // run it off the main thread.
        android.net.Uri.Builder uri = Uri.parse(Urls.getVideoUrl()).buildUpon();
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_VIDEO_ID, videoId);
        params.put(KEY_VIDEO_TYPE, KEY_DOWNLOAD);
        params.put("version", "0");

        UserInfoEntity userInfoEntity = AccountManager.getInstance().getLoginUserInfo();
        if (userInfoEntity != null) {
            params.put("userId", userInfoEntity.getId());
            params.put("token", userInfoEntity.getToken());
        }
        // The sign is computed after every other parameter is in the map, so it covers all of
        // them; a parameter added after this line would not be covered by the signature.
        params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

        JSONObject jsonObject;
        VideoDownloadUrls result = null;
        try {
            // Any exception from the fetch or the parse is caught and printed, leaving result
            // null, so callers must check for null.
            jsonObject = VolleyFutureHelper.getInstance().get(makeUrl(uri.toString(), params));
            result = VideoDao.parseDownloadUrlObject(jsonObject);
            // The reply is logged only after a successful parse, so a failed parse leaves no log
            // line.
            MLog.d(TAG, " result is " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
