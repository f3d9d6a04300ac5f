/*
 * Builds a title bar with an image on each side and a title between them, by inflating
 * xh_title_limage_rimage into this FrameLayout and keeping references to its child views. Every
 * constructor goes through init, which applies TitleBar XML attributes only when an AttributeSet
 * is given and then caps the title width from the screen width. Afterwards, callers reach the
 * child views through the getters, or change the title, background colour and right-image
 * visibility through the setters.
 */
package calsadex.app.base.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.framework.utils.DisplayUtil;
import com.quanodex.xinghuo.manager.core.R;

public class XhLImageRImageTitle extends FrameLayout {
    private ImageView mLeftImageView;
    private ImageView mRightImageView;
    private TextView mTitleTextView;
    private View mTitleBar;

    public XhLImageRImageTitle(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XhLImageRImageTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XhLImageRImageTitle(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public XhLImageRImageTitle(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come first, because the findViewById lookups and every setter in this class
     * rely on the children it adds. When attrs is null, as when the view is built in code, the
     * layout's own images, text and colours stay as they are.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater.from(getContext()).inflate(R.layout.xh_title_limage_rimage, this);
        mLeftImageView = (ImageView) findViewById(R.id.title_back_image);
        mTitleTextView = (TextView) findViewById(R.id.title_title_text);
        mRightImageView = (ImageView) findViewById(R.id.title_next_image);
        mTitleBar=findViewById(R.id.title_bar_layout );
        if (attrs != null) {
            // defStyle is the default style attribute passed in by the constructor. The TypedArray
            // is given back with recycle once all values have been read, so it must not be used
            // after that call.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TitleBar, defStyle, 0);
            // Falls back to the back-arrow drawable when tb_leftImage is absent.
            int leftSrcId = a.getResourceId(R.styleable.TitleBar_tb_leftImage,
                    R.drawable.xh_common_sel_back_arrow);
            mLeftImageView.setImageResource(leftSrcId);

            String titileTextValueString = a
                    .getString(R.styleable.TitleBar_tb_titleText);
            mTitleTextView.setText(titileTextValueString);
            
            int titleColor = a.getColor(R.styleable.TitleBar_tb_titleColor,getResources().getColor(R.color.title_title_color));
            mTitleTextView.setTextColor(titleColor);

            // A value of -1 marks a missing tb_rightImage. In that case the right image is set to
            // GONE, so it takes no space instead of leaving an empty slot.
            int rightSrcId = a.getResourceId(R.styleable.TitleBar_tb_rightImage,
                    -1);
            if (rightSrcId != -1) {
                mRightImageView.setImageResource(rightSrcId);
                mRightImageView.setVisibility(VISIBLE);
            } else {
                mRightImageView.setVisibility(GONE);
            }

            int bgColor = a.getColor(R.styleable.TitleBar_tb_bgColor,getResources().getColor(R.color.bg_title_bar));
            mTitleBar.setBackgroundColor(bgColor);
            
            // Each padding side defaults to 0 px when its attribute is not set, so any padding the
            // layout gave the right image is replaced whenever attrs is present.
            int rightImgPaddingLeft=a.getDimensionPixelSize(R.styleable.TitleBar_tb_right_image_padding_left, 0);
            int rightImgPaddingRight=a.getDimensionPixelSize(R.styleable.TitleBar_tb_right_image_padding_right, 0);
            int rightImgPaddingTop=a.getDimensionPixelSize(R.styleable.TitleBar_tb_right_image_padding_top, 0);
            int rightImgPaddingBottom=a.getDimensionPixelSize(R.styleable.TitleBar_tb_right_image_padding_bottom, 0);
            mRightImageView.setPadding(rightImgPaddingLeft, rightImgPaddingTop, rightImgPaddingRight, rightImgPaddingBottom);
            a.recycle();
        }
        
        // Subtracts two title_image_width widths, one for each side image, so a long title cannot
        // run under them. For example, a 1080 px screen and a 144 px dimension give a cap of 1080
        // − 288 = 792 px. This runs whether or not attrs were given.
        int maxTitleWidth = DisplayUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.title_image_width) * 2;
        mTitleTextView.setMaxWidth(maxTitleWidth);
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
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
     * 设置标题背景颜色
     * @param color
     */
    public void setTitleBarBgColor(int color){
        mTitleBar.setBackgroundColor(color);
    }
    
    /**
     * Uses GONE rather than INVISIBLE, so a hidden right image frees its layout space.
     */
    public void setRightImageVisible(boolean isVisible){
        mRightImageView.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
}
