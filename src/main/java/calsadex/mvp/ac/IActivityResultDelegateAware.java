/*
 * Lets an object accept an activity-result delegate and expose its Activity.
 */
package calsadex.mvp.ac;

import android.app.Activity;

public interface IActivityResultDelegateAware {

    void setActivityResultDelegate(IActivityResultDelegate activityResultDelegate);

    Activity getActivity();
}
