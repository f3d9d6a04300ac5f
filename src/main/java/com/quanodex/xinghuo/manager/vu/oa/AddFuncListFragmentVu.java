/*
 * Sets up a list screen of ITemplate items. The base ICommonListVuDelegate2 takes its adapter and
 * its content layout from the two overrides here. BannerOnePageImpl connects the title bar's back
 * button and title text by looking each view up in view on every call. It can only be used once a
 * layout holding ctb_btn_back and ctb_title_label has been inflated into view.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AddOaFuncAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.oa.fragment.ITemplate;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

public class AddFuncListFragmentVu extends ICommonListVuDelegate2<ITemplate> {

    @Override
    public UpdateItemRecyclerViewAdapter<ITemplate> getRecylerViewAdapter(Context context) {
        // The click callback is empty, so tapping a template row has no effect from this class.
        return new AddOaFuncAdapter(context, new OnItemClickListener<ITemplate>() {
            @Override
            public void OnItemClicked(ITemplate itemData, int position) {

            }
        });
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list;
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl=new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            // The view is looked up again on each call instead of being cached. If the id is
            // missing, the lookup gives null and the next line throws.
            BorderRippleViewTextView ctbBtnBack=(BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_back);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            // TextView.class.cast accepts null, so a missing label fails at setText, not at the
            // cast.
            TextView ctbTitleLabel=TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            ctbTitleLabel.setText(textStr);
        }
    };


}
