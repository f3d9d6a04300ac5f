/*
 * Builds a debug settings screen that lets a tester switch the course server, the web server, a
 * combined server preset and a show-all-courses flag. onCreate loads the preference XML, fills
 * each list's choices, shows the values currently held by the RootUrls singleton, and then
 * installs the change listeners. The preset list drives the two URL lists through the private
 * set…Server helpers. Each helper writes new roots into RootUrls and copies what RootUrls reports
 * back into the list values and summaries. The show-all flag is stored through DebugSettings and
 * announced on the default EventBus.
 */
package cn.quanodex.xinghuo.course.control.settings.debug;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.compat.fragment.PreferenceFragment;
import cn.quanodex.xinghuo.course.control.api.url.RootUrls;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;

import de.greenrobot.event.EventBus;

public class DebugSettingFragment extends PreferenceFragment {

    /**
     * These keys must match the keys in R.xml.debug_settings, because findPreference returns null
     * for an unknown key and the calls made on its result below would then throw a
     * NullPointerException.
     */
    public static final String SERVER_LIST_KEY = "xml_settings_select_server";
    public static final String COURSE_SERVER_LIST_KEY = "xml_settings_select_course_server";
    public static final String SHOW_COURSE_KEY = "xml_settings_hide_course";
    public static final String WEB_SERVER_LIST_KEY = "xml_settings_select_web_server";

    private ListPreference mServerListPreference;
    private ListPreference mCourseServerListPreference;
    private ListPreference mWebServerListPreference;
    private CheckBoxPreference mShowAllCoursePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.debug_settings);

        mServerListPreference = (ListPreference) findPreference(SERVER_LIST_KEY);
        mCourseServerListPreference = (ListPreference) findPreference(COURSE_SERVER_LIST_KEY);
        mShowAllCoursePreference = (CheckBoxPreference) findPreference(SHOW_COURSE_KEY);
        mWebServerListPreference = (ListPreference) findPreference(WEB_SERVER_LIST_KEY);

        // Entries and entry values come from the same array, so the stored value is the visible
        // label. The change listener compares that label with the release, dev and pre server
        // strings, so a choice switches both roots only when its label equals one of those
        // strings.
        mServerListPreference.setEntries(getResources().getStringArray(R.array.xinghuo_settings_select_server_array));
        mServerListPreference.setEntryValues(getResources().getStringArray(R.array.xinghuo_settings_select_server_array));

        // Both URL lists use the raw root strings as labels, so the stored value is the root
        // itself and can be handed straight to RootUrls.
        mCourseServerListPreference.setEntries(RootUrls.COURSE_SERVER_LIST);
        mCourseServerListPreference.setEntryValues(RootUrls.COURSE_SERVER_LIST);

        mWebServerListPreference.setEntries(RootUrls.WEB_SERVER_LIST);
        mWebServerListPreference.setEntryValues(RootUrls.WEB_SERVER_LIST);

        // Picks which preset label to show by matching the current course root against fixed
        // hosts. If none matches, nothing is set here and the preset list keeps whatever value it
        // already had.
        if (RootUrls.getInstance().getCurrentCourseRoot().equals("203.0.113.10")) {
            mServerListPreference.setValue(getString(R.string.xinghuo_release_server));
            mServerListPreference.setSummary(getString(R.string.xinghuo_release_server));
        } else if (RootUrls.getInstance().getCurrentCourseRoot().equals("203.0.113.20:6003")) {
            mServerListPreference.setValue(getString(R.string.xinghuo_dev_server));
            mServerListPreference.setSummary(getString(R.string.xinghuo_dev_server));
        } else if (RootUrls.getInstance().getCurrentCourseRoot().equals("203.0.113.20:6003")) {
            mServerListPreference.setValue(getString(R.string.xinghuo_pre_server));
            mServerListPreference.setSummary(getString(R.string.xinghuo_pre_server));
        }

        // The URL lists are shown from RootUrls rather than from their own stored values, so the
        // screen reflects the roots actually in use.
        mCourseServerListPreference.setValue(RootUrls.getInstance().getCurrentCourseRoot());
        mCourseServerListPreference.setSummary(RootUrls.getInstance().getCurrentCourseRoot());

        mWebServerListPreference.setValue(RootUrls.getInstance().getCurrentWebRoot());
        mWebServerListPreference.setSummary(RootUrls.getInstance().getCurrentWebRoot());

        mServerListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // A recognised preset rewrites both the course root and the web root. An
                // unrecognised value changes no root but is still stored below.
                if (getString(R.string.xinghuo_release_server).equals(newValue)) {
                    setReleaseServer();
                } else if (getString(R.string.xinghuo_dev_server).equals(newValue)) {
                    setDevServer();
                } else if (getString(R.string.xinghuo_pre_server).equals(newValue)) {
                    setPreServer();
                }

                mServerListPreference.setValue((String) newValue);
                mServerListPreference.setSummary((CharSequence) newValue);
                // Returning false stops the preference from applying newValue itself. The setValue
                // call above has already stored the value and set the summary.
                return false;
            }
        });

        mCourseServerListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Stores the chosen root, then shows what RootUrls reports as current rather than
                // newValue. Returning true lets the ListPreference also store newValue afterwards.
                RootUrls.getInstance().setCourseRootUrl(getActivity(), (String) newValue);
                mCourseServerListPreference.setValue(RootUrls.getInstance().getCurrentCourseRoot());
                mCourseServerListPreference.setSummary(RootUrls.getInstance().getCurrentCourseRoot());
                return true;
            }
        });

        mWebServerListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                RootUrls.getInstance().setWebRootUrl(getActivity(), (String) newValue);
                mWebServerListPreference.setValue(RootUrls.getInstance().getCurrentWebRoot());
                mWebServerListPreference.setSummary(RootUrls.getInstance().getCurrentWebRoot());
                return true;
            }
        });

        // The checkbox starts from the in-memory flag in DebugSettings, not from the checkbox's
        // own stored state.
        mShowAllCoursePreference.setChecked(DebugSettings.getInstance().isShowAllCourse());
        mShowAllCoursePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isCheck = (Boolean) newValue;
                // Persists the flag in DebugSettings' own preferences file and posts
                // ShowAllCourseChangeEvent so subscribers can react. Returning true lets the
                // checkbox keep its new checked state.
                DebugSettings.getInstance().setShowAllCourse(getActivity(), isCheck);
                EventBus.getDefault().post(new CourseEvent.ShowAllCourseChangeEvent());
                return true;
            }
        });

    }

    /**
     * Sets both the course root and the web root to the release host, then mirrors what RootUrls
     * reports into the two lists so they stay in step with the preset.
     */
    private void setReleaseServer() {
        RootUrls.getInstance().setCourseRootUrl(getActivity(), "203.0.113.10");
        mCourseServerListPreference.setValue(RootUrls.getInstance().getCurrentCourseRoot());
        mCourseServerListPreference.setSummary(RootUrls.getInstance().getCurrentCourseRoot());
        RootUrls.getInstance().setWebRootUrl(getActivity(), "203.0.113.10");
        mWebServerListPreference.setValue(RootUrls.getInstance().getCurrentWebRoot());
        mWebServerListPreference.setSummary(RootUrls.getInstance().getCurrentWebRoot());
    }

    /**
     * Same steps as setReleaseServer, using the host written here.
     */
    private void setDevServer() {
        RootUrls.getInstance().setCourseRootUrl(getActivity(), "203.0.113.20:6003");
        mCourseServerListPreference.setValue(RootUrls.getInstance().getCurrentCourseRoot());
        mCourseServerListPreference.setSummary(RootUrls.getInstance().getCurrentCourseRoot());
        RootUrls.getInstance().setWebRootUrl(getActivity(), "203.0.113.20:6003");
        mWebServerListPreference.setValue(RootUrls.getInstance().getCurrentWebRoot());
        mWebServerListPreference.setSummary(RootUrls.getInstance().getCurrentWebRoot());
    }

    /**
     * Same steps as setReleaseServer, using the host written here.
     */
    private void setPreServer() {
        RootUrls.getInstance().setCourseRootUrl(getActivity(), "203.0.113.20:6003");
        mCourseServerListPreference.setValue(RootUrls.getInstance().getCurrentCourseRoot());
        mCourseServerListPreference.setSummary(RootUrls.getInstance().getCurrentCourseRoot());
        RootUrls.getInstance().setWebRootUrl(getActivity(), "203.0.113.20:6003");
        mWebServerListPreference.setValue(RootUrls.getInstance().getCurrentWebRoot());
        mWebServerListPreference.setSummary(RootUrls.getInstance().getCurrentWebRoot());
    }
}
