/*
 * A RelativeLayout title bar that inflates a left image, a title text and a right text into itself
 * and hands those children out to callers. All three constructors end in init, which looks up the
 * children and then, only when XML attributes exist, applies the styled image, texts and colors.
 * Callers change the bar afterwards through the getters or the setTitle overloads.
 */
package cn.quanodex.xinghuo.course.common.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;

/**
 *         左图右字
 * 
 */
public class LImageRTextTitle extends RelativeLayout {
    /**
     * Set once in init from the inflated layout and returned as-is by the getters, so changes a
     * caller makes on them show on this bar.
     */
    private ImageView mLeft;
    private TextView mTitle, mRight;
    private View mTitleBar;

	public LImageRTextTitle(Context context) {
		super(context);
        init(context,null,0);
	}

	public LImageRTextTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context,attrs,0);
	}

	public LImageRTextTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context, attrs, defStyle);
	}

    private void init(Context context,AttributeSet attrs, int defStyle){
        // With attachToRoot the inflater returns the root it was given, so root is this view itself
        // and the cast always holds. The lookups search the children just inflated into it.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.xinghuo_widget_title_limage_rtext, this);
        mLeft = (ImageView) root.findViewById(R.id.title_back_image);
        mTitle = (TextView) root.findViewById(R.id.title_title_text);
        mRight = (TextView) root.findViewById(R.id.title_next_text);
        mTitleBar = root.findViewById(R.id.title_bar);

        // A view built in code has no attributes, so its children keep whatever the inflated
        // layout itself sets and none of the defaults below are applied.
        if(attrs == null) return;

        // defStyle is passed as the default style attribute and 0 as the default style resource,
        // so unset attributes fall back to the theme's style for defStyle and then to the defaults
        // given in each getter call below.
        final TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.LImageRTextTitle,defStyle,0);

        mLeft.setImageResource(array.getResourceId(R.styleable.LImageRTextTitle_LImageRTextTitle_leftImage, R.drawable.xinghuo_title_back_image));
        // getString returns null when the attribute is absent, so a bar declared without a title
        // text shows no title.
        mTitle.setText(array.getString(R.styleable.LImageRTextTitle_LImageRTextTitle_titleText));
        mTitle.setTextColor(array.getColor(R.styleable.LImageRTextTitle_LImageRTextTitle_titleColor, getResources().getColor(R.color.xinghuo_actionbar_title)));
        mRight.setText(array.getString(R.styleable.LImageRTextTitle_LImageRTextTitle_rightText));
        mRight.setTextColor(array.getColor(R.styleable.LImageRTextTitle_LImageRTextTitle_rightTextColor, getResources().getColor(R.color.xinghuo_actionbar_title)));
    }

	public TextView getTitleView() {
		return mTitle;
	}

	public ImageView getBackView() {
		return mLeft;
	}

	public TextView getRightText() {
		return mRight;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

    /**
     * The int is taken as a string resource id and looked up, not shown as a number.
     */
    public void setTitle(int id) {
        mTitle.setText(id);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public View getTitleBar() {
        return mTitleBar;
    }
}
