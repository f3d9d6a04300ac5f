/*
 * Base fragment that reads a find tag from its arguments when attached and announces itself to a
 * host activity that implements FragmentAttachListener. It also tracks whether its view currently
 * exists. It reports page start and end to Statisticer under the subclass's tag whenever
 * VisibleHintFragment signals show or hide.
 */
package cn.quanodex.xinghuo.course.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.util.MLog;

public abstract class BaseFragment extends VisibleHintFragment {

    private static final String TAG = "BaseFragment";

    protected static final String KEY_FIND_TAG = "key_find_tag";

    /**
     * True only between onCreateView and onDestroyView.
     */
    protected boolean mIsViewCreated;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read only here, so a tag written into the bundle after attach is not seen.
        getBundles();
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener)activity).onFragmentAttach(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsViewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    private void getBundles() {
        Bundle bundles = getArguments();
        if (bundles != null) {
            mFindTag = bundles.getString(KEY_FIND_TAG);
        }
    }

    /**
     * Writes only into the given bundle, not into mFindTag. Call it on the arguments bundle before
     * attaching. A null bundle is ignored.
     */
    public void setFindTag(Bundle bundles, String findTag) {
        if (bundles != null) {
            bundles.putString(KEY_FIND_TAG, findTag);
        }
    }

    public String getFindTag() {
        return mFindTag;
    }

    private String mFindTag;

    @Override
    public void onShow() {
        MLog.d(TAG, "onShow " + getStatisticTag());
        Statisticer.onPageStart(getStatisticTag());
    }

    @Override
    public void onHide() {
        MLog.d(TAG, "onHide " + getStatisticTag());
        Statisticer.onPageEnd(getStatisticTag());
    }

    /**
     * The same value is used for page start and page end, so it should stay constant for one
     * instance.
     */
    public abstract String getStatisticTag();

}
