/*
 * Looks up lecture download addresses on the calling thread: each method builds a route from a
 * base in Urls, gets the JSON reply from VolleyFutureHelper as a return value rather than through
 * a listener, and reads one string field from it. The PDF lookup adds the logged-in user's token
 * and id to the query only when a user is logged in. Both methods return null instead of throwing
 * when the request or the parsing fails.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.common.volley.VolleyFutureHelper;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadApi extends Api {

    private static final String TAG = DownloadApi.class.getSimpleName();

    private static DownloadApi mInstance;

    /**
     * Creates the one shared instance on first use; the second null check inside the lock stops
     * two threads that both saw null from each making an instance.
     */
    public static DownloadApi getInstance() {
        if (mInstance == null) {
            synchronized (DownloadApi.class) {
                if (mInstance == null) {
                    mInstance = new DownloadApi();
                }
            }
        }
        return mInstance;
    }

    public String getArticleUrl(String lectureId) {
        Uri.Builder uri = Uri.parse(Urls.getCourseRootApi()).buildUpon();
        uri.appendEncodedPath("lecture");
        uri.appendEncodedPath(lectureId);
        uri.appendEncodedPath("article");
        String url = null;
        try {
            JSONObject json = VolleyFutureHelper.getInstance().get(uri.toString());
            // A reply without a url key throws JSONException, which is caught below, so the method
            // returns null.
            url = json.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public String getPdfUrl(String lectureId) {
        Uri.Builder uri = Uri.parse(Urls.getLectureUrl()).buildUpon();
        uri.appendEncodedPath(lectureId);
        uri.appendEncodedPath("info");

        String url = null;
        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity info = AccountManager.getInstance().getLoginUserInfo();
        if (info != null) {
            params.put("token", info.getToken());
            params.put("userId", info.getId());
        }
        try {
            JSONObject json = VolleyFutureHelper.getInstance().get(makeUrl(uri.toString(), params));
            url = json.getString("pdfUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
