/*
 * Pairs one menu item with the handler currently asked to process it. setMenuState must run before
 * JumpActivity, because JumpActivity calls MenuClick on the stored state and would hit a null
 * handler otherwise.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import com.quanodex.entity.MenuItemEntity;

public class MenuControl {
	public MenuItemEntity menuItemEntity;
	public IMenuState menuState;

	public MenuControl(MenuItemEntity menuItemEntity) {
		this.menuItemEntity = menuItemEntity;
	}

	public MenuItemEntity getMenuItemEntity() {
		return menuItemEntity;
	}

	public void setMenuItemEntity(MenuItemEntity menuItemEntity) {
		this.menuItemEntity = menuItemEntity;
	}

	public void setMenuState(IMenuState menuState) {
		this.menuState = menuState;

	}

	public void JumpActivity() {
		this.menuState.MenuClick(menuItemEntity);

	}

}
