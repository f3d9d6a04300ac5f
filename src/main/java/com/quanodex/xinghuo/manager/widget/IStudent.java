/*
 * Defines the student fields that list items expose and a click-handler contract with five student
 * actions. StudentItemSimmpleHandler implements each action by building an EmptyActivity intent
 * that hosts a given fragment, putting the student's fields into extras, and starting it from the
 * Activity it holds. The teacher-course action instead opens HrmsH5Fragment with a web URL built
 * from the class, product type and student ids plus the current user's token.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Activity;
import android.content.Intent;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.frg.stumanager.StuContractFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.StuCourseFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.StuInfoFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentAccountInfoFragment;

import calsadex.mvp.ac.EmptyActivity;

public interface IStudent {

    /**
     * Passed as the student id extra to the details, account, contract and course screens.
     * getStudentId is used only in the teacher-course URL.
     */
    public String getId();

    String getName();

    String getStudentGrade();

    String getStudentId();

    String getProductTypeId();

    String getClassId();

    interface IStudentItemHandler<T extends IStudent> {
        void onStudentDetailsClick(T t);

        void onStudentAccoutClick(T t);

        void onTeacherCourseClick(T t);

        void onStudentContractInfoClick(T t);

        void onStudentCourseClick(T t);
    }

    public static class StudentItemSimmpleHandler<T extends IStudent> implements IStudentItemHandler<T> {

        /**
         * Starts every screen this handler opens. It is held for the handler's lifetime.
         */
        private Activity activity;

        public StudentItemSimmpleHandler(Activity ctx) {
            activity = ctx;
        }

        @Override
        public void onStudentDetailsClick(T t) {
            final Intent intent = EmptyActivity.newIntent(activity, StuInfoFragment.class);
            // The key is a string literal, so it has to match the key the hosted fragment reads.
            intent.putExtra("extra_key_student_id", t.getId());
            activity.startActivity(intent);
        }

        @Override
        public void onStudentAccoutClick(T t) {
            final Intent intent = EmptyActivity.newIntent(activity, StudentAccountInfoFragment.class);
            // The id uses the fragment's own constant, while the name uses a literal key.
            intent.putExtra(StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID, t.getId());
            intent.putExtra("extra_key_student_name", t.getName());
            activity.startActivity(intent);
        }

        @Override
        public void onTeacherCourseClick(T t) {
            final Intent intent = EmptyActivity.newIntent(activity,
                    HrmsH5Fragment.class);
            // Marks the web fragment as an HR page.
            intent.putExtra(HrmsH5Fragment.ISHR, true);
            // The URL is built by plain concatenation, so the base URL must already end in "?" or
            // "&", and the values are not URL-encoded. For example, a base ending in "?" with
            // class 7, product type 2 and student 9 gives
            // "...?classId=7&productTypeId=2&studentId=9&appToken=" followed by the user's token.
            intent.putExtra("key_webview_loadurl", HRUrlConfig
                    .getIns().getMiniClassTeacherUrl()
                    + "classId="
                    + t.getClassId()
                    + "&productTypeId="
                    + t.getProductTypeId()
                    + "&studentId="
                    + t.getStudentId()
                    + "&appToken="
                    + UserService.getIns().getToken());
            activity.startActivity(intent);
        }

        @Override
        public void onStudentContractInfoClick(T t) {
            final Intent intent2 = EmptyActivity.newIntent(activity, StuContractFragment.class);

            intent2.putExtra("extra_key_student_id", t.getId());
            intent2.putExtra("extra_key_student_name", t.getName());
            activity.startActivity(intent2);
        }

        @Override
        public void onStudentCourseClick(T t) {
            final Intent intent2 = EmptyActivity.newIntent(activity, StuCourseFragment.class);
            intent2.putExtra("extra_key_student_id", t.getId());
            intent2.putExtra("extra_key_student_name", t.getName());
            // Only the course screen also receives the student's grade.
            intent2.putExtra("extra_key_student_grade", t.getStudentGrade());
            activity.startActivity(intent2);
        }
    }
}
