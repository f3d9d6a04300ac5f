/*
 * Builds user entities from the "users" array of a search answer. It copies five fields of each
 * element into a BaseUserEntity and keeps array order.
 */
package cn.quanodex.xinghuo.course.domain.dao.teacher;

import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDao {
    /**
     * The users of a search answer, {"users": [{"_id", "username", "avatarUrl", "job",
     * "signature"}]}; no "users" gives an empty list.
     */
    public static List<BaseUserEntity> parseTeachers(JSONObject jsonObject) throws JSONException {
        List<BaseUserEntity> users = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("users");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                BaseUserEntity user = new BaseUserEntity();
                // _id is required, and a missing one throws JSONException. The other four fields
                // use optString and fall back to an empty string when absent.
                user.setId(object.getString("_id"));
                user.setName(object.optString("username"));
                user.setAvatarUrl(object.optString("avatarUrl"));
                user.setJob(object.optString("job"));
                user.setSignature(object.optString("signature"));
                users.add(user);
            }
        }
        return users;
    }
}
