/*
 * A compound view that reads a label text and an icon from styled XML attributes, inflates a
 * layout holding a text and an image, fills them, and adds that layout as a child of itself.
 * Clicks are routed to the inner icon.
 */
package com.xiao.social.share.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.social.R;

/**
 * 分享按钮组件
 */
public class ShareButton extends LinearLayout {
    private String mShareText;  //分享按钮标题
    private Drawable mShareIcon; //分享按钮图标

    private TextView mTvShareText;
    private ImageView mIvShareIcon;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes resolve against the theme, with defStyleAttr as the default style. An
        // attribute missing from XML comes back null, which leaves the label empty or clears the
        // image.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShareButton, defStyleAttr, 0);
        mShareText = ta.getString(R.styleable.ShareButton_shareButtonText);
        mShareIcon = ta.getDrawable(R.styleable.ShareButton_shareButtonIcon);

        // The layout is inflated without a parent, so the layout params of its XML root are not
        // applied, and addView below uses default params.
        View view = LayoutInflater.from(context).inflate(R.layout.es_view_btn_share, null);
        mIvShareIcon = view.findViewById(R.id.view_btn_share_iv);
        mTvShareText = view.findViewById(R.id.view_btn_share_tv);

        mTvShareText.setText(mShareText);
        mIvShareIcon.setImageDrawable(mShareIcon);

        addView(view);
        ta.recycle();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mIvShareIcon.setOnClickListener(listener);
    }

}
