package com.quanodex.xinghuo.manager.frg.home.menu;

import com.quanodex.xinghuo.manager.entity.MenuItemEntity;

public interface IMenuState {
    /**
     * Either handles the item or hands it to the next state.
     */
    public void MenuClick(MenuItemEntity entity);
}
