/*
 * Claims the "teacherCourseApp" item. If CourseHelper allows attendance, it sets the Teacher role
 * and opens CourseFragment; otherwise it shows a no-permission toast. Unmatched items go to
 * TechThCourseAppMenu.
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

public class TeacherCourseAppMenu extends MenuBase implements IMenuState {
	private static final String MyId = "teacherCourseApp";

	public TeacherCourseAppMenu(Activity ac) {
		super(ac);
	}

	@Override
	public void MenuClick(MenuItemEntity entity) {
		if (StringUtils.equals(MyId, entity.getId())) {
			if (CourseHelper.getInstance().isCanAttendace()) {
                // The role is set only inside the permitted branch, so a refused tap never touches
                // the singleton's role.
                CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.Teacher);
				Intent intent = EmptyActivity.newIntent(ac, CourseFragment.class);
				ac.startActivity(intent);
			} else {
				ToastUtils.show(ac, "你还没有权限，暂时无法进入");
			}
		} else {
			entity.setMenuState(new TechThCourseAppMenu(ac));
			entity.JumpActivity();
		}
	}
}
