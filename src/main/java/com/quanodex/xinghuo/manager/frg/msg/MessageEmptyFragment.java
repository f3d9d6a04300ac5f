/*
 * Shows a placeholder page for the message, mail or notice area when there is no content to
 * display. After the activity is created, it reads a title and a background type from the hosting
 * activity's intent. It then picks the message text, the description's visibility and the picture
 * from that type. Binding also paints the status bar white in light mode, and the back button
 * finishes the hosting activity.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.msg.MessageEmptyFragmentVu;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 邮箱/消息/通知 switch时默认没有布局的提示布局
 * <p/>
 */

public class MessageEmptyFragment extends BaseBannerOnePagePresenterFragment<MessageEmptyFragmentVu> {

    /**
     * Intent extra keys, read from the hosting activity's intent rather than from fragment
     * arguments.
     */
    public static final String EXTRA_KEY_TITLE = "extra_key_title";
    public static final String EXTRA_KEY_BG_TYPE = "extra_key_bg_type";

    private String title;
    private int bgType;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        //状态栏亮色模式
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_TITLE)) {
                title = intent.getStringExtra(EXTRA_KEY_TITLE);
            }
            if (intent.hasExtra(EXTRA_KEY_BG_TYPE)) {
                // Stays 0 when the extra is absent, which selects the page-not-found layout.
                bgType = intent.getIntExtra(EXTRA_KEY_BG_TYPE, 0);
            }
        }
        vu.titleTv.setText(title);

        // Only 0 means page not found; any other value, such as 1, shows the mailbox-not-opened
        // text with its description.
        if (bgType == 0) {// 页面不存在
            vu.emptyTv.setText("抱歉，您访问的页面不存在或已被删除");
            vu.emptyDescribe.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.emptyDescribe, View.GONE);
        } else {// 没有开通邮箱
            vu.emptyTv.setText("暂未开通邮箱");
            vu.emptyDescribe.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.emptyDescribe, View.VISIBLE);
        }

        vu.pic.setBackgroundResource(
                bgType == 0 ? R.drawable.meet_none : R.drawable.no_permission);

        vu.backIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected Class<MessageEmptyFragmentVu> getVuClass() {
        return MessageEmptyFragmentVu.class;
    }
}
