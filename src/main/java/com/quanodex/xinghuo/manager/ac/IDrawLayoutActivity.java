/*
 * Contract for activities that hand out their DrawerLayout.
 */
package com.quanodex.xinghuo.manager.ac;

import androidx.drawerlayout.widget.DrawerLayout;

public interface IDrawLayoutActivity {
	DrawerLayout getDrawerLayout();
}
