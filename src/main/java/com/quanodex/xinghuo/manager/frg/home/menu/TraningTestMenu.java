/*
 * Claims the "traningTest" item by opening MyAppraiseFragment in EmptyActivity, and passes any
 * other item to ReportManagerIncomeAppMenu. It comes after IntroSignMenu in the chain that starts
 * at AppMailMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.appraise.MyAppraiseFragment;

import org.apache.commons.lang3.StringUtils;

public class TraningTestMenu extends MenuBase implements IMenuState {
    private static final String MyId = "traningTest";

    public TraningTestMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac, MyAppraiseFragment.class);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new ReportManagerIncomeAppMenu(ac));
            entity.JumpActivity();

        }
    }
}
