package cn.quanodex.xinghuo.course.common.compat.fragment;

/**
 * Base of the module's preference screens: a fragment that shows a preference hierarchy from an
 * XML resource (addPreferencesFromResource) and finds its preferences by key.
 */
@SuppressWarnings("deprecation")
public abstract class PreferenceFragment extends android.preference.PreferenceFragment {
}
