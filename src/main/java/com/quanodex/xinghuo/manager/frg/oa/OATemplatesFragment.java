/*
 * Shows the templates passed in the activity's intent, so nothing is fetched here. After the base
 * setup it titles the banner and makes its back ripple close the activity. It then either shows
 * the empty state or loads the list into the view's data and its adapter.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.oa.OATemplatesFragmentVu;

import java.util.ArrayList;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * The templates of one template group, handed over in the intent (EXTRA_KEY_LIST, titled
 * EXTRA_NAME_KEY); a template used in the app opens its form.
 */
public class OATemplatesFragment extends BaseBannerOnePagePresenterFragment<OATemplatesFragmentVu> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and back action are set before the empty check so that the empty screen still has
        // them.
        vu.BannerOnePageImpl.setTitleLable(getActivity().getIntent().getStringExtra("EXTRA_NAME_KEY"));
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        ArrayList<NotBlankDetailEntity.TemplatesBean> templates = getActivity().getIntent().getParcelableArrayListExtra("EXTRA_KEY_LIST");
        // Null covers a missing extra; both null and empty show the empty view and skip the
        // adapter entirely.
        if (templates == null || templates.isEmpty()) {
            vu.getProgressListener().showEmpty(getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦");
            return;
        }
        // Cleared first so that the view's data holds exactly these templates and nothing left
        // from before.
        vu.getAllData().clear();
        vu.getAllData().addAll(templates);
        vu.getAdapter().updateItems(templates, true);
        vu.getProgressListener().showContent();
    }

    @Override
    protected Class<OATemplatesFragmentVu> getVuClass() {
        return OATemplatesFragmentVu.class;
    }
}
