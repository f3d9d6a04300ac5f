/*
 * Claims the "oneOnOneConsumeApp" item by opening ConsumeFragment in EmptyActivity with no extras,
 * and forwards any other item to PersonConsumeAppMenu. It follows CourseListAppMenu in the chain
 * that starts with GroupTopTenAppMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.course.ConsumeFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 1V1消费APP
 *
 */
public class OneOnOneConsumeAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "oneOnOneConsumeApp";

    public OneOnOneConsumeAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {
            Intent intent = EmptyActivity.newIntent(ac, ConsumeFragment.class);
            ac.startActivity(intent);
        } else {
            entity.setMenuState(new PersonConsumeAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
