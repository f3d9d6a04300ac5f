/*
 * Builds a reusable tip block from a layout holding an image, two text lines and a button-like
 * text. Callers fill the block with a single setData call, which hides each part that has no
 * content, and attach the button's click handler separately.
 */
package com.quanodex.xinghuo.manager.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

/**
 * 由图片和文字组成的一个 提示
 */

public class CommonTipsView extends FrameLayout {
    private ImageView mTipsIv;
    private TextView mTipsTv0;
    private TextView mTipsTv1;
    private TextView mTipsBtnTv;

    public CommonTipsView(Context context) {
        super(context);
        init(context,null,0);
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs,defStyleAttr);
    }

    /**
     * Each constructor routes here, so the child views exist before any setData call. Inflating
     * with this as parent makes the layout's views direct children of this FrameLayout.
     */
    private void init(Context context, AttributeSet attrs, int defStyle){
        //加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.common_image_text_text_tips, this);

        //找到相应的view
        mTipsIv = this.findViewById(R.id.mTipsIv);
        mTipsTv0 = this.findViewById(R.id.mTipsTv0);
        mTipsTv1 = this.findViewById(R.id.mTipsTv1);
        mTipsBtnTv = this.findViewById(R.id.mTipsBtnTv);
    }


    public void setData(Integer image,String tips0,String btnTxt){
       // Passes null for the second line, so that line is hidden.
       setData(image,tips0,null,btnTxt);
    }


    /**
     * A null image, or a null or empty text, hides its view with GONE, so it frees its space.
     */
    public void setData(Integer image,String tips0,String tips1,String btnTxt){
        if(image==null){
            mTipsIv.setVisibility(GONE);
        }else {
            mTipsIv.setVisibility(VISIBLE);
            mTipsIv.setImageResource(image);
        }

        if(TextUtils.isEmpty(tips0)){
            mTipsTv0.setVisibility(GONE);
        }else {
            mTipsTv0.setVisibility(VISIBLE);
            mTipsTv0.setText(tips0);
        }

        if(TextUtils.isEmpty(tips1)){
            mTipsTv1.setVisibility(GONE);
        }else {
            mTipsTv1.setVisibility(VISIBLE);
            mTipsTv1.setText(tips1);
        }

        // An empty button label uses INVISIBLE rather than GONE, so the button still takes up its
        // space in the layout.
        if(TextUtils.isEmpty(btnTxt)){
            mTipsBtnTv.setVisibility(INVISIBLE);
        }else {
            mTipsBtnTv.setVisibility(VISIBLE);
            mTipsBtnTv.setText(btnTxt);
        }

    }


    /**
     * Sets the listener even while the button is invisible, and an invisible view receives no
     * clicks.
     */
    public void setBtnClickListener(View.OnClickListener listener){
        mTipsBtnTv.setOnClickListener(listener);
    }
}
