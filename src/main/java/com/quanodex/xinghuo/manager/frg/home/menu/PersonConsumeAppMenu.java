/*
 * Claims the "personConsumeApp" item by opening PersonConsumeAllFragment, and otherwise forwards
 * to StudentListAppMenu. In the chain from GroupTopTenAppMenu it comes after
 * OneOnOneConsumeAppMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.course.PersonConsumeAllFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人消费APP
 */
public class PersonConsumeAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "personConsumeApp";

    public PersonConsumeAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {
            Intent intent = EmptyActivity.newIntent(ac, PersonConsumeAllFragment.class);
            ac.startActivity(intent);
        } else {
            entity.setMenuState(new StudentListAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
