package cn.quanodex.xinghuo.course.common.widget.toolbar;

import android.content.Context;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

/**
 * Makes the action bar show its overflow button even on devices with a menu key.
 */
public class ActionBarOverflow {

    public static void getOverflowMenu(Context context) {
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            // Without the field the system decides; the menu still works through the menu key.
        }
    }
}
