/*
 * Holds the Activity that each menu handler uses to start screens and show toasts.
 */
package com.quanodex.xinghuo.manager.frg.home.menu;

import android.app.Activity;

public class MenuBase {
    protected Activity ac;

    /**
     * Because this constructor is private, every subclass has to go through MenuBase(Activity).
     */
    @SuppressWarnings("unused")
    private MenuBase() {
    }

    public MenuBase(Activity ac) {
        this.ac = ac;
    }

}
