/*
 * Turns a base message into a notification about a new task. The constructor copies the base
 * fields, then initContent parses the content text as JSON to fill in the user name, the task
 * title, the end time and the course list.
 */
package cn.quanodex.xinghuo.course.domain.entity.message.system;

import android.text.TextUtils;

import cn.quanodex.xinghuo.course.domain.dao.course.CourseDao;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system notification about a study task: its title, its end time and its courses, read from
 * the JSON content.
 */
public class MsgNewTaskEntity extends MsgBaseEntity {
    private String userName;
    private String taskTitle;
    private long endTime;
    /**
     * Empty by default, so the list is not null when the content is empty, is invalid or has no
     * courses; CourseDao.parseCourses replaces it when courses are present.
     */
    private List<Course> courses = new ArrayList<>();

    public MsgNewTaskEntity(MsgBaseEntity baseEntity) {
        super(baseEntity);
        // Called here, after super has copied the fields, because initContent reads getContent and
        // the base copy constructor does not call it.
        initContent();
    }

    @Override
    protected void initContent() {
        // Empty content skips parsing and keeps the defaults: null texts, an end time of 0 and the
        // empty list.
        if (!TextUtils.isEmpty(getContent())) {
            try {
                JSONObject object = new JSONObject(getContent());
                userName = object.optString("username");
                taskTitle = object.optString("taskTitle");
                endTime = object.optLong("endTime");
                if (object.has("courses")) {
                    courses = CourseDao.parseCourses(object.getJSONArray("courses"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Course> getCourses() {
        return courses;
    }
}
