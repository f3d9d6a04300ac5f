/*
 * One link in the menu chain. An entity whose id is workCalandar opens the agenda fragment inside
 * EmptyActivity. Any other entity is handed to AppMailMenu, which becomes its state, and the jump
 * is tried again from there.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.agenda.AgendaFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 工作日历
 */
public class WorkCalandarMenu extends MenuBase implements IMenuState {
    private static final String MyId = "workCalandar";

    public WorkCalandarMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        // StringUtils.equals accepts null, so an entity without an id falls through to the next
        // menu.
        if (StringUtils.equals(MyId, entity.getId())) {
            Intent intent = EmptyActivity.newIntent(ac, AgendaFragment.class);
            ac.startActivity(intent);
        } else {
            entity.setMenuState(new AppMailMenu(ac));
            entity.JumpActivity();
        }
    }
}
