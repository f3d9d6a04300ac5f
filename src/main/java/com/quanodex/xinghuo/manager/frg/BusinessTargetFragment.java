/*
 * Shows a server-rendered cash report inside a WebView that fills the fragment. The page is chosen
 * by the signed-in user's organization type and carries the user's token in the query string. The
 * lifecycle callbacks forward visibility changes to VdsAgent.
 */
package com.quanodex.xinghuo.manager.frg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.utils.AppHelper;

import calsadex.app.utils.StringUtils;

public class BusinessTargetFragment extends Fragment {
    private WebView wb;

    /**
     * GROUP and BRENCH organizations get cash.html. Every other type gets cashBranch.html with
     * organizationType=CAMPUS added. Both pages receive the token through
     * StringUtils.retIsNotBlank.
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer("http://203.0.113.10:8087/eduboss/app/report/");


        if(AppHelper.getIUser().getOrganizationType().equals("GROUP") || AppHelper.getIUser().getOrganizationType().equals("BRENCH")){ // 集团 分公司
            sb.append("cash.html?token="+ StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
        } else { // 其余校区等
            sb.append("cashBranch.html?token="+StringUtils.retIsNotBlank(AppHelper.getIUser().getToken())+"&organizationType=CAMPUS");
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The WebView is the fragment's whole layout, and onActivityCreated configures and loads
        // it.
        wb = new WebView(inflater.getContext());
        return wb;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wb.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link clicks load inside this WebView and do not open another
        // app.
        wb.setWebViewClient(new MyWebViewClient());
        String url = getUrl();
        wb.loadUrl(url);
        // Reports the same URL to VdsAgent after loading.
        VdsAgent.loadUrl((View) wb,url);
    }

    /**
     * Every override only delegates to WebViewClient, so default handling applies, including
     * loading navigations in place.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the WebView when the fragment is destroyed.
        if (wb != null) {
            wb = null;
        }
    }

    /** 处理生命周期 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
