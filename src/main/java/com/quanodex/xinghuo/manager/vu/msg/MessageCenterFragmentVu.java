/*
 * Configures the shared list vu for the message center. It supplies the adapter and the common
 * list layout, plus a title-bar controller that sets the back button's ripple listener and the
 * title text.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.MessageCenterAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

/**
 * 消息界面的vu
 */
public class MessageCenterFragmentVu extends ICommonListVuDelegate2<MenuItemEntity> {

    /**
     * A new adapter is built on each call.
     */
    @Override
    public UpdateItemRecyclerViewAdapter<MenuItemEntity> getRecylerViewAdapter(Context context) {
        return new MessageCenterAdapter(context);
    }



    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list;
    }

    /**
     * Each method looks its view up by id in the inflated view and casts it; Class.cast throws
     * ClassCastException if the view has a different type.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView.class.cast(view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }
    };
}
