/*
 * Callback through which a host activity learns which fragment has just attached.
 */
package cn.quanodex.xinghuo.course.common.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {

    void onFragmentAttach(Fragment fragment);
}
