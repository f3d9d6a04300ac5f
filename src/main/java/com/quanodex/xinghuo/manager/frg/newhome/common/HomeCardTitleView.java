/*
 * Card header that inflates its own layout with a title, an "all" text and a divider. XML
 * attributes or setters control the title and whether the other two are shown. Every constructor
 * routes into init, which reads the styled attributes and applies them through the same public
 * setters that callers use later.
 */
package com.quanodex.xinghuo.manager.frg.newhome.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

public class HomeCardTitleView extends FrameLayout {
    private TextView mCardTitleAllTv;
    private TextView mCardTitleNameTv;
    private View mCardTitleDivider;

    public HomeCardTitleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeCardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public HomeCardTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only defStyleAttr is handed to init, and the attribute lookup there passes 0 as the
        // default style resource.
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as root attaches the layout's children to this FrameLayout,
        // which the findViewById calls then search.
        LayoutInflater.from(getContext()).inflate(R.layout.home_common_card_title_view, this);
        mCardTitleAllTv = findViewById(R.id.mCardTitleAllTv);
        mCardTitleNameTv = findViewById(R.id.mCardTitleNameTv);
        mCardTitleDivider = findViewById(R.id.mCardTitleDivider);

        String name = null;
        boolean showAll = false;
        boolean showDivider = false;
        if (attrs != null) {
            // Positions 0, 1 and 2 are read as the title, the show-all flag and the divider flag.
            // Without attributes, both flags stay false and the title null, so the "all" text and
            // divider start hidden. recycle hands the array back after reading.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeCardTitleView, defStyleAttr, 0);
            showAll = typedArray.getBoolean(1, false);
            showDivider = typedArray.getBoolean(2, false);
            name = typedArray.getString(0);
            typedArray.recycle();
        }


        setShowAll(showAll);
        setShowDivider(showDivider);
        setName(name);
    }

    public void setShowAll(boolean showAll) {
        // GONE rather than INVISIBLE, so a hidden view takes no space; the same value is also
        // passed to VdsAgent.
        int visibility = showAll ? VISIBLE : GONE;
        mCardTitleAllTv.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mCardTitleAllTv, visibility);
    }

    public void setAllText(String string) {
        mCardTitleAllTv.setText(string);
    }

    public void setShowDivider(boolean showDivider) {
        int visibility = showDivider ? VISIBLE : GONE;
        mCardTitleDivider.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mCardTitleDivider, visibility);
    }

    public void setName(String name) {
        mCardTitleNameTv.setText(name);
    }

    /**
     * Exposes the "all" text view so callers can work with it directly, for example to attach a
     * click listener.
     */
    public TextView getCardTitleAllTv() {
        return mCardTitleAllTv;
    }
}
