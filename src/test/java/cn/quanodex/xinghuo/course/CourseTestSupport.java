package cn.quanodex.xinghuo.course;

import android.content.Context;

import cn.quanodex.xinghuo.course.control.api.url.RootUrls;

/** Sets up the course module for a test, with its course server at the given root (host:port/path). */
final class CourseTestSupport {

    private CourseTestSupport() {
    }

    static void initCourse(Context context, String courseRoot) {
        context.getSharedPreferences("RootUrls", Context.MODE_PRIVATE).edit()
                .putString("course_root", courseRoot).putString("web_root", courseRoot).commit();
        if (!CourseApplicationHelper.getInstance().hasInit()) {
            CourseApplicationHelper.getInstance().initCourseApplication(context);
        } else {
            RootUrls.getInstance().initRootUrls(context);
        }
    }
}
