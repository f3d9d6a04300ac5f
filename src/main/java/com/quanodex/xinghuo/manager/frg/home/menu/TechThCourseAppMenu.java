/*
 * Ends the chain that runs from AppMailMenu. For the "techThCourseApp" item it checks attendance,
 * sets the EducatSpec role on CourseHelper and opens CourseFragment, or else shows a no-permission
 * toast. Any other item opens MessageCenterFragment instead, carrying the item's name and id as
 * extras, so an id that no earlier link claimed still leads to a screen instead of further
 * forwarding.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import com.prileria.android.utils.ToastUtils;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.msg.MessageCenterFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;

import org.apache.commons.lang3.StringUtils;

public class TechThCourseAppMenu extends MenuBase implements IMenuState {
	private static final String MyId = "techThCourseApp";

	public TechThCourseAppMenu(Activity ac) {
		super(ac);
	}

	@Override
	public void MenuClick(MenuItemEntity entity) {
		if (StringUtils.equals(MyId, entity.getId())) {
			if (CourseHelper.getInstance().isCanAttendace()) {
                CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.EducatSpec);
				Intent intent = EmptyActivity.newIntent(ac, CourseFragment.class);
				ac.startActivity(intent);
			} else {
				ToastUtils.show(ac, "你还没有权限，暂时无法进入");
			}
		} else {
			// This catch-all does not forward. It puts the item's name under
			// "extra_key_fragment_name" and its id under "extra_key_menuitem_id", so an unclaimed
			// item with id "foo" reaches the message center with "foo" in that extra.
			Intent intent = EmptyActivity.newIntent(ac,
					MessageCenterFragment.class);
			intent.putExtra("extra_key_fragment_name", entity.getName());

			intent.putExtra(
					"extra_key_menuitem_id",
					entity.getId());

			ac.startActivity(intent);

		}
	}
}
