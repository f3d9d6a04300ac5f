/*
 * Result of a menu entry check: whether access is allowed, plus a minimum version string.
 */
package com.quanodex.entity;

public class MenuEnterValidate   {
    public boolean canAccess ;
    public String minVersion ;

    public MenuEnterValidate() {
    }
}
