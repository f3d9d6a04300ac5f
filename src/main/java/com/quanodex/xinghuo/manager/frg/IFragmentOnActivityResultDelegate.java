/*
 * Passes an activity result or a changed parameter on to child fragments. A delegate holds the
 * request code, result code and intent. invoke forwards them to each fragment in the list that is
 * non-null, currently visible and implements IFragmentOnActivityResult.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;

public class IFragmentOnActivityResultDelegate {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public IFragmentOnActivityResultDelegate(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Leaves both codes at 0 and data null; suited to invokeOnParamChanaged, which does not use
     * them.
     */
    public IFragmentOnActivityResultDelegate() {
    }

    public void invoke(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof IFragmentOnActivityResult) {
                    ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Uses the same filter as invoke but hands obj to visible IOnParamChangedListener fragments;
     * hidden fragments miss the update.
     */
    public void invokeOnParamChanaged(List<Fragment> fragments, Object obj) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof IOnParamChangedListener) {
                    ((IOnParamChangedListener) fragment).onParamChanged(obj);
                }
            }
        }
    }

}
