/*
 * Wires the About page's controls once the activity exists, using vu, the AboutUsVu instance whose
 * class getVuClass returns. Back closes the host activity. Check-update registers an asynchronous
 * Pgyer update listener that either opens an AppUpdateDialog built from the reported JSON or shows
 * a short up-to-date toast. The protocol control calls toast(), and the scan-code control shows a
 * fixed-width dialog. Listeners are set only after super.onActivityCreated, because they need vu.
 */
package com.quanodex.xinghuo.manager.frg;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.quanodex.entity.CheckAppVersionResult;

import calsadex.app.utils.LifeUtils;
import com.prileria.android.utils.ToastUtils;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.vu.AboutUsVu;
import com.quanodex.xinghuo.manager.widget.AppUpdateDialog;
import com.quanodex.xinghuo.manager.widget.FixedWidthDialog;

public class AboutUsFragment extends BaseBannerOnePagePresenterFragment<AboutUsVu> {

    @Override
    protected Class<AboutUsVu> getVuClass() {
        return AboutUsVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.iBannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes the whole host screen, not just this fragment.
                getActivity().finish();
            }
        });
        vu.setCheckUpdateOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap registers a new listener. The answer can arrive after the page has
                // gone, which is why both callbacks check LifeUtils.isDead before touching the UI.
                PgyUpdateManager.register(getActivity(), new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(final String result) {

                        if (LifeUtils.isDead(getActivity())) return;
                        // The raw result string is parsed by getAppBeanFromString into the
                        // CheckAppVersionResult that the dialog is built from.
                        AppUpdateDialog.newDialog(getActivity(), getAppBeanFromString(result));
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        // This check also passes the fragment, because getContext() returns null
                        // once the fragment is detached, and the toast needs a context.
                        if (LifeUtils.isDead(getActivity(), AboutUsFragment.this)) return;
                        ToastUtils.show(getContext(), "已经是最新版本了");
                    }
                });
            }
        });
        vu.setUserProtocolOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast();
            }
        });
        vu.setUserScanCodeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, using the R.style.dialog theme.
                FixedWidthDialog dialog = new FixedWidthDialog(getContext(), R.style.dialog);
                dialog.setContentView(R.layout.dialog_scan_code);
                dialog.show();
            }
        });
    }

    public void toast() {
    }

    /** The update that the check reports, read from its JSON. */
    private static CheckAppVersionResult getAppBeanFromString(String result) {
        return new Gson().fromJson(result, CheckAppVersionResult.class);
    }

}
