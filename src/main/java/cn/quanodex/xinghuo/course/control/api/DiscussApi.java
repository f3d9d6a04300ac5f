/*
 * Builds the discussion requests: listing discussions under a course or a lecture, fetching,
 * posting, deleting and applauding a discussion, and listing, posting, replying to, applauding and
 * deleting its comments. Every method starts from a base URL in Urls plus path segments. When a
 * user is logged in, it puts that user's token and userId into a map. The course and lecture
 * discussion lists and the course post also add version "2" and a sign made with
 * ApiSecretConstant's key; the other calls send only token, userId and their own fields. GETs and
 * deletes carry the map in the query string via makeUrl, while posts pass it beside the URL.
 * Results and errors reach the caller's RequestListener with its tag, and request errors go
 * through a TokenErrorListener.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.domain.dao.discuss.DiscussCommentDao;
import cn.quanodex.xinghuo.course.domain.dao.discuss.DiscussDao;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussCommentEntity;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 讨论相关
 */
public class DiscussApi extends Api {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DiscussApi mInstance;
    private static final String TAG = DiscussApi.class.getSimpleName();
    /**
     * Last path segment shared by discussion and comment applause. Applauding posts to it and
     * cancelling deletes it.
     */
    private static final String APPLAUDERS = "applauders";

    /**
     * Checks for null, then checks again while holding the class lock before it creates the
     * instance.
     */
    public static DiscussApi getInstance() {
        if (mInstance == null) {
            synchronized (DiscussApi.class) {
                if (mInstance == null) {
                    mInstance = new DiscussApi();
                }
            }
        }

        return mInstance;
    }


    /**
     * Targets <course url>/<courseId>/discussion, signs the query, and hands the finished URL to
     * getDiscussList, which sends it and parses the result.
     */
    public void getCourseDiscussion(String courseId, int start,
                                    final RequestListener<List<DiscussEntity>> requestListener, final Object tag) {
        Uri.Builder uri = Uri.parse(Urls.getCourseUrl()).buildUpon();
        uri.appendEncodedPath(courseId);
        uri.appendEncodedPath("discussion");

        Map<String, String> params = new HashMap<>();
        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        // A start of -1 or lower requests without paging. A start of 0 or more sends start and an
        // end of start plus PAGE_SIZE.
        if (start > -1) {
            params.put("start", String.valueOf(start));
            params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        }

        params.put("version", "2");
        // The sign is generated after version is set and is put in last, so it is not in the map
        // while being generated.
        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名

        String url = makeUrl(uri.toString(), params);
        getDiscussList(url, requestListener, tag);
    }


    /**
     * Same as getCourseDiscussion, but under the lecture base URL with lectureId in the path.
     */
    public void getLectureDiscussion(String lectureId, int start,
                                     final RequestListener<List<DiscussEntity>> requestListener, final Object tag) {

        Uri.Builder uri = Uri.parse(Urls.getLectureUrl()).buildUpon();
        uri.appendEncodedPath(lectureId);
        uri.appendEncodedPath("discussion");

        Map<String, String> params = new HashMap<>();
        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        if (start > -1) {
            params.put("start", String.valueOf(start));
            params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        }

        params.put("version", "2");
        String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
        params.put("sign", sign); //上一步计算签名

        getDiscussList(makeUrl(uri.toString(), params), requestListener, tag);

    }


    /**
     * Shared sender for both discussion lists. It issues a GET whose parameters are already in the
     * URL's query and parses the reply with DiscussDao.
     */
    private void getDiscussList(String url,
                                final RequestListener<List<DiscussEntity>> requestListener, final Object tag) {

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    List<DiscussEntity> discussList = DiscussDao.parseDiscussEntities(jsonObject);
                    // Parsing runs even when no listener is given; the null check guards only the
                    // callbacks.
                    if (requestListener != null) {
                        requestListener.onSuccess(discussList, tag);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (requestListener != null) {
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
     * 课程下发帖
     *
     * @param courseId
     * @param content
     * @param requestListener
     * @param tag
     */
    public void sendCourseDiscussion(String courseId, String content,
                                     final RequestListener<String> requestListener, final Object tag) {

        Uri.Builder uri = Uri.parse(Urls.getCourseUrl()).buildUpon();
        uri.appendEncodedPath(courseId);
        uri.appendEncodedPath("discussion");

        // Token and userId go in before the content check. When the check fails they are simply
        // unused.
        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        // Null or empty content fails at once: onError receives a NullPointerException with the
        // message "no content" and no request is sent. requestListener must therefore be non-null.
        if (TextUtils.isEmpty(content)) {
            requestListener.onError(new NullPointerException("no content"), tag);

        } else {
            params.put("content", content);
            params.put("version", "2");

            String sign = generateSign(params, ApiSecretConstant.getInstance().getCourseKey());
            params.put("sign", sign); //上一步计算签名

            // The reply is read as a raw string rather than JSON, and DiscussDao extracts the new
            // discussion's id from it.
            Response.Listener<String> resListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    try {
                        //解析返回的帖子ID
                        String discussionId = DiscussDao.getDiscussionId(res);
                        requestListener.onSuccess(discussionId, tag);

                    } catch (Exception e) {
                        requestListener.onError(e, tag);
                    }
                }
            };
            // Posts to <course url>/<courseId>/discussion, with the signed map passed separately
            // from the URL.
            VolleyHelper.addPostRequest(uri.toString(), params,
                    resListener, new TokenErrorListener(requestListener, tag), tag);

        }

    }


    /**
     * Deletes <discussion url>/<discussionId>. Token and userId go in the query string because
     * delete takes only a URL. No version or sign is added.
     */
    public void deleteCourseDiscussion(String discussionId, RequestListener<JSONObject> discussionDeleteListener, Object requestTag) {
        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussionId);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        String urlStr = makeUrl(uri.toString(), params);
        delete(urlStr, discussionDeleteListener, requestTag);
    }


    //*****************************************DiscussEntities******************************************

    public void applaudDiscussion(String discussionId,
                                  RequestListener<JSONObject> commentApplaudListener, Object requestTag) {
        // Applause is a post to <discussion url>/<discussionId>/applauders, the same path that
        // cancelDiscussionApplaud deletes.
        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussionId);
        uri.appendEncodedPath(APPLAUDERS);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        post(uri.toString(), params, commentApplaudListener,
                new TokenErrorListener(commentApplaudListener, requestTag), requestTag);
    }


    /**
     * Undoes applaudDiscussion with a delete on the same applauders path, with the params in the
     * query.
     */
    public void cancelDiscussionApplaud(String discussId,
                                        RequestListener<JSONObject> commentApplaudCancelListener, Object requestTag) {
        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussId);
        uri.appendEncodedPath(APPLAUDERS);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        String urlStr = makeUrl(uri.toString(), params);
        delete(urlStr, commentApplaudCancelListener, requestTag);
    }


    /**
     * Fetches one discussion by id, unsigned, with only token and userId in the query.
     */
    public void getDiscussionEntity(String discussId, final RequestListener<DiscussEntity> detailListener, final Object requestTag) {

        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussId);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject entity) {
                // detailListener is called without a null check, and only a JSONException from
                // parsing reaches onError.
                try {
                    DiscussEntity discussEntity = DiscussDao.parseDiscussEntity(entity);
                    detailListener.onSuccess(discussEntity, requestTag);

                } catch (JSONException e) {
                    detailListener.onError(e, requestTag);
                }
            }
        };

        VolleyHelper.addGetRequest(makeUrl(uri.toString(), params),
                null, listener, new TokenErrorListener(detailListener, requestTag), requestTag);


    }


    //***************************************DiscussComments******************************************

    public void getDiscussionCommentList(String discussId, int start,
                                         final RequestListener<List<DiscussCommentEntity>> commentListListener,
                                         final Object requestTag) {

        // Comments live at <discussion url>/<discussId>/comment, the same path that
        // sendDiscussionComment posts to.
        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussId);
        uri.appendEncodedPath("comment");

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        // Unlike the discussion lists, start and end are always sent, whatever the value of start,
        // and no version or sign is added. For example, start 0 sends start=0 and end=PAGE_SIZE.
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        params.put("reverse", "1"); //时间逆序排列


        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    List<DiscussCommentEntity> commentList = DiscussCommentDao.parseCommentList(jsonObject);
                    // commentListListener is called without a null check, so callers must pass
                    // one.
                    commentListListener.onSuccess(commentList, requestTag);

                } catch (JSONException e) {
                    commentListListener.onError(e, requestTag);
                }
            }
        };

        VolleyHelper.addGetRequest(makeUrl(uri.toString(), params),
                null,
                responseListener,
                new TokenErrorListener(commentListListener, requestTag),
                requestTag);
    }


    /**
     * Posts a new comment to <discussion url>/<discussId>/comment with the text put in as given.
     * There is no empty-content check of the kind sendCourseDiscussion has.
     */
    public void sendDiscussionComment(String discussId, String comment,
                                      final RequestListener<JSONObject> onCommentPosted, Object requestTag) {

        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussId);
        uri.appendEncodedPath("comment");

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        params.put("content", comment);

        post(uri.toString(), params, onCommentPosted,
                new TokenErrorListener(onCommentPosted, requestTag), requestTag);
    }

    /**
     * 向某某某回复消息
     *
     * @param replytoUserId
     * @param discussId
     * @param comment
     * @param onCommentPosted
     * @param requestTag
     */
    public void sendReplyToDiscussionComment(String replytoUserId, String discussId, String comment,
                                             final RequestListener<JSONObject> onCommentPosted, Object requestTag) {

        Uri.Builder uri = Uri.parse(Urls.getDiscussionUrl()).buildUpon();
        uri.appendEncodedPath(discussId);
        uri.appendEncodedPath("comment");

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        params.put("content", comment);
        // replyTo, carrying the target user's id, is the only field beyond what
        // sendDiscussionComment sends. The path and post helper are the same.
        params.put("replyTo", replytoUserId);
        post(uri.toString(), params, onCommentPosted,
                new TokenErrorListener(onCommentPosted, requestTag), requestTag);
    }


    /**
     * Mirrors discussion applause but under the comment base URL, posting to <comment
     * url>/<commentId>/applauders.
     */
    public void applaudComment(String commentId,
                               final RequestListener<JSONObject> commentApplaudListener,
                               final Object requestTag) {
        Uri.Builder uri = Uri.parse(Urls.getDiscussCommentUrl()).buildUpon();
        uri.appendEncodedPath(commentId);
        uri.appendEncodedPath(APPLAUDERS);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        post(uri.toString(), params, commentApplaudListener,
                new TokenErrorListener(commentApplaudListener, requestTag), requestTag);
    }


    /**
     * Cancels comment applause with a delete on the same applauders path, with token and userId in
     * the query.
     */
    public void cancelCommentApplaud(String commentId,
                                     RequestListener<JSONObject> commentApplaudCancelListener, Object requestTag) {
        Uri.Builder uri = Uri.parse(Urls.getDiscussCommentUrl()).buildUpon();
        uri.appendEncodedPath(commentId);
        uri.appendEncodedPath(APPLAUDERS);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        String urlStr = makeUrl(uri.toString(), params);
        delete(urlStr, commentApplaudCancelListener, requestTag);
    }


    /**
     * Deletes the comment at <comment url>/<commentId>, with params in the query as for the other
     * deletes.
     */
    public void deleteComment(String commentId,
                              RequestListener<JSONObject> commentDeleteListener, Object requestTag) {
        Uri.Builder uri = Uri.parse(Urls.getDiscussCommentUrl()).buildUpon();
        uri.appendEncodedPath(commentId);

        Map<String, String> params = new HashMap<>();

        UserInfoEntity loginUserInfo = AccountManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            params.put("token", loginUserInfo.getToken());
            params.put("userId", loginUserInfo.getId());
        }

        String urlStr = makeUrl(uri.toString(), params);
        delete(urlStr, commentDeleteListener, requestTag);
    }

}
