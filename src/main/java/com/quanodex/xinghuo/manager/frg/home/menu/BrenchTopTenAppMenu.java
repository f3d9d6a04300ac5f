/*
 * Opens RankFragment with a from-flag of 2 for the "brenchTopTenApp" item, and otherwise forwards
 * the item to CourseListAppMenu. GroupTopTenAppMenu opens the same fragment with flag 1 and
 * forwards here, so the flag value is all that tells the two rank entries apart.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.rank.RankFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 分校金牌学员榜
 */
public class BrenchTopTenAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "brenchTopTenApp";

    public BrenchTopTenAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac,
                    RankFragment.class);
            intent.putExtra("EXTRA_KEY_FROM_FLAG", 2);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new CourseListAppMenu(ac));
            entity.JumpActivity();

        }
    }
}
