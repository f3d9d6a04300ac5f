/*
 * Converts an enrollment response into an EnrollResultEntity holding only its required "stat"
 * code, returning null for null input.
 */
package cn.quanodex.xinghuo.course.domain.dao.course;

import cn.quanodex.xinghuo.course.domain.entity.course.EnrollResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名结果
 */
public class EnrollResultDao {
    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private EnrollResultDao() {
    }

    public static EnrollResultEntity parseJsonResponse(JSONObject response) throws JSONException {
        if (response == null) {
            return null;
        }
        EnrollResultEntity enrollResultEntity = new EnrollResultEntity();
        enrollResultEntity.setStatus(response.getInt("stat"));
        return enrollResultEntity;
    }
}
