/*
 * Submits a free trial-course enrollment as a POST to the course path under the user endpoint. The
 * form carries the course id, the login token and userId when a user is logged in, and the source
 * when it is known. The string reply is parsed into an EnrollResultEntity by EnrollResultDao and
 * sent to the listener with the caller's tag. The class is a lazily created singleton reached
 * through getInstance.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.control.course.CourseSource;
import cn.quanodex.xinghuo.course.domain.dao.course.EnrollResultDao;
import cn.quanodex.xinghuo.course.domain.entity.course.EnrollResultEntity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends Api {
    
    private static UserApi mInstance;

    public static UserApi getInstance() {
        if (mInstance == null) {
            synchronized (UserApi.class) {
                if (mInstance == null) {
                    mInstance = new UserApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * 提交免费试听课订单
     */
    public void enrollFreeCourse(String courseId, int source, final RequestListener<EnrollResultEntity> requestListener, final Object tag) {
        String url = Uri.parse(Urls.getUserUrl()).buildUpon()
                .appendEncodedPath("course")
                .toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId);
        // With no logged-in user, token and userId are left out and the request is still sent.
        UserInfoEntity userInfoEntity = AccountManager.getInstance().getLoginUserInfo();
        if(userInfoEntity != null) {
            params.put("token", userInfoEntity.getToken());
            params.put("userId", userInfoEntity.getId());
        }
        // SOURCE_UNKNOWN leaves the source parameter out; any other value is sent as its decimal
        // string.
        if (source != CourseSource.SOURCE_UNKNOWN) {
            params.put("source", Integer.toString(source));
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject;
                    // The reply arrives as raw text, so a body that is not valid JSON throws here
                    // and goes to onError.
                    jsonObject = new JSONObject(response);
                    EnrollResultEntity enrollResultEntity = EnrollResultDao.parseJsonResponse(jsonObject);
                    requestListener.onSuccess(enrollResultEntity, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestListener.onError(e, tag);
                }
            }
        };

        // The super call runs TokenErrorListener's own handling first; only then is the failure
        // forwarded, and only if a listener was given.
        Response.ErrorListener errorListener = new TokenErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                if (requestListener != null) {
                    requestListener.onError(error, tag);
                }
            }
        };

        // The parameters are passed to addPostRequest instead of being joined onto the URL with
        // makeUrl.
        VolleyHelper.addPostRequest(url, params, responseListener, errorListener, tag);
    }

}
