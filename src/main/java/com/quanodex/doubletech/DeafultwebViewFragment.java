/*
 * Web page fragment that registers no native methods; its layout follows the opening activity's
 * "isFullContentScreen" extra.
 */
package com.quanodex.doubletech;

/**
 * A plain web page (download pages, mail, scanned links) below the status bar, unless the opener
 * asks for "isFullContentScreen".
 */
public class DeafultwebViewFragment extends BaseWebViewBarFragment {

    @Override
    public boolean isWebViewFullScreen() {
        // False when the fragment is detached or the extra is missing.
        return getActivity() != null && getActivity().getIntent().getBooleanExtra("isFullContentScreen", false);
    }

    @Override
    protected void registerNativeMethod() {
    }

    @Override
    String getLogTag() {
        return "DeafultwebViewFragment";
    }
}
