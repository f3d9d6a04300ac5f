/*
 * Builds and sends the course requests: applauding or unapplauding a course, fetching one course's
 * detail, the discover list, all categories, and the user's completed and in-progress course
 * lists. Each method starts from a base URL in Urls and appends path segments. It then fills a
 * parameter map with the logged-in user's token and id when a user is known. All but the applause
 * call add version "2", sign the map with ApiSecretConstant's key, append the sign, and turn the
 * map into a GET query with makeUrl. Volley responses are parsed by the DAO classes and passed,
 * with the caller's tag, to a RequestListener; request errors go through a TokenErrorListener.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.domain.dao.category.CategoryDao;
import cn.quanodex.xinghuo.course.domain.dao.course.CourseDao;
import cn.quanodex.xinghuo.course.domain.entity.category.Category;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 课程相关API
 */
public class CourseApi extends Api {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CourseApi mInstance;
    private static final String TAG = Course.class.getSimpleName();


    /**
     * Checks for null, then checks again while holding the class lock before it creates the
     * instance.
     */
    public static CourseApi getInstance() {
        if (mInstance == null) {
            synchronized (CourseApi.class) {
                if (mInstance == null) {
                    mInstance = new CourseApi();
                }
            }
        }

        return mInstance;
    }


    /**
     * Targets <course url>/<courseId>/applaud when applaud is true and <course
     * url>/<courseId>/unapplaud when false. The map goes to the inherited put helper, and no
     * version or sign is added here.
     */
    public void applaudCourse(String courseId, boolean applaud,
                              final RequestListener<JSONObject> requestListener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getCourseUrl()).buildUpon();
        // appendEncodedPath inserts courseId as it is, so it must already be URL-safe. A slash
        // inside it would add an extra path segment.
        uri.appendEncodedPath(courseId);
        if (applaud) {
            uri.appendEncodedPath("applaud");
        } else {
            uri.appendEncodedPath("unapplaud");
        }

        Map<String, String> params = new HashMap<>();
        // Token and userId are added only when a user is logged in. Without a user, the request
        // goes out without them.
        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        put(uri.toString(), params, requestListener, new TokenErrorListener(requestListener, tag), tag);
    }


    /**
     * 获取课程详情
     *
     * @param courseId
     * @param channel  不为空时作为渠道参数传入
     * @param listener
     * @param tag
     */
    public void getCourseDetail(String courseId, String channel, final RequestListener<Course> listener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getCourseUrl()).buildUpon();
        uri.appendEncodedPath(courseId);

        Map<String, String> params = new HashMap<String, String>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        // A null or empty channel is skipped, so no channel key is sent.
        if (!TextUtils.isEmpty(channel)) {
            params.put(KEY_CHANNEL, channel);
        }

        params.put("platform", "android");
        params.put("version", "2");

        // The sign is generated before it is put into the map, so its own value is not in the map
        // at that moment. Any parameter put after this call is not in the map when the sign is
        // generated.
        String signStr = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());

        params.put("sign", signStr);

        // makeUrl carries the whole signed map in the query string, which is why the request below
        // passes null for params.
        String url = makeUrl(uri.toString(), params);

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // listener is called without a null check, so callers must pass one. Only
                // JSONException is caught, so other exceptions thrown while parsing do not reach
                // onError.
                try {
                    MLog.d(TAG, jsonObject.toString());
                    Course course = CourseDao.parseCourseDetail(jsonObject);
                    listener.onSuccess(course, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e, tag);
                }
            }
        };

        // Request errors go to a TokenErrorListener that wraps the same listener and tag.
        VolleyHelper.addGetRequest(url,
                null,
                resListener,
                new TokenErrorListener(listener, tag),
                tag);
    }


    /**
     * 获取发现课程
     *
     * @param lastCategoryId 分类ID
     * @param lastCourseId 起始位置
     * @param requestListener
     * @param tag
     */
    public void getDiscoverCourse(String lastCategoryId,
                                  int lastCourseId, final RequestListener<List<Course>> requestListener, final Object tag) {
        // The discover list sits under the category base URL rather than the course one, at
        // <category url>/courses.
        String path = "courses";
        String url = Uri.parse(Urls.getCategoryUrl()).buildUpon().appendEncodedPath(path).toString();
        Map<String, String> params = new HashMap<String, String>();

        // Uses AccountManager's hasUserLogin check and its separate id and token getters instead
        // of the user entity that the methods above read.
        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("userId", AccountManager.getInstance().getLoginUserId());
            params.put("token", AccountManager.getInstance().getLoginUserToken());
        }

        if (!TextUtils.isEmpty(lastCategoryId)) {
            params.put("categoryId", lastCategoryId);
        }

        // Paging is skipped only for -1 or lower; 0 pages from the start. For example,
        // lastCourseId 20 sends start=20 and end=20 plus PAGE_SIZE.
        if (lastCourseId > -1) {
            params.put("start", String.valueOf(lastCourseId));
            params.put("end", String.valueOf(lastCourseId + Constants.PAGE_SIZE));
        }

        params.put("version", "2");

        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名

        url = makeUrl(url, params);

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null listener is allowed here; the response is then dropped without being
                // parsed.
                if (null != requestListener) {
                    try {

                        // The whole response object goes to parseCourses, while the two user
                        // course lists below pass only its courses array.
                        List<Course> cates = CourseDao.parseCourses(jsonObject);
                        requestListener.onSuccess(cates, tag);

                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }
                }

            }
        };

        VolleyHelper.addGetRequest(url,
                null,
                resListener,
                new TokenErrorListener(requestListener, tag),
                tag);
    }


    /**
     * 获取所有课程分类
     *
     * @param requestListener
     * @param tag
     */
    public void getAllCategories(final RequestListener<List<Category>> requestListener, final Object tag) {
        // Requests <category url>/subcategories with the same signed-GET pattern as the discover
        // list, but without paging or a category filter.
        String path = "subcategories";
        String url = Uri.parse(Urls.getCategoryUrl()).buildUpon().appendEncodedPath(path).toString();
        Map<String, String> params = new HashMap<String, String>();

        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("userId", AccountManager.getInstance().getLoginUserId());
            params.put("token", AccountManager.getInstance().getLoginUserToken());
        }

        params.put("version", "2");
        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名

        url = makeUrl(url, params);

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (null != requestListener) {
                    try {

                        // optJSONArray returns null when the subcategories key is missing or is
                        // not an array. Any exception the parser throws in that case goes to
                        // onError.
                        List<Category> cates = CategoryDao.parseAllCategories(jsonObject.optJSONArray("subcategories"));
                        requestListener.onSuccess(cates, tag);

                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }
                }

            }
        };

        VolleyHelper.addGetRequest(url,
                null,
                resListener,
                new TokenErrorListener(requestListener, tag),
                tag);
    }

    /**
     * 获取已完成课程列表
     *
     * @param pageStart
     * @param courseType
     * @param requestListener
     * @param tag
     */
    public void getCompleteCourses(int pageStart, int courseType,
                                    final RequestListener<List<Course>> requestListener, final Object tag) {

        String path = "completed";
        // Resolves to <user url>/courses/completed.
        String url = Uri.parse(Urls.getUserUrl()).buildUpon().appendEncodedPath("courses").appendEncodedPath(path).toString();
        Map<String, String> params = new HashMap<>();

        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("userId", AccountManager.getInstance().getLoginUserId());
            params.put("token", AccountManager.getInstance().getLoginUserToken());
        }

        // Same paging rule as the discover list: a pageStart below 0 sends no start or end.
        if (pageStart > -1) {
            params.put("start", String.valueOf(pageStart));
            params.put("end", String.valueOf(pageStart + Constants.PAGE_SIZE));
        }

        // A courseType of 0 or less means no filter; only positive values are sent.
        if (courseType > 0) {
            params.put("courseType", String.valueOf(courseType));
        }

        params.put("version", "2");

        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名


        url = makeUrl(url, params);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != requestListener) {
                    try {

                        // Only the response's courses array is parsed, and any exception from it
                        // goes to onError.
                        List<Course> courses = CourseDao.parseCourses(response.optJSONArray("courses"));
                        requestListener.onSuccess(courses, tag);

                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }
                }
            }
        };
        VolleyHelper.addGetRequest(url,
                null,
                responseListener,
                new TokenErrorListener(requestListener, tag),
                tag);

    }

    /**
     * 获取进行中课程列表
     *
     * @param pageStart
     * @param courseType
     * @param requestListener
     * @param tag
     */
    public void getStudyCourses(int pageStart, int courseType,
                                final RequestListener<List<Course>> requestListener, final Object tag) {


        // Differs from getCompleteCourses only in the last path segment, task instead of
        // completed. Paging, type filter, signing and parsing are the same.
        String path = "task";
        String url = Uri.parse(Urls.getUserUrl()).buildUpon().appendEncodedPath("courses").appendEncodedPath(path).toString();
        Map<String, String> params = new HashMap<>();

        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("userId", AccountManager.getInstance().getLoginUserId());
            params.put("token", AccountManager.getInstance().getLoginUserToken());
        }

        if (pageStart > -1) {
            params.put("start", String.valueOf(pageStart));
            params.put("end", String.valueOf(pageStart + Constants.PAGE_SIZE));
        }

        if (courseType > 0) {
            params.put("courseType", String.valueOf(courseType));
        }

        params.put("version", "2");

        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名


        url = makeUrl(url, params);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != requestListener) {
                    try {

                        List<Course> courses = CourseDao.parseCourses(response.optJSONArray("courses"));
                        requestListener.onSuccess(courses, tag);

                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }
                }
            }
        };
        VolleyHelper.addGetRequest(url,
                null,
                responseListener,
                new TokenErrorListener(requestListener, tag),
                tag);

    }

}
