/*
 * Parses discussion comments from JSON into DiscussCommentEntity objects. parseCommentEntity maps
 * one comment, and the JSONArray overload maps each element. The JSONObject overload first pulls
 * the "discussionComments" array out of a wrapper object.
 */
package cn.quanodex.xinghuo.course.domain.dao.discuss;

import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussCommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussCommentDao {

    private static final String DISCUSSIONCOMMENTS = "discussionComments";

    public static DiscussCommentEntity parseCommentEntity(JSONObject response) throws JSONException {
        DiscussCommentEntity commentEntity = new DiscussCommentEntity();
        // Every field up to "applauded" is required, and its getter throws JSONException when the
        // field is missing; only the applaud count defaults, to 0.
        commentEntity.setId(response.getString("_id"));
        commentEntity.setAvatarUrl(response.getString("avatarUrl"));
        commentEntity.setContent(response.getString("content"));
        commentEntity.setTime(response.getLong("time"));
        commentEntity.setUserId(response.getString("userId"));
        commentEntity.setUserName(response.getString("username"));
        commentEntity.setIsApplauded(response.getBoolean("applauded"));
        commentEntity.setApplaudNumber(response.optInt("applauderNum", 0));
        if (response.has("replyTo")) {
            // "replyTo" is optional, but when present it must hold both "_id" and "username", or
            // parsing throws.
            JSONObject replyJsonObject = response.getJSONObject("replyTo");
            commentEntity.setReplyToUserId(replyJsonObject.getString("_id"));
            commentEntity.setReplyToUserName(replyJsonObject.getString("username"));
        }
        return commentEntity;
    }

    public static List<DiscussCommentEntity> parseCommentList(JSONArray response) throws JSONException {
        // A null array gives an empty list, not null.
        List<DiscussCommentEntity> entities = new ArrayList<DiscussCommentEntity>();
        if (response != null) {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                entities.add(parseCommentEntity(jsonObject));
            }
        }
        return entities;
    }

    public static List<DiscussCommentEntity> parseCommentList(JSONObject response) throws JSONException {
        // An absent key returns null, while a present but empty array returns an empty list, so
        // callers see the two cases differently.
        return response.has(DISCUSSIONCOMMENTS) ? parseCommentList(response.getJSONArray(DISCUSSIONCOMMENTS)) : null;
    }
}
