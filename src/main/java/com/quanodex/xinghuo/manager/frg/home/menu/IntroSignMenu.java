/*
 * Claims the "introSign" item by opening SaveOrUpdateCustomerFragment in EmptyActivity, and hands
 * any other item to TraningTestMenu. It is the fourth step of the chain started by AppMailMenu,
 * following CusListMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.customer.SaveOrUpdateCustomerFragment;

import org.apache.commons.lang3.StringUtils;

public class IntroSignMenu extends MenuBase implements IMenuState {
    private static final String MyId = "introSign";

    public IntroSignMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac, SaveOrUpdateCustomerFragment.class);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new TraningTestMenu(ac));
            entity.JumpActivity();

        }
    }
}
