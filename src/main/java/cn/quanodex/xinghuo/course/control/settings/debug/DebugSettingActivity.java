/*
 * Shows the debug settings screen by placing a single DebugSettingFragment in the activity's
 * content view, and tells the base activity that a fragment is present and that its statistics tag
 * is the class name.
 */
package cn.quanodex.xinghuo.course.control.settings.debug;

import android.os.Bundle;

import cn.quanodex.xinghuo.course.common.activity.BaseActivity;

/**
 * Hosts the debug settings: the course and web server and the show-all-course switch.
 */
public class DebugSettingActivity extends BaseActivity {

    private static final String TAG = DebugSettingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start, because after a configuration change the fragment manager
        // restores the fragment itself, and replacing it again would throw away the restored
        // fragment and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DebugSettingFragment())
                    .commit();
        }
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
