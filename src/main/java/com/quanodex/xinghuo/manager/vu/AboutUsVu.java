/*
 * Builds an about page on top of BannerOnePageVu. The banner stub gets a title bar, and its back
 * button is kept in a field. The content stub gets the about layout, a version label and a
 * scan-code info row inflated from a nested stub. Listeners can be attached only after the
 * matching create step has run, through setUserScanCodeOnclick for the row or the
 * iBannerOnePageImpl field for the back button.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.BannerOnePageVu;

public class AboutUsVu extends BannerOnePageVu {
    private TextView back;
    private TextView versionName;
    private InfoItemDelegate<TextView> checkUpdate;
    private InfoItemDelegate<TextView> userProtocol;
    private InfoItemDelegate<TextView> scanCode;
    /**
     * Holds the nested stub found inside the about layout; once inflated it is gone from the view
     * tree, so inflating it again would throw IllegalStateException.
     */
    private ViewStub viewStub;
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.about);
        // The layout must be set before inflate; the lookups below only find about-layout views
        // once they are part of the inherited view.
        contentStub.inflate();
        versionName = (TextView) view.findViewById(R.id.versionName);
        // Appends the version name from JoyeEnvironment directly after the fixed label, with no
        // separator between them.
        versionName.setText("应用版本"+ JoyeEnvironment.Instance.getVersionName());
        initView();
    }

    public void setCheckUpdateOnclick(View.OnClickListener CheckUpdateOnclick) {
    }

    public void setUserProtocolOnclick(View.OnClickListener UserProtocolOnclick) {
    }

    /**
     * scanCode is only created in initScanCode, so this throws NullPointerException if called
     * before onCreateContentView.
     */
    public void setUserScanCodeOnclick(View.OnClickListener UserScanCodeOnclick) {
        scanCode.setOnClickListener(UserScanCodeOnclick);
    }

    private void initView() {
        initScanCode();
    }

    /**
     * Inflates info_item_layout_6 into the user_scanCode stub, wraps the result in
     * InfoItemDelegate and sets its title and borders; it returns this, but initView does not use
     * the result.
     */
    private AboutUsVu initScanCode() {
        viewStub = ViewStub.class.cast(view.findViewById(R.id.user_scanCode));
        viewStub.setLayoutResource(R.layout.info_item_layout_6);
         scanCode =new InfoItemDelegate<>(viewStub.inflate());
        scanCode.title(getView().getContext().getString(R.string.abuots_title));
        scanCode.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        scanCode.setBorderBottomPaddingLeft(60);
        return this;
    }
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        // The back button is looked up on the view returned by inflate, so it is found within the
        // title bar itself.
        back = TextView.class.cast(bannerStub.inflate().findViewById(R.id.ctb_btn_back));
    }

    /**
     * Forwards the listener to the back TextView stored by onCreateBannerView; calling it earlier
     * throws NullPointerException because back is still null.
     */
    public IBannerOnePagerImpl iBannerOnePageImpl = new IBannerOnePagerImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            back.setOnClickListener(backClickListener);
        }
    };

}
