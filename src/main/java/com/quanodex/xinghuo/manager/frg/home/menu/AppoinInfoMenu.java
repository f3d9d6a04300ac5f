/*
 * Claims the "appoinInfo" item by opening FollowingTodayThingsFragment inside EmptyActivity, and
 * passes any other item to CusListMenu, the next link after AppMailMenu in the same chain.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.customer.FollowingTodayThingsFragment;

import org.apache.commons.lang3.StringUtils;

public class AppoinInfoMenu extends MenuBase implements IMenuState {
    private static final String MyId = "appoinInfo";

    public AppoinInfoMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac, FollowingTodayThingsFragment.class);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new CusListMenu(ac));
            entity.JumpActivity();

        }
    }
}
