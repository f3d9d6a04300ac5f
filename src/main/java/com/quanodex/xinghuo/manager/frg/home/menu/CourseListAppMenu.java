/*
 * Claims the "courseListApp" item. When CourseHelper allows attendance it opens CourseFragment;
 * otherwise it shows a no-permission toast and goes nowhere. Other items go to
 * OneOnOneConsumeAppMenu, continuing the chain that starts at GroupTopTenAppMenu.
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

public class CourseListAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "courseListApp";

    public CourseListAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {
            // Unlike StudyMCourseAppMenu and the other role-based course handlers, this one calls
            // no setOnlyRole before opening CourseFragment.
            if (CourseHelper.getInstance().isCanAttendace()) {
                Intent intent = EmptyActivity.newIntent(ac, CourseFragment.class);
                ac.startActivity(intent);
            } else {
                ToastUtils.show(ac, "你还没有权限，暂时无法进入");
            }
        } else {
            entity.setMenuState(new OneOnOneConsumeAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
