/*
 * Maps course JSON objects to Course entities. parseCourse reads the fields shared by lists and
 * details. The parseCourses overloads apply it to each element of an array, or of an object's
 * "courses" array. parseCourseDetail starts from parseCourse's result and adds detail-only fields
 * such as categories, sections and progress. Each entry point returns null for null input.
 */
package cn.quanodex.xinghuo.course.domain.dao.course;

import cn.quanodex.xinghuo.course.domain.entity.category.Category;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */
public class CourseDao {

    public static Course parseCourse(JSONObject response) throws JSONException {
        if (response == null) {
            return null;
        }
        Course course = new Course();
        // "_id", "title" and "bgUrl" are required: getString throws JSONException when one is
        // absent, which fails the whole parse. The remaining fields fall back to defaults.
        course.setId(response.getString("_id"));
        course.setTitle(response.getString("title"));
        course.setBgUrl(response.getString("bgUrl"));
        course.setCourseType(response.optInt("courseType", 0));
        course.setEnrolled(response.optBoolean("enrolled", false));
        // A missing view count, begin time or end time comes back as -1 rather than 0.
        course.setVideoView(response.optLong("videoView", -1L));
        course.setIconUrl(response.optString("iconUrl"));
        course.setTeacherName(response.optString("teacherName"));
        course.setVideoId(response.optString("videoId"));
        course.setBeginTime(response.optLong("beginTime", -1L));
        course.setEndTime(response.optLong("endTime", -1L));
        course.setCredit(response.optInt("credit", 0));
        return course;
    }

    public static List<Course> parseCourses(JSONArray response) throws JSONException {
        if (response == null) {
            return null;
        }
        List<Course> courses = new ArrayList<Course>();
        for (int i = 0; i < response.length(); i++) {
            // A non-object element makes getJSONObject throw, so one bad item aborts the whole
            // list.
            courses.add(parseCourse(response.getJSONObject(i)));
        }
        return courses;
    }

    public static List<Course> parseCourses(JSONObject response) throws JSONException {
        // The object must contain a "courses" array; without it, getJSONArray throws instead of
        // returning an empty list.
        return response == null ? null : parseCourses(response.getJSONArray("courses"));
    }

    public static Course parseCourseDetail(JSONObject response) throws JSONException {
        if (response == null) {
            return null;
        }
        // Because parseCourse runs first, detail JSON still needs "title" even when it also
        // carries "name". When "name" is present, it then overwrites the title.
        Course course = parseCourse(response);
        if (response.has("name")) {
            course.setTitle(response.getString("name"));
        }
        if (response.has("categories")) {
            JSONArray array = response.getJSONArray("categories");
            List<Category> categories = new ArrayList<Category>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Category category = new Category();
                category.setId(object.getString("_id"));
                // A category takes "name" when present, otherwise "title", and an empty string if
                // neither exists.
                if (object.has("name")) {
                    category.setName(object.getString("name"));
                } else {
                    category.setName(object.optString("title"));
                }
                categories.add(category);
            }
            course.setCategories(categories);
        }
        course.setCommentNum(response.optInt("commentNum"));
        course.setGoal(response.optString("goal"));
        course.setLastLectureId(response.optString("lastLectureId"));
        course.setLength(response.optInt("length"));
        course.setListener(response.optString("listener"));
        course.setOverview(response.optString("overview"));
        course.setPreparation(response.optString("preparation"));
        // optDouble yields NaN, not 0, when "progress" is missing; the optInt and optLong calls
        // around it default to 0.
        course.setProgress(response.optDouble("progress"));
        if (response.has("sections")) {
            JSONArray array = response.getJSONArray("sections");
            List<String> sections = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                sections.add(array.getString(i));
            }
            course.setSections(sections);
        }
        course.setSize(response.optLong("size"));
        course.setTeacherDesc(response.optString("teacherDesc"));
        course.setTotalLectures(response.optInt("totalLectures"));
        course.setIsApplauded(response.optBoolean("applauded", false));
        // Both keys are read, and "applaudersNum" wins when present. For example, 3 and 5 give 5,
        // while "applauderNum": 3 alone gives 3.
        course.setApplaudNum(response.optInt("applauderNum"));
        if (response.has("applaudersNum")) {
            course.setApplaudNum(response.getInt("applaudersNum"));
        }
        return course;
    }
}
