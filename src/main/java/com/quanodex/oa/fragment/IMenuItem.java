/*
 * Menu entry contract giving a name plus integer icon and style values.
 */
package com.quanodex.oa.fragment;

public interface IMenuItem {
    public String getName();
    public int getIcon();
    public int getStyle();
}
