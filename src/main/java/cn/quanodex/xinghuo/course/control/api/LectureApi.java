/*
 * Sends lecture and section requests to the course API through VolleyHelper and falls back to
 * local data when the network fails. After a section list arrives it goes to a save job, and after
 * a failure the request goes to a fetch job. A single lecture is written to the LectureDao on
 * success and read back from it on error. Progress uploads post each lecture's id and status; the
 * single-lecture form records the status locally first and clears its offline mark only once the
 * server answers. An article takes two requests: the first yields the page address and the second
 * the page itself.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.control.job.GetLectureListJob;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.SaveLectureListJob;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LectureApi extends Api {

    private static final String TAG = LectureApi.class.getSimpleName();

    /**
     * Sent as the version query parameter of the section list request, so the value 2 goes out as
     * the string "2".
     */
    private static final int LECTURE_VERSION = 2;

    private static LectureApi mInstance;

    /**
     * Same lazy singleton as the other API classes: the second null check inside the lock keeps
     * two racing threads from both creating an instance.
     */
    public static LectureApi getInstance() {
        if (mInstance == null) {
            synchronized (LectureApi.class) {
                if (mInstance == null) {
                    mInstance = new LectureApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Network first: on success the listener gets the parsed sections and a SaveLectureListJob is
     * queued with them. On failure a GetLectureListJob gets the same listener and tag, so the
     * reply then comes from that job rather than from this method.
     */
    public void getSectionListFromHttp(final String courseId,
                                       final RequestListener<ArrayList<Section>> requestListener,
                                       final Object tag) {
        Uri.Builder builder = Uri.parse(Urls.getCourseUrl()).buildUpon();
        String url = builder.appendEncodedPath(courseId)
                .appendEncodedPath("sections")
                .toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("version", Integer.toString(LECTURE_VERSION));
        UserInfoEntity info = AccountManager.getInstance().getLoginUserInfo();
        if (info != null) {
            params.put("token", info.getToken());
            params.put("userId", info.getId());
        }
        // The version is always present, while token and userId are added only for a logged-in
        // user.
        url = makeUrl(url, params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MLog.d(TAG, response.toString());
                    JSONArray json = response.getJSONArray("sections");
                    ArrayList<Section> list = LectureDao.parseSectionArray(json);
                    // Because onSuccess runs inside the try, an exception thrown from it is
                    // reported through onError as well and the save job is not queued.
                    requestListener.onSuccess(list, tag);
                    KJobManager.getInstance().addJob(new SaveLectureListJob(courseId, list));
                } catch (Exception e) {
                    requestListener.onError(e, tag);
                }
            }
        };

        Response.ErrorListener errorListener = new TokenErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The inherited TokenErrorListener handling runs before the fallback job is
                // queued.
                super.onErrorResponse(error);
                GetLectureListJob job = new GetLectureListJob(courseId, requestListener, tag);
                // The job receives the network error that caused the fallback.
                job.setPreException(error);
                KJobManager.getInstance().addJob(job);
            }
        };

        VolleyHelper.addGetRequest(url, null, responseListener, errorListener, tag);
    }

    /**
     * Network first, with a local fallback: a fetched lecture is reported and then stored with
     * insertOrReplace. If the request fails, the copy stored by an earlier success is read back by
     * id. The listener receives onError only when the network fails and no stored copy exists.
     */
    public void getLectureInfo(final String lectureId,
                               final RequestListener<Lecture> requestListener,
                               final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getLectureUrl()).buildUpon();
        uri.appendEncodedPath(lectureId);
        uri.appendEncodedPath("info");

        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity info = AccountManager.getInstance().getLoginUserInfo();
        if (info != null) {
            params.put("token", info.getToken());
            params.put("userId", info.getId());
        }

        String url = makeUrl(uri.toString(), params);

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Lecture lecture = LectureDao.parseLectureObject(response);
                    requestListener.onSuccess(lecture, tag);
                    // DAO to DB
                    LectureDao dao = DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao();
                    // greenDAO's insertOrReplace overwrites a row with the same key, so repeated
                    // fetches of one lecture keep a single row. Only JSONException is caught here,
                    // so an exception from this write propagates out of the callback.
                    dao.insertOrReplace(lecture);

                } catch (JSONException e) {
                    e.printStackTrace();
                    requestListener.onError(e, tag);
                }
            }
        };

        Response.ErrorListener errorListener = new TokenErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                error.printStackTrace();

                // Request local DB
                Lecture lecture = null;
                LectureDao lectureDao = DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao();
                if (lectureDao != null) {
                    lecture = lectureDao.getLecture(lectureId);
                }

                // A stored lecture turns the network failure into a success, so the caller cannot
                // tell from the callback whether the data is fresh or cached.
                if (lecture == null) {
                    requestListener.onError(error, tag);
                } else {
                    requestListener.onSuccess(lecture, tag);
                }
            }
        };

        VolleyHelper.addGetRequest(url, null, responseListener, errorListener, tag);
    }

    /**
     * Posts to the user lecture route, with token and userId sent as POST params rather than in
     * the query. Each lecture becomes an object holding lectureId and status, and the whole array
     * goes out as one JSON string in progressList; an empty list sends "[]".
     */
    public void uploadLectureProgress(List<Lecture> lectureList,
                                      Response.Listener<String> responseListener,
                                      Response.ErrorListener errorListener,
                                      Object tag) {

        Uri.Builder uri = Uri.parse(Urls.getUserUrl()).buildUpon();
        uri.appendEncodedPath("lecture");

        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity info = AccountManager.getInstance().getLoginUserInfo();
        if (info != null) {
            params.put("token", info.getToken());
            params.put("userId", info.getId());
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lectureList.size(); ++i) {
            JSONObject json = new JSONObject();
            try {
                Lecture le = lectureList.get(i);
                json.put("lectureId", le.getId());
                json.put("status", le.getStatus());

                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("progressList", jsonArray.toString());

        VolleyHelper.addPostRequest(uri.toString(), params,
                responseListener, errorListener, tag);
    }

    /**
     * Records the new status locally, together with markType, before the upload starts. The
     * success listener then clears the lecture's offline mark, while a failed upload leaves the
     * mark set, because only that listener clears it.
     */
    public void uploadLectureProgress(final Lecture lecture,
                                      int markType,
                                      Object tag) {
        List<Lecture> lectureList = new ArrayList<Lecture>();
        lectureList.add(lecture);

        final LectureDao lectureDao = DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao();
        if (lectureDao != null) {
            lectureDao.setLectureStatus(lecture.getId(), lecture.getStatus(), markType);
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (lectureDao != null) {
                    lectureDao.cancelOfflineMark(lecture.getId());
                }
            }
        };

        // No RequestListener is passed, since this method has no caller callback to report a
        // failure to.
        Response.ErrorListener errorListener = new TokenErrorListener(null, tag);

        uploadLectureProgress(lectureList, responseListener, errorListener, tag);
    }

    /**
     * The url from getArticleUrl is requested for JSON, and its url field names the page. The page
     * body is then fetched and passed as a string to onSuccess. A failure in either request goes
     * to the same errorListener.
     */
    public void getArticle(final String lectureId, final RequestListener<String> requestListener, final Object tag) {
        final String url = getArticleUrl(lectureId);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestListener.onSuccess(response, tag);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                requestListener.onError(error, tag);
            }
        };

        // The article route names the page's address, as for a download (DownloadApi.getArticleUrl);
        // the page is then read from that address, and its answer must come from the page's host.
        Response.Listener<JSONObject> pageListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString with a null fallback returns null when the key is absent; an empty
                // string is rejected too, and both cases reach onError as a JSONException.
                String page = response.optString("url", null);
                if (page == null || page.isEmpty()) {
                    requestListener.onError(new JSONException("no article url"), tag);
                    return;
                }
                VolleyHelper.addHostGetRequest(page, Uri.parse(page).getHost(), responseListener, errorListener, tag);
            }
        };
        VolleyHelper.addGetRequest(url, null, pageListener, errorListener, tag);
    }

    /**
     * Urls.getLectureArticleUrl() is a format template whose placeholder String.format fills with
     * the lecture id. Unlike DownloadApi.getArticleUrl, this method sends no request and only
     * builds the address.
     */
    public String getArticleUrl(String lectureId) {
        if (lectureId == null) {
            return null;
        }

        return String.format(Urls.getLectureArticleUrl(), lectureId);
    }

}
