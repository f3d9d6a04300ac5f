/*
 * Builds the system-message list screen on the shared list delegate, with a SystemMessageAdapter
 * and the selectable list layout. Its title bar implementation wires only the back button and the
 * title text. It binds the scb check box in findView but has no selection toggle of its own.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.XhMessageI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.SystemMessageAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

public class SystemMessageFragmentVu extends ICommonListVuDelegate2<XhMessageI> {
    SmoothCheckBox scb;

    @Override
    protected void findView(View view) {
        super.findView(view);
        scb = (SmoothCheckBox) view.findViewById(R.id.scb);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Runs after the parent's content setup, then paints the progress container light gray.
        progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
    }

    /**
     * The back and title views are looked up in view on every call, so these methods only work
     * once the layout has been inflated. The function-button methods of the interface are not
     * overridden here.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctb_btn_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_btn_back.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView currentTiTle = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            currentTiTle.setText(textStr);
        }


    };

    @Override
    public UpdateItemRecyclerViewAdapter<XhMessageI> getRecylerViewAdapter(Context context) {
        return new SystemMessageAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list_select;
    }


}
