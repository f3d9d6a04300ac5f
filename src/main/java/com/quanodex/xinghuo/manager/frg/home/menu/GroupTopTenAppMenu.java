/*
 * Heads a second chain of home-menu handlers. It opens RankFragment with a from-flag of 1 for the
 * "groupTopTenApp" item and hands anything else to BrenchTopTenAppMenu, which opens the same
 * fragment with flag 2.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;
import android.content.Intent;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.rank.RankFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * 集团金牌学员榜
 */
public class GroupTopTenAppMenu extends MenuBase implements IMenuState {
    private static final String MyId = "groupTopTenApp";

    public GroupTopTenAppMenu(Activity ac) {
        super(ac);
    }

    @Override
    public void MenuClick(MenuItemEntity entity) {
        if (StringUtils.equals(MyId, entity.getId())) {

            Intent intent = EmptyActivity.newIntent(ac,
                    RankFragment.class);
            // Both rank handlers must use the same "EXTRA_KEY_FROM_FLAG" key, because only the
            // value, 1 here and 2 there, differs between them.
            intent.putExtra("EXTRA_KEY_FROM_FLAG", 1);
            ac.startActivity(intent);

        } else {
            entity.setMenuState(new BrenchTopTenAppMenu(ac));
            entity.JumpActivity();
        }
    }
}
