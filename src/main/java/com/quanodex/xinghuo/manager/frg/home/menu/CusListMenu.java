/*
 * Claims the "cusList" item by opening SparkCustomerManagerFragment in EmptyActivity, and passes
 * any other item to IntroSignMenu. It is third in the chain that begins with AppMailMenu, after
 * AppoinInfoMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.customer.SparkCustomerManagerFragment;

import org.apache.commons.lang3.StringUtils;

public class CusListMenu extends MenuBase implements IMenuState {
    private static final String MyId = "cusList";

    public CusListMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac,
                    SparkCustomerManagerFragment.class);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new IntroSignMenu(ac));
            entity.JumpActivity();
        }
    }
}
