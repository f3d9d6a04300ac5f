/*
 * Talks to the message service about discussion, system and announcement messages, unread counts,
 * deletion, read marks and push reports. Most calls fill a parameter map with the logged-in user's
 * id and token, a message type and a version. They then sign that map with the course key, adding
 * the sign last. List reads are parsed by MessageDao and reported to a RequestListener. Unread
 * counts are stored in UnReadMessageCountStorage and announced on EventBus, while read marks and
 * push reports only log the reply.
 */
package cn.quanodex.xinghuo.course.control.api;

import android.net.Uri;

import cn.quanodex.xinghuo.course.common.volley.VolleyHelper;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.message.UnReadMessageCountStorage;
import cn.quanodex.xinghuo.course.domain.dao.message.MessageDao;
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.MLog;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi extends Api{

    private static final String TAG = MessageApi.class.getSimpleName();

    private static MessageApi mInstance;

    /**
     * Values for the event parameter of reportPush: click when isClick is set, receive otherwise.
     */
    private static final String receive ="receive";
    private static final String click ="click";
    private static final String read ="read";

    /**
     * Lazy singleton; the second null check inside the lock keeps two racing threads from both
     * creating an instance.
     */
    public static MessageApi getInstance() {
        if (mInstance == null) {
            synchronized (MessageApi.class) {
                if (mInstance == null) {
                    mInstance = new MessageApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Requests one page of discussion messages. A start of 20 sends start 20 and end 20 plus
     * Constants.PAGE_SIZE, so the next page starts where this one ends.
     */
    public void getDiscussMessage(int start,
                                           final RequestListener<List<MsgBaseEntity>> listener,
                                           final Object tag){
        Uri.Builder builder = Uri.parse(Urls.getMessagesUrl()).buildUpon();
        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
        }
        params.put("mType", "discussion");
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        params.put("version", "base");
        // generateSign sees only the entries already in the map, so the sign has to be put last;
        // any parameter added after this line would not be covered by it.
        params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply that MessageDao cannot parse reaches onError here, while network
                    // failures go to the TokenErrorListener built with the same listener and tag.
                    List<MsgBaseEntity> entity = MessageDao.parseDiscussionList(response);
                    listener.onSuccess(entity, tag);
                } catch (JSONException e) {
                    listener.onError(e, tag);
                }
            }
        };

        VolleyHelper.addGetRequest(makeUrl(builder.toString(), params), null, resListener, new TokenErrorListener(listener, tag), tag);
    }

    /**
     * Same paging and signing as getDiscussMessage, with mType system and the system notification
     * parser.
     */
    public void getSystemNotificationMessage(int start,
                           final RequestListener<List<MsgBaseEntity>> listener,
                                             final Object tag){
        Uri.Builder builder = Uri.parse(Urls.getMessagesUrl()).buildUpon();
        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
        }
        params.put("mType", "system");
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        params.put("version", "base");
        params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<MsgBaseEntity> entityList = MessageDao.parseSystemNotificationList(response);
                    listener.onSuccess(entityList,tag);
                } catch (JSONException e) {
                    listener.onError(e,tag);
                }
            }
        };

        VolleyHelper.addGetRequest(makeUrl(builder.toString(), params), null, resListener, new TokenErrorListener(listener, tag), tag);
    }

    /**
     * Same paging and signing as getDiscussMessage, with mType announcement and the announcement
     * parser.
     */
    public void getAnnounceNotificationMessage(int start,
                           final RequestListener<List<MsgBaseEntity>> listener,
                                               final Object tag){
        Uri.Builder builder = Uri.parse(Urls.getMessagesUrl()).buildUpon();
        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
        }
        params.put("mType", "announcement");
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(start + Constants.PAGE_SIZE));
        params.put("version", "base");
        params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

        Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<MsgBaseEntity> entityList = MessageDao.parseAnnounceNotificationList(response);
                    listener.onSuccess(entityList,tag);
                } catch (JSONException e) {
                    listener.onError(e,tag);
                }
            }
        };

        VolleyHelper.addGetRequest(makeUrl(builder.toString(), params), null, resListener, new TokenErrorListener(listener, tag), tag);
    }

    /**
     * Does nothing without a logged-in user, and sends no request when no user info is available.
     * Its only result is the stored counts and the event posted after them.
     */
    public void getTotalPushUnreadCount() {
        if (!AccountManager.getInstance().hasUserLogin()) {
            return;
        }
        Uri.Builder builder = Uri.parse(Urls.getMessageUrl()).buildUpon();
        builder.appendEncodedPath("unreadNo");

        Map<String, String> params = new HashMap<String, String>();
        final UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null) {
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
            params.put("version", "base");
            // Here the sign covers just userId, token and version, because no mType or paging
            // values are sent.
            params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

            Response.Listener<JSONObject> resListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int discuss = 0;
                    int system = 0;
                    int announcement = 0;
                    // A missing count, or a null response, stores 0 for that type rather than
                    // keeping the previous value.
                    if (null != response) {
                        discuss = response.optInt("discussionNo", 0);
                        system = response.optInt("systemNo", 0);
                        announcement = response.optInt("announcementNo", 0);
                    }
                    // Counts are stored under the id of the user who made the request, which is
                    // captured before the reply arrives.
                    UnReadMessageCountStorage.setTotalMessageCount(null, entity.getId(), discuss, system, announcement);
                    // The event carries no data, so EventBus subscribers reread the counts from
                    // storage after this store.
                    EventBus.getDefault().post(new Event.MessageSizeChangeEvent());
                }
            };
            VolleyHelper.addGetRequest(makeUrl(builder.toString(), params), null, resListener, new TokenErrorListener(null, null), null);
        }
    }

    /**
     * The delete is sent only for a logged-in user; otherwise no request goes out and the listener
     * is never called. The signed parameters travel in the query built by makeUrl.
     */
    public void deleteMessage(String messageId, String mType, final RequestListener<JSONObject> requestListener, final Object tag){
        Uri.Builder builder = Uri.parse(Urls.getMessageUrl()).buildUpon();
        builder.appendEncodedPath(messageId);
        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
            params.put("mType", mType);
            params.put("version", "base");
            params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

            delete(makeUrl(builder.toString(), params), requestListener, tag);
        }
    }

    /**
     * Marks every message of msgType as read with a PUT to the messages read route. Parameters go
     * in the request body rather than through makeUrl. Without a login the request still goes out,
     * with a sign over version alone.
     */
    public void batchSetMessageRead(String msgType){
        Uri.Builder builder = Uri.parse(Urls.getMessagesUrl()).buildUpon();
        builder.appendEncodedPath("read");
        builder.appendEncodedPath(msgType);

        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
        }
        params.put("version", "base");
        params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

        Response.Listener<String> resListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.i(TAG, " mark all read");
                MLog.d(TAG, "res: " + response);
            }
        };

        VolleyHelper.addPutRequest(builder.toString(), params, resListener, new TokenErrorListener(null, null), null);

    }

    /**
     * Marks one message as read with a PUT; nothing is sent unless a user is logged in. Only the
     * reply is logged.
     */
    public void setSingleMessageRead(String messageId, String mType){
        Uri.Builder builder = Uri.parse(Urls.getMessageUrl()).buildUpon();
        builder.appendEncodedPath(messageId);
        builder.appendEncodedPath("read");

        Map<String, String> params = new HashMap<String, String>();
        UserInfoEntity entity = AccountManager.getInstance().getLoginUserInfo();
        if (entity != null){
            params.put("userId", entity.getId());
            params.put("token", entity.getToken());
            params.put("mType", mType);
            params.put("version", "base");
            params.put("sign", generateSign(params, ApiSecretConstant.getInstance().getCourseKey()));

            Response.Listener<String> resListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    MLog.i(TAG, " mark single read");
                    MLog.d(TAG, "res: " + response);
                }
            };

            VolleyHelper.addPutRequest(builder.toString(), params, resListener, new TokenErrorListener(null, null), null);

        }
    }

    /**
     * Posts to the caller's reportUrl rather than a route from Urls. The request carries no token
     * or sign, and includes userId only when someone is logged in. Failures go to a
     * DefaultErrorListener instead of a TokenErrorListener.
     */
    public void reportPush(String version, String reportUrl, final String pushId, boolean isClick){
        Map<String, String> params = new HashMap<String, String>();
        params.put("pushId", pushId);
        params.put("clientVersion", version);
        params.put("event", isClick ? click : receive);
        params.put("platform", "android");
        if (AccountManager.getInstance().hasUserLogin()){
            params.put("userId",AccountManager.getInstance().getLoginUserId());
        }
        Response.Listener<String> resListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.i(TAG, "report success "+pushId);
                MLog.d(TAG, "res: " + response);
            }
        };
        VolleyHelper.addPostRequest(reportUrl, params, resListener, new DefaultErrorListener(null, null), null);
    }

}
