/*
 * Contract list screen built on the shared ICommonListVuDelegate2 list view. It supplies
 * fragment_common_list2 as the content layout and a StuContractListAdapter for the rows. It also
 * provides a title bar handle that wires the back button, the title and the back button's ripple
 * callback to views by id.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.StuContract;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StuContractListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

public class StuContractVu extends ICommonListVuDelegate2<StuContract> {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // Adds nothing to the base class's content setup.
        super.onCreateContentView(contentStub);
    }

    /**
     * Each method looks its view up in the inherited root view, so calls need the title bar to be
     * inflated already.
     */
    public IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);

        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }


    @Override
    public UpdateItemRecyclerViewAdapter getRecylerViewAdapter(Context context) {
        // Each call creates a new adapter bound to the given context.
        return new StuContractListAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list2;
    }
}
