/*
 * Heads one chain of home-menu handlers, where each handler claims a single item id and passes any
 * other item to the next one, here AppoinInfoMenu. For the "appMail" item it opens the email
 * chooser dialog when AppHelper reports email as usable, and otherwise shows a toast.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;

import com.prileria.android.utils.ToastUtils;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.widget.ChooseEmailIntentDialog;

import org.apache.commons.lang3.StringUtils;

public class AppMailMenu extends MenuBase implements IMenuState {
    private static final String MyId = "appMail";

    public AppMailMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        // StringUtils.equals is null-safe, so an item with a null id is never claimed here and
        // simply moves down the chain.
        if (StringUtils.equals(MyId, entity.getId())) {

            if (AppHelper.emailIsCanUse()) {
                ChooseEmailIntentDialog chooseEmailIntentDialog = new ChooseEmailIntentDialog(
                        ac);
                chooseEmailIntentDialog.show();
            } else {
                ToastUtils.show(ac, "邮箱没有激活哟");
            }

        } else {
            entity.setMenuState(new AppoinInfoMenu(ac));
            entity.JumpActivity();

        }
    }
}
