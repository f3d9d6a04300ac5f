/*
 * Shows the list of OA templates on a shared list layout and decides what a tap on a template
 * does. The adapter built in getRecylerViewAdapter gets a click callback. For a template marked
 * usable in the app, the callback starts an EmptyActivity that hosts InsertTemplateValueFragment
 * and passes along the template's name, id, flow id and notify-user ids. For any other template it
 * shows a long Snackbar with white text asking the user to start the request on the PC side.
 * BannerOnePageImpl lets the hosting code wire the title bar's back button and title text.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.snackbar.Snackbar;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.OaTemplatesAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.xinghuo.manager.frg.oa.InsertTemplateValueFragment;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate3;

/**
 * OA 模板列表页
 */

public class OATemplatesFragmentVu extends ICommonListVuDelegate3<NotBlankDetailEntity.TemplatesBean> {


    /**
     * Looks up the banner views inside view on each call, so it only works once the title bar
     * layout has been inflated into the page.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(final BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctb_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_back.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String labelStr) {
            TextView ctb_title_label = (TextView) view.findViewById(R.id.ctb_title_label);
            ctb_title_label.setText(labelStr);
        }
    };

    @Override
    public UpdateItemRecyclerViewAdapter<NotBlankDetailEntity.TemplatesBean> getRecylerViewAdapter(final Context context) {
        // The context passed in is captured by the click callback and is used both to build the
        // Intent and to start the activity.
        OaTemplatesAdapter adapter = new OaTemplatesAdapter(context,
                new OnItemClickListener<NotBlankDetailEntity.TemplatesBean>() {
                    /**
                     * 点击事件处理
                     *
                     * @param itemData 模板详情對象
                     * @param position 当前 item 的位置
                     */
                    @Override
                    public void OnItemClicked(NotBlankDetailEntity.TemplatesBean itemData, int position) {
                        if (itemData.isUseInApp()) {
                            // The target fragment reads these extras under the exact keys used
                            // here, so renaming any key on one side breaks the hand-off.
                            Intent intent = EmptyActivity.newIntent(context, InsertTemplateValueFragment.class);
                            intent.putExtra("EXTRA_KEY_NAME", itemData.getName());
                            intent.putExtra("EXTRA_KEY_TEMPLATE_ID", itemData.getId());
                            intent.putExtra("EXTRA_KEY_FLOW_ID", itemData.getFlowId());
                            intent.putExtra("EXTRA_NOTITY_USER_ID", itemData.getNotifyUserIds());
                            context.startActivity(intent);
                        } else {
                            // The Snackbar is anchored to the page's root view; its text colour is
                            // set to white before show() so the message is readable on the bar.
                            Snackbar mSnackbar = Snackbar.make(view, "App不支持该模板，请在PC端发起申请", Snackbar.LENGTH_LONG);
                            CommonUtil.setSnackbarMessageTextColor(mSnackbar, view.getResources().getColor(R.color.white));
                            mSnackbar.show();
                        }

                    }
                });
        return adapter;
    }

    @Override
    protected int getContentLayoutResouce() {
        // Picks the list layout that this page inflates as its content.
        return R.layout.fragment_common_list6;
    }


}
