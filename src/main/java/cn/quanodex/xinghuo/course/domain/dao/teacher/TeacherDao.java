package cn.quanodex.xinghuo.course.domain.dao.teacher;

import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDao {
    public static List<BaseUserEntity> parseTeachers(JSONObject jsonObject) throws JSONException {
        return null;
    }
}
