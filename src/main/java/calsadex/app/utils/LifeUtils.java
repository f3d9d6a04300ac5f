/*
 * Checks whether a Fragment is still attached to a living Activity and whether an Activity is
 * still alive, combining null, finishing, detached and destroyed checks. isDestroyed is consulted
 * only when JoyeEnvironment reports a build SDK of JELLY_BEAN_MR1 or later, since Activity gained
 * that method at API 17. The negative helpers simply invert the positive ones.
 */
package calsadex.app.utils;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * Fragment 生命周期检测工具
 * A helper class just make attach or alive checking simple
 */
public class LifeUtils {

    private LifeUtils() { }

    public static boolean isAttach(Fragment fragment) {
        // A null fragment, a null host activity or a finishing activity returns false before any
        // further call is made.
        boolean retval = fragment != null && fragment.getActivity() != null; retval = retval
                && !fragment.getActivity().isFinishing();

        //noinspection SimplifiableIfStatement
        if (!retval) return false;

        retval = retval && !fragment.isDetached();

        if (JoyeEnvironment.Instance.getBuildSdk() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return retval;
        }

        retval = retval && !fragment.getActivity().isDestroyed();

        return retval;
    }

    public static boolean isDetached(Fragment fragment) {
        return !isAttach(fragment);
    }

    public static boolean isAlive(Activity activity) {
        boolean retval = activity != null && !activity.isFinishing();
        if (!retval) return false;

        if (JoyeEnvironment.Instance.getBuildSdk() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return retval;
        }

        retval = retval && !activity.isDestroyed();

        return retval;
    }

    public static boolean isDead(Activity activity) {
        return !isAlive(activity);
    }

    /**
     * 检测Activity或Fragment的生命周期,只要有其一生命周期结束,则返回true
     */
    public static boolean isDead(Activity activity,Fragment fragment) {
        // Short-circuits: a dead activity returns true without examining the fragment, and a null
        // fragment counts as detached.
        return isDead(activity) || isDetached(fragment);
    }

}
