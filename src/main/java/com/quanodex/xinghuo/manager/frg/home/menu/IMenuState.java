/*
 * Contract for one home-menu handler: act on the item if it claims the item's id, otherwise pass
 * the item on.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import com.quanodex.entity.MenuItemEntity;

public interface IMenuState {
    public void MenuClick(MenuItemEntity entity);
}
