/*
 * Sits in the same package as BaseApplicationHelper so it can overwrite mContext for each test.
 */
package cn.quanodex.xinghuo.course.common.base;

import android.content.Context;

/**
 * Tests run one after another in one process, each with its own Application: the module, set up
 * once, is handed the Application of the running test.
 */
public final class CourseContextAccess {

    private CourseContextAccess() {
    }

    public static void useContext(Context context) {
        // Stores the application context rather than whatever context was passed in.
        BaseApplicationHelper.mContext = context.getApplicationContext();
    }
}
