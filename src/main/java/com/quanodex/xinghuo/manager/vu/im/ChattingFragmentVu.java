/*
 * Builds the chat screen inside a one-page banner layout. The content stub is inflated with the
 * chat layout, its views are bound into the public fields, and the history list and pull-down
 * container are configured. The title bar is inflated separately and is driven through
 * BannerOnePageImpl, which sets the back and function button handlers and renders the title,
 * optionally with a mute icon after it. setTitleLable(String) must run before setTitle, because
 * setTitle builds its text from the title string cached there.
 */
package com.quanodex.xinghuo.manager.vu.im;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanodex.ecdemo.common.base.OnLayoutChangedLinearLayout;
import com.quanodex.ecdemo.common.utils.EmoticonUtil;
import com.quanodex.ecdemo.common.view.VerticalImageSpan;
import com.quanodex.ecdemo.ui.chatting.base.ECPullDownView;
import com.quanodex.ecdemo.ui.chatting.base.EmojiconTextView;
import com.quanodex.ecdemo.ui.chatting.view.CCPChattingFooter2;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

/**
 * 聊天界面的vu
 */
public class ChattingFragmentVu extends BannerOnePageVu {
    @BindView(R.id.chatting_history_lv)
    public ListView mListView;
    @BindView(R.id.chatting_pull_down_view)
    public ECPullDownView mECPullDownView;
    @BindView(R.id.chatting_content)
    public FrameLayout chattingContent;
    @BindView(R.id.nav_footer)
    public CCPChattingFooter2 mChattingFooter;
    @BindView(R.id.layout_mask_icon)
    public ImageView layoutMaskIcon;
    @BindView(R.id.layout_mask_text)
    public TextView layoutMaskText;
    @BindView(R.id.message_layout_mask)
    public LinearLayout mMsgLayoutMask;
    @BindView(R.id.chatting_bg_ll)
    public OnLayoutChangedLinearLayout chattingBgLl;
    //head view
    public View mListViewHeadView;

    /**
     * Inflation must come before ButterKnife.bind, since the binding looks the ids up in the
     * inflated tree and throws if one is missing. With TRANSCRIPT_MODE_NORMAL the list scrolls to
     * a newly added last item only when the last item was already visible. The header becomes the
     * list's first row, so positions reported by the list's item callbacks are offset by one.
     */
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_chatting);
        contentStub.inflate();
        ButterKnife.bind(this, view);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setItemsCanFocus(false);
        mListView.setKeepScreenOn(true);
        mListView.setStackFromBottom(false);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListViewHeadView = View.inflate(mListView.getContext(), R.layout.chatting_list_header, null);
        mListView.addHeaderView(mListViewHeadView);
        mECPullDownView.setTopViewInitialize(true);
        mECPullDownView.setIsCloseTopAllowRefersh(false);
        mECPullDownView.setHasbottomViewWithoutscroll(false);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_chatting_only_text_func);
        bannerStub.inflate();
    }

    /**
     * mTitleText keeps the last plain title passed to setTitleLable(String). mMuteIcon caches the
     * icon span after it is first created, sized for the text size in effect at that time.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

        CharSequence mTitleText;
        VerticalImageSpan mMuteIcon;

        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        // When muted, the format becomes "%s #" and length counts the two appended characters. For
        // the title "Alice" the text is "Alice #" with length 7, so the span starts at 7 - 2 + 1 =
        // 6, the '#', and covers 6 to 7. This index assumes getTextFormat keeps " #" at the end.
        // If no string title was set, String.format prints "null". The result goes through the
        // SpannableString overload, which leaves mTitleText unchanged, so a later call rebuilds
        // from the same plain title.
        @Override
        public void setTitle(boolean isMute) {
            int dimensionPixelSize = view.getResources()
                    .getDimensionPixelSize(R.dimen.BigTextSize);
            String strFormat = "%s";
            int length = 0;
            if (isMute) {
                strFormat += " #";
                length += 2;
            }
            SpannableString textFormat = EmoticonUtil.getTextFormat(view.getContext(), String.format(strFormat, mTitleText), dimensionPixelSize);
            if (isMute) {
                if (mMuteIcon == null) {
                    mMuteIcon = getTitleIconTips(dimensionPixelSize, R.drawable.chat_mute_notify_title_icon);
                }
                // replace the trailing '#' placeholder with the mute icon
                int indexOfMuteSpanStart = textFormat.length() - length + 1;
                textFormat.setSpan(mMuteIcon, indexOfMuteSpanStart, indexOfMuteSpanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setTitleLable(textFormat);
        }


        // setBounds is needed because a drawable's bounds start empty and the span draws within
        // them. The padding is half the gap between the icon height and the text size: a 60 px
        // icon with 40 px text gives 10, and an icon shorter than the text gives a negative value.
        private VerticalImageSpan getTitleIconTips(int textSize, int drawableID) {
            Drawable drawable = view.getResources().getDrawable(drawableID);
            drawable.setBounds(0, 0
                    , drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
            verticalImageSpan.setPadding((drawable.getIntrinsicHeight() - textSize) / 2);
            return verticalImageSpan;
        }

        // Only this overload updates mTitleText, which setTitle later reuses.
        @Override
        public void setTitleLable(String textStr) {
            EmojiconTextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
            mTitleText = textStr;
        }

        @Override
        public void setTitleLable(SpannableString textStr) {
            EmojiconTextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }

        @Override
        public void setFuncBtnSrc(int res) {
            ImageButton.class.cast(view.findViewById(R.id.ctb_btn_func)).setImageResource(res);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            ImageButton.class.cast(view.findViewById(R.id.ctb_btn_func)).setOnClickListener(funcClickListener);
        }
    };
}
