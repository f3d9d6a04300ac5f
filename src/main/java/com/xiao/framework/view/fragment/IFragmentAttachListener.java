/*
 * Callback for activities to receive each fragment as it attaches.
 */
package com.xiao.framework.view.fragment;

import androidx.fragment.app.Fragment;

public interface IFragmentAttachListener {
    void onFragmentAttach(Fragment fragment);
}
