/*
 * Claims the "courseManagerApp" item with the same attendance check as CourseListAppMenu, opening
 * CourseFragment or showing a no-permission toast. None of the handlers here forward to this
 * class. Its fallthrough joins the AppMailMenu chain at StudyMCourseAppMenu.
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

/** 这个model 已经没有了 不删除*/
@Deprecated
public class CourseManagerAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "courseManagerApp";

    public CourseManagerAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {
            // No role is set on CourseHelper here, unlike StudyMCourseAppMenu, which this handler
            // forwards to.
            if (CourseHelper.getInstance().isCanAttendace()) {
                Intent intent = EmptyActivity.newIntent(ac, CourseFragment.class);
                ac.startActivity(intent);
            } else {
                ToastUtils.show(ac, "你还没有权限，暂时无法进入");
            }
        } else {
            entity.setMenuState(new StudyMCourseAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
