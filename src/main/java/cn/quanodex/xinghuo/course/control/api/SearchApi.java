/*
 * Builds search requests against the search endpoint and hands each reply, turned into Java lists,
 * to a RequestListener together with the caller's tag. Each method starts from Urls.getSearchUrl()
 * and appends a path segment. The three keyword searches collect query parameters, add the login
 * token and userId when a user is logged in, and join them onto the URL with makeUrl. Each method
 * then queues a GET through VolleyHelper with an anonymous listener that sends a null reply or a
 * parse failure to onError. The hot-word request uses DefaultErrorListener; the keyword searches
 * use TokenErrorListener.
 */
package cn.quanodex.xinghuo.course.control.api;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.control.search.SearchResult;
import cn.quanodex.xinghuo.course.domain.dao.course.CourseDao;
import cn.quanodex.xinghuo.course.domain.dao.teacher.TeacherDao;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;
import cn.quanodex.xinghuo.course.util.Uri;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi extends Api {
    private static final String TAG = SearchApi.class.getSimpleName();

    /**
     * Created on the first call to getInstance and returned by every later call.
     */
    private static SearchApi mInstance;

    /**
     * The outer check skips the lock once the instance exists; the inner check keeps a thread that
     * waited on the lock from building a second instance.
     */
    public static SearchApi getInstance() {
        if (mInstance == null) {
            synchronized (SearchApi.class) {
                if (mInstance == null) {
                    mInstance = new SearchApi();
                }
            }
        }
        return mInstance;
    }

    private static final String HOT = "hot";

    /**
     * Fetches the hot search words as a list of strings read from the reply's "data" array; this
     * request sends no query parameters.
     */
    public void getHotSearch(
            final RequestListener<ArrayList<String>> requestListener
            , final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getSearchUrl()).buildUpon();
        // Appended as an already encoded segment, so the request goes to the search URL with a
        // trailing "hot" path part.
        uri.appendEncodedPath(HOT);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    requestListener.onError(new Exception("response is null"), tag);
                } else {
                    try {
                        JSONArray array = response.optJSONArray("data");
                        ArrayList<String> data = new ArrayList<String>();
                        // A missing or non-array "data" gives an empty list passed to onSuccess,
                        // not an error.
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Any exception while reading an element, including from
                                // getString, is caught below and sent to onError, so onSuccess
                                // never gets a partial list.
                                data.add(array.getString(i));
                            }
                        }
                        requestListener.onSuccess(data, tag);
                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }

                }
            }
        };

        // Network failures go through DefaultErrorListener, which receives the same listener and
        // tag as the success path.
        VolleyHelper.addGetRequest(uri.toString(), null,
                responseListener, new DefaultErrorListener(requestListener, tag), tag);
    }

    /**
     * Searches users by keyword one page at a time; start is the offset of the first result and
     * the window end is derived from it.
     */
    public void getUserResult(String key, boolean hotSearch, int start, String channel, final RequestListener<List<BaseUserEntity>> requestListener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getSearchUrl()).buildUpon();
        uri.appendEncodedPath("user");

        String url =  uri.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        // The flag is sent as "1" only when hotSearch is true; otherwise the parameter is left out
        // entirely.
        if (hotSearch) {
            params.put("hotSearch", Integer.toString(1));
        }
        params.put(KEY_CHANNEL, channel);
        params.put("platform", "android");
        params.put("start", String.valueOf(start));
        // The window size comes from Constants.PAGE_SIZE, e.g. start 40 gives end 40 + PAGE_SIZE.
        params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        params.put("searchType", "user");

        // Anonymous searches send neither token nor userId; both are added together only for a
        // logged-in user.
        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("token", AccountManager.getInstance().getLoginUserToken());
            params.put("userId", AccountManager.getInstance().getLoginUserId());
        }
        // The parameters are attached only here, so every params.put must come before this call.
        url = makeUrl(url, params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    requestListener.onError(new Exception("response is null"), tag);
                    return;
                }
                try {
                    // Only JSONException is caught, so other runtime exceptions from parsing
                    // escape this listener instead of reaching onError.
                    List<BaseUserEntity> list = TeacherDao.parseTeachers(response);
                    requestListener.onSuccess(list, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestListener.onError(e, tag);
                }
            }
        };

        // TokenErrorListener gets the listener and tag so request failures reach the same caller.
        VolleyHelper.addGetRequest(url, null,
                responseListener, new TokenErrorListener(requestListener, tag), tag);
    }

    /**
     * Searches courses by keyword; unlike the user search, the page window here is a fixed 20
     * results rather than Constants.PAGE_SIZE.
     */
    public void getCourseResult(String key, boolean hotSearch, int start, String channel, final RequestListener<List<Course>> requestListener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getSearchUrl()).buildUpon();
        uri.appendEncodedPath("course");

        String url = uri.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        if (hotSearch ) {
            params.put("hotSearch", Integer.toString(1));
        }
        params.put(KEY_CHANNEL, channel);
        params.put("platform", "android");
        params.put("start", Integer.toString(start));
        // For example, start 0 gives end 20 and start 20 gives end 40.
        params.put("end", String.valueOf(start+20));
        params.put("searchType", "course");

        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("token", AccountManager.getInstance().getLoginUserToken());
            params.put("userId", AccountManager.getInstance().getLoginUserId());
        }
        url = makeUrl(url, params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    requestListener.onError(new Exception("response is null"), tag);
                    return;
                }
                try {
                    // exactly getting a list of courses
                    List<Course> data = CourseDao.parseCourses(response);
                    requestListener.onSuccess(data, tag);
                } catch (JSONException e) {
                requestListener.onError(e, tag);
            }
            }
        };

        VolleyHelper.addGetRequest(url, null,
                responseListener, new TokenErrorListener(requestListener, tag), tag);
    }

    /**
     * Runs one request on the course path and reads both courses and users from the same reply
     * into a single SearchResult.
     */
    public void getCourseAndUserResult(String key, boolean hotSearch, int start, String channel, final RequestListener<SearchResult> requestListener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getSearchUrl()).buildUpon();
        // Uses the same "course" path as getCourseResult but sends no searchType parameter.
        uri.appendEncodedPath("course");

        String url = uri.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        if (hotSearch ) {
            params.put("hotSearch", Integer.toString(1));
        }
        params.put(KEY_CHANNEL, channel);
        params.put("platform", "android");
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start+20));

        if (AccountManager.getInstance().hasUserLogin()) {
            params.put("token", AccountManager.getInstance().getLoginUserToken());
            params.put("userId", AccountManager.getInstance().getLoginUserId());
        }
        url = makeUrl(url, params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    requestListener.onError(new Exception("response is null"), tag);
                    return;
                }
                try {
                    // Both parsers read the one reply; a JSONException from either discards the
                    // whole result and reports onError.
                    List<Course> courses = CourseDao.parseCourses(response);

                    List<BaseUserEntity> userList = TeacherDao.parseTeachers(response);

                    SearchResult res = new SearchResult(courses, userList);
                    requestListener.onSuccess(res, tag);
                } catch (JSONException e) {
                   requestListener.onError(e, tag);
               }
            }
        };

        VolleyHelper.addGetRequest(url, null,
                responseListener, new TokenErrorListener(requestListener, tag), tag);
    }

}
