/*
 * Message list screen built on the shared list delegate, showing XhMessageI items through
 * SystemMessageAdapter on a light gray background. It also offers a title bar hook through
 * BannerOnePageImpl, so the owner can set the title and react to the back button.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.XhMessageI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.SystemMessageAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

public class EmailMessageFragmentVu extends ICommonListVuDelegate2<XhMessageI> {


    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Runs after the base content setup has returned, so progressActivity is used only once
        // super has finished.
        progressActivity.setBackgroundColor(view.getResources().getColor(R.color.light_gray));
    }

    @NonNull
    @Override
    public UpdateItemRecyclerViewAdapter<XhMessageI> getRecylerViewAdapter(Context context) {
        return new SystemMessageAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list;
    }


    /**
     * Both methods look up their views in view on every call, so the title bar must be inflated
     * before either is used. A missing id makes the cast or the call fail.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back))
                 .setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView labelTv = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            labelTv.setText(textStr);
        }
    };
}
