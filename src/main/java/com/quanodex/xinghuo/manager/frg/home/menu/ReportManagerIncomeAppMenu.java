/*
 * Claims the "reportManagerIncomeApp" item by opening ReportManagerIncomeFragement in
 * EmptyActivity, and sends any other item to TraningManagerMenu. It is reached from
 * TraningTestMenu in the chain that begins at AppMailMenu.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.report.ReportManagerIncomeFragement;

import org.apache.commons.lang3.StringUtils;

public class ReportManagerIncomeAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "reportManagerIncomeApp";

    public ReportManagerIncomeAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac, ReportManagerIncomeFragement.class);
            ac.startActivity(intent);
        } else {
            entity.setMenuState(new TraningManagerMenu(ac));
            entity.JumpActivity();

        }
    }
}
