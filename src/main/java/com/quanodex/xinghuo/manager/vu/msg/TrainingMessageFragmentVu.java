/*
 * Builds the training-message list screen on the shared list delegate with a
 * TrainingMessageAdapter and the plain fragment_common_list layout, so it binds no extra views.
 * Its banner implementation only forwards the back button listener and the title text to views
 * found in the inflated layout.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.ViewStub;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.XhMessageI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.TrainingMessageAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

public class TrainingMessageFragmentVu extends ICommonListVuDelegate2<XhMessageI> {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Paints the progress container light gray once the parent has built the content view.
        progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctb_btn_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_btn_back.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            // TextView.class.cast throws ClassCastException if the id resolves to another view
            // type, and a missing id gives null, so setText then throws.
            TextView currentTiTle = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            currentTiTle.setText(textStr);
        }


    };

    @Override
    public UpdateItemRecyclerViewAdapter<XhMessageI> getRecylerViewAdapter(Context context) {
        return new TrainingMessageAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list;
    }
}
