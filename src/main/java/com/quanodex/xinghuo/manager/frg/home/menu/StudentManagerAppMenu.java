/*
 * Claims the "studentManagerApp" item by opening StudentManagerFragment, and forwards any other
 * item to StudyMCourseAppMenu. In the chain begun by AppMailMenu it follows TraningManagerMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentManagerFragment;

import org.apache.commons.lang3.StringUtils;

public class StudentManagerAppMenu extends MenuBase implements IMenuState {
	private static final String MyId = "studentManagerApp";

	public StudentManagerAppMenu(Activity ac) {
		super(ac);
	}

	@Override
	public void MenuClick(MenuItemEntity entity) {
		if (StringUtils.equals(MyId, entity.getId())) {
			Intent intent = EmptyActivity.newIntent(ac,
					StudentManagerFragment.class);
			ac.startActivity(intent);
		} else {
			entity.setMenuState(new StudyMCourseAppMenu(ac));
			entity.JumpActivity();
		}
	}
}
