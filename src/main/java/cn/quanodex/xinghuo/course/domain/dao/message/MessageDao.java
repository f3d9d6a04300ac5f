/*
 * Turns server message responses into typed message entities for three lists: discussion messages,
 * system notifications and announcements. Each parser walks a JSON array and wraps each element in
 * a MsgBaseEntity. The first two parsers then keep only the types the matching MsgBaseEntity check
 * accepts, and rewrap each one in a subclass chosen by its type string. The announcement parser
 * keeps every element and stamps one fixed type on it. A missing array key or a non-object element
 * throws JSONException, so the caller gets either the whole list or no list.
 */
package cn.quanodex.xinghuo.course.domain.dao.message;

import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.discuss.MsgDiscussionApplaudEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.discuss.MsgNewReplyEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.system.MsgNewTaskEntity;
import cn.quanodex.xinghuo.course.domain.entity.message.system.MsgTaskAttentionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao {
    /**
     * Reads the "messages" array and keeps array order in the result. The two type pairs map onto
     * two subclasses: "newDiscussion" and "newComment" become MsgNewReplyEntity, and "disApplaud"
     * and "comApplaud" become MsgDiscussionApplaudEntity. For example, the elements [newComment,
     * disApplaud] yield a reply entity followed by an applaud entity.
     */
    public static List<MsgBaseEntity> parseDiscussionList(JSONObject response) throws JSONException {
        List<MsgBaseEntity> messageEntities = new ArrayList<>();
        JSONArray messages = response.getJSONArray("messages");
        for (int index = 0; index < messages.length(); index++) {
            JSONObject jsonObject = messages.getJSONObject(index);
            MsgBaseEntity baseEntity = new MsgBaseEntity(jsonObject);
            // The filter runs before the switch. A type that passes the filter but matches no case
            // below is still dropped, because the switch has no default.
            if (!MsgBaseEntity.isDiscussion(baseEntity.getType())) {
                continue;
            }
            switch (baseEntity.getType()) {
                case "newDiscussion":
                case "newComment": {
                    // Both cases share this one block. The break after the block keeps control
                    // from falling into the applaud cases.
                    MsgNewReplyEntity newReplyEntity = new MsgNewReplyEntity(baseEntity);
                    messageEntities.add(newReplyEntity);
                }
                break;
                case "disApplaud":
                case "comApplaud": {
                    MsgDiscussionApplaudEntity applaudEntity = new MsgDiscussionApplaudEntity(baseEntity);
                    messageEntities.add(applaudEntity);
                }
                break;
            }
        }
        return messageEntities;
    }

    /**
     * Walks the "messages" array the same way as the discussion parser, but filters with the
     * system-notification check. "newTask" becomes MsgNewTaskEntity, "taskAttention" becomes
     * MsgTaskAttentionEntity, and any other type is skipped.
     */
    public static List<MsgBaseEntity> parseSystemNotificationList(JSONObject response) throws JSONException {
        List<MsgBaseEntity> messageEntities = new ArrayList<>();
        JSONArray messages = response.getJSONArray("messages");
        for (int index = 0; index < messages.length(); index++) {
            JSONObject jsonObject = messages.getJSONObject(index);
            MsgBaseEntity baseEntity = new MsgBaseEntity(jsonObject);
            if (!MsgBaseEntity.isSystemNotification(baseEntity.getType())) {
                continue;
            }
            switch (baseEntity.getType()) {
                case "newTask": {
                    MsgNewTaskEntity newTaskEntity = new MsgNewTaskEntity(baseEntity);
                    messageEntities.add(newTaskEntity);
                }
                break;
                case "taskAttention":{
                    MsgTaskAttentionEntity taskAttentionEntity = new MsgTaskAttentionEntity(baseEntity);
                    messageEntities.add(taskAttentionEntity);
                }
                break;
            }
        }
        return messageEntities;
    }

    public static List<MsgBaseEntity> parseAnnounceNotificationList(JSONObject response) throws JSONException {
        List<MsgBaseEntity> messageEntities = new ArrayList<>();
        // Announcements are read from a different key than the other two lists, which both use
        // "messages".
        JSONArray messages = response.getJSONArray("announcements");
        for (int index = 0; index < messages.length(); index++) {
            JSONObject jsonObject = messages.getJSONObject(index);
            MsgBaseEntity msgBaseEntity = new MsgBaseEntity(jsonObject);
            // Overwrites whatever type the constructor set with "announcements", so every returned
            // entity reports this one type. No subclass is built for announcements.
            msgBaseEntity.setType("announcements");
            messageEntities.add(msgBaseEntity);
        }
        return messageEntities;
    }
}
