/*
 * Claims the "studentListApp" item by opening StudentManagerFragment, and hands other items to
 * WorkCalandarMenu. In the chain begun by GroupTopTenAppMenu it follows PersonConsumeAppMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentManagerFragment;

import org.apache.commons.lang3.StringUtils;

public class StudentListAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "studentListApp";

    public StudentListAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {
            Intent intent = EmptyActivity.newIntent(ac, StudentManagerFragment.class);
            ac.startActivity(intent);
        } else {
            entity.setMenuState(new WorkCalandarMenu(ac));
            entity.JumpActivity();
        }
    }
}
