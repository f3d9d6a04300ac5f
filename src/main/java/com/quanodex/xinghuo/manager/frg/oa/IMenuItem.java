/*
 * Menu entry: a display name plus int icon and style values.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * 菜单项
 *
 */
public interface IMenuItem {
    String getName();

    int getIcon();

    int getStyle();
}
