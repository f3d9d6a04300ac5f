/*
 * Builds DiscussEntity objects from discussion JSON and extracts a discussion id from a raw
 * response string. parseDiscussEntities walks the "discussions" array of a response object and
 * hands each element to parseDiscussEntity.
 */
package cn.quanodex.xinghuo.course.domain.dao.discuss;

import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussDao {

    public static DiscussEntity parseDiscussEntity(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return null;
        }
        DiscussEntity discussEntity = new DiscussEntity();
        // "_id", "time", "userId" and "username" are required and throw when absent; most other
        // fields default to "", 0 or false.
        discussEntity.setId(jsonObject.getString("_id"));
        discussEntity.setUserIconUrl(jsonObject.optString("avatarUrl"));
        discussEntity.setCommentNum(jsonObject.optInt("commentNum"));
        discussEntity.setDiscussContent(jsonObject.optString("content"));
        discussEntity.setTime(jsonObject.getLong("time"));
        discussEntity.setUserId(jsonObject.getString("userId"));
        discussEntity.setUserName(jsonObject.getString("username"));
        discussEntity.setLectureId(jsonObject.optString("lectureId"));
        discussEntity.setApplaudNumber(jsonObject.optInt("applauderNum",0));
        discussEntity.setIsApplauded(jsonObject.optBoolean("applauded",false));
        // Passing null as the fallback leaves courseId null, not "", when the key is missing.
        discussEntity.setCourseId(jsonObject.optString("courseId",null));
        return discussEntity;
    }

    public static List<DiscussEntity> parseDiscussEntities(JSONObject response) throws JSONException {
        List<DiscussEntity> discussEntities = new ArrayList<DiscussEntity>();
        // A null response gives an empty list, but a non-null response without "discussions" makes
        // getJSONArray throw.
        if (response != null) {
            JSONArray jsonArray = response.getJSONArray("discussions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DiscussEntity discussEntity = parseDiscussEntity(jsonObject);
                discussEntities.add(discussEntity);
            }
        }
        return discussEntities;
    }

    public static String getDiscussionId(String response) throws JSONException{
        // Malformed text makes the JSONObject constructor throw JSONException; valid JSON with no
        // "_id" gives an empty string.
        return new JSONObject(response).optString("_id");
    }
}
