/*
 * Web page fragment for HR and canteen pages; an intent flag decides whether the title bar's
 * history icon gets a click handler. The layout follows "isFullContentScreen". No native methods
 * are registered.
 */
package com.quanodex.doubletech;

import android.content.Intent;
import android.view.View;

import com.quanodex.entity.HRUrlConfig;
import com.xiao.framework.utils.OnSingleClickListener;

import calsadex.mvp.ac.EmptyActivity;

/**
 * The HR and canteen H5 pages. ISHR tells an HR page: its title bar's history icon opens the HR
 * application history. "isFullContentScreen" lays it under the status bar.
 */
public class HrmsH5Fragment extends BaseWebViewBarFragment {
    public static final String ISHR = "isHr";

    /**
     * False when detached or when the ISHR extra is absent, so canteen pages skip the history
     * handler.
     */
    private boolean isHr() {
        return getActivity() != null && getActivity().getIntent().getBooleanExtra(ISHR, false);
    }

    @Override
    public boolean isWebViewFullScreen() {
        return getActivity() != null && getActivity().getIntent().getBooleanExtra("isFullContentScreen", false);
    }

    @Override
    public void onBeforLoadUrl() {
        super.onBeforLoadUrl();
        // Non-HR pages return early, leaving hrHistoryIv with no listener from this class.
        if (!isHr()) {
            return;
        }
        // OnSingleClickListener is used so a quick double tap does not open the history twice.
        hrHistoryIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens another HrmsH5Fragment on the history URL. ISHR is set to true so its own
                // icon works the same way, and the current full-screen choice is carried over.
                Intent intent = EmptyActivity.newIntent(getContext(), HrmsH5Fragment.class);
                intent.putExtra(EXTRA_WEBVIEW_LOAD_URL, HRUrlConfig.getIns().getHr_apply_history());
                intent.putExtra(ISHR, true);
                intent.putExtra("isFullContentScreen", isWebViewFullScreen());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void registerNativeMethod() {
    }

    @Override
    String getLogTag() {
        return "HrmsH5Fragment";
    }
}
