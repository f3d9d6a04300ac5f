package com.quanodex.xinghuo.manager.ac;

import android.app.Activity;

/**
 * 设置ac Delegate
 * Set the ac Delegate
 */

public interface IActivityResultDelegateAware {
    /**
     * Registers the delegate. getActivity exposes the Activity it is attached to.
     */
    void setActivityResultDelegate(IActivityResultDelegate activityResultDelegate);

    Activity getActivity();
}
