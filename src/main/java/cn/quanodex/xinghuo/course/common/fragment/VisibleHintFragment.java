/*
 * Combines the user-visible hint with the resume state, so onShow and onHide fire only while the
 * fragment is resumed. mHideState remembers the last hint across pause and resume. onResume and
 * onPause replay show or hide only if that hint was visible.
 */
package cn.quanodex.xinghuo.course.common.fragment;

import androidx.fragment.app.Fragment;

public class VisibleHintFragment extends Fragment {

    /**
     * Stays at STATE_NONE until a hint arrives, so a fragment that never receives a hint gets no
     * onShow from onResume.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_HIDE = 0;
    private static final int STATE_SHOW = 1;
    private int mHideState = STATE_NONE;
    private boolean mIsResume = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // While paused, only the hint is recorded, and onResume calls onShow later.
            if (mIsResume) {
                onShow();
            }
            mHideState = STATE_SHOW;
        } else {
            if (mIsResume) {
                onHide();
            }
            mHideState = STATE_HIDE;
        }
    }

    public void onHide() {
        // for sub class
    }

    public void onShow() {
        // for sub class
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
        if (mHideState == STATE_SHOW) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
        // Pausing while visible fires onHide, pairing with the onShow fired on resume.
        if (mHideState == STATE_SHOW) {
            onHide();
        }
    }
}
