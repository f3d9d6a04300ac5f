/*
 * Claims the "traningManager" item by asking CourseApplicationHelper to start its homepage, with
 * no Intent built here, and forwards other items to StudentManagerAppMenu. It follows
 * ReportManagerIncomeAppMenu in the chain from AppMailMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

import com.quanodex.entity.MenuItemEntity;

import org.apache.commons.lang3.StringUtils;

public class TraningManagerMenu extends MenuBase implements IMenuState {
	private static final String MyId = "traningManager";

	public TraningManagerMenu(Activity ac) {
		super(ac);
	}

	@Override
	public void MenuClick(MenuItemEntity entity) {
		if (StringUtils.equals(MyId, entity.getId())) {
			CourseApplicationHelper.getInstance().startHomepageActivity();

		} else {
			entity.setMenuState(new StudentManagerAppMenu(ac));
			entity.JumpActivity();

		}
	}
}
