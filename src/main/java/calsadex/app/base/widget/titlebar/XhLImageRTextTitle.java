/*
 * Builds a title bar with an image on the left, a text action on the right and a title between
 * them, by inflating xh_title_limage_rtext into this FrameLayout. All constructors go through
 * init, which reads TitleBar XML attributes only when an AttributeSet is present and then caps the
 * title width from the screen width. The right text stays visible only while it has content: init
 * and both right-text setters set it to GONE for empty text and to VISIBLE otherwise. Each of
 * these changes is also passed to VdsAgent.onSetViewVisibility alongside the direct setVisibility
 * call.
 */
package calsadex.app.base.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.DisplayUtil;
import com.quanodex.xinghuo.manager.core.R;

public class XhLImageRTextTitle extends FrameLayout {
    private ImageView mLeftImageView;
    private TextView mRightTextView;
    private TextView mTitleTextView;
    private View mTitleBar;
    
    public XhLImageRTextTitle(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XhLImageRTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XhLImageRTextTitle(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public XhLImageRTextTitle(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout must be inflated before the view lookups. When attrs is null, only the width cap
     * below runs, so the layout's defaults for images, text, colours and right-text visibility
     * hold.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.xh_title_limage_rtext, this);
        mLeftImageView = (ImageView) findViewById(R.id.title_back_image);
        mTitleTextView = (TextView) findViewById(R.id.title_title_text);
        mRightTextView = (TextView) findViewById(R.id.title_next_text);
        mTitleBar=findViewById(R.id.title_bar_layout );
        if (attrs != null) {
            // The TypedArray is read with defStyle as the default style attribute and is recycled
            // at the end of the block, after its last read.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TitleBar, defStyle, 0);
            // Falls back to the back-arrow drawable when tb_leftImage is missing.
            int leftSrcId = a.getResourceId(R.styleable.TitleBar_tb_leftImage,
                    R.drawable.xh_common_sel_back_arrow);
            mLeftImageView.setImageResource(leftSrcId);

            String titileTextValueString = a
                    .getString(R.styleable.TitleBar_tb_titleText);
            mTitleTextView.setText(titileTextValueString);
            
            int titleColor = a.getColor(R.styleable.TitleBar_tb_titleColor,getResources().getColor(R.color.title_title_color));
            mTitleTextView.setTextColor(titleColor);
            
            String rightText = a
                    .getString(R.styleable.TitleBar_tb_rightText);
            mRightTextView.setText(rightText);
            // Tests the text the view now holds, not the attribute string. A missing tb_rightText
            // yields null, setText(null) leaves the view with empty text, and the view is
            // therefore hidden.
            if(TextUtils.isEmpty(mRightTextView.getText().toString())){
                mRightTextView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRightTextView, View.GONE);
            }else{
                mRightTextView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRightTextView, View.VISIBLE);
            }

            // Without tb_bgColor, the background falls back to the bg_title_bar colour resource;
            // it is applied to the inner title bar view rather than to this FrameLayout.
            int bgColor = a.getColor(R.styleable.TitleBar_tb_bgColor,getResources().getColor(R.color.bg_title_bar));
            mTitleBar.setBackgroundColor(bgColor);
            a.recycle();
        }
        
        // Subtracts two title_image_width widths from the screen width to cap the title. For
        // example, a 1080 px screen and a 144 px dimension leave 792 px. This runs on every
        // construction path.
        int maxTitleWidth = DisplayUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.title_image_width) * 2;
        mTitleTextView.setMaxWidth(maxTitleWidth);
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
    
    public TextView getRightTextView(){
        return mRightTextView;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(int titleResid) {
        mTitleTextView.setText(titleResid);
    }

    public CharSequence getTitle() {
        return mTitleTextView.getText();
    }
    
    public View getTitleBar(){
        return mTitleBar;
    }
    
    /**
     * Tests the argument itself: null and empty strings hide the view, and any other string, even
     * one made only of spaces, shows it.
     */
    public void setRightText(String rightText){
        mRightTextView.setText(rightText);
        if(TextUtils.isEmpty(rightText)){
            mRightTextView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRightTextView, View.GONE);
        }else{
            mRightTextView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRightTextView, View.VISIBLE);
        }
    }
    
    /**
     * Follows the same visibility rule as setRightText but keeps the spans of a SpannableString,
     * so the right text can carry styling. A null argument hides the view.
     */
    public void setRightSpannableString(SpannableString rightText){
    	mRightTextView.setText(rightText);
        if(TextUtils.isEmpty(rightText)){
        	mRightTextView.setVisibility(View.GONE);
        	VdsAgent.onSetViewVisibility(mRightTextView, View.GONE);
        }else{
        	mRightTextView.setVisibility(View.VISIBLE);
        	VdsAgent.onSetViewVisibility(mRightTextView, View.VISIBLE);
        }
    }
}
