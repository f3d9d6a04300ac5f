/*
 * Drives VideoSettingActivity through Robolectric after initCourse has run against the
 * application. Clicking the online-quality row opens a dialog, and the test finds the dialog's
 * ListView by walking its view tree. It clicks the second item, then checks both the definition
 * stored by SettingsPreferences and the label VideoDefinitionHelper derives from it.
 */
package cn.quanodex.xinghuo.course.control.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the definition of online videos is picked from a list and kept. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingTest {

    @Test
    public void picksTheOnlineDefinition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();

        activity.findViewById(R.id.settings_online_video_quality).performClick();
        // getLatestDialog returns the dialog shown most recently, so this relies on the click
        // having shown it before the call returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        // the list reads HD, SD (the player knows no other online choice): pick SD
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(SettingsPreferences.DEFINTION_STANDARD, SettingsPreferences.getVideoOnlineDefinition(app));
        assertEquals(app.getString(R.string.xinghuo_video_quality_sd),
                VideoDefinitionHelper.getVideoOnlineDefinitionString(app));
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, or null when there is none. A missing list
     * therefore surfaces as a NullPointerException in the test.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
