/*
 * Claims the "studyMCourseApp" item. If CourseHelper allows attendance, it sets the course role to
 * StudyManager and opens CourseFragment; otherwise it shows a no-permission toast. Other items
 * pass to TeacherCourseAppMenu. This handler and the next two open the same fragment and differ
 * only in the role they set.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import com.prileria.android.utils.ToastUtils;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;

import org.apache.commons.lang3.StringUtils;

public class StudyMCourseAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "studyMCourseApp";

    public StudyMCourseAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            if (CourseHelper.getInstance().isCanAttendace()) {
                // The role is stored on the CourseHelper singleton before startActivity, and it is
                // the only thing that separates this entry from TeacherCourseAppMenu and
                // TechThCourseAppMenu.
                CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.StudyManager);
                Intent intent = EmptyActivity.newIntent(ac, CourseFragment.class);
                ac.startActivity(intent);
            } else {
                ToastUtils.show(ac, "你还没有权限，暂时无法进入");
            }
        } else {
            entity.setMenuState(new TeacherCourseAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
