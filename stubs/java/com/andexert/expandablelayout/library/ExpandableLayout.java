// Stand-in for ExpandableLayout (com.andexert.expandablelayout.library): a header above a content
// part that a tap on the header shows or hides (hidden at first). The two parts are inflated from
// the layouts named by the attributes el_headerLayout and el_contentLayout (declared in the app's
// res/values/attrs_standins.xml; looked up by name, since a stand-in cannot see the app's R).
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandableLayout extends RelativeLayout {
    private final FrameLayout mHeaderLayout;
    private final FrameLayout mContentLayout;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        mContentLayout.setVisibility(GONE);
        column.addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int headerRes = layoutAttr(context, attrs, "el_headerLayout");
        int contentRes = layoutAttr(context, attrs, "el_contentLayout");
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerRes != 0) {
            inflater.inflate(headerRes, mHeaderLayout, true);
        }
        if (contentRes != 0) {
            inflater.inflate(contentRes, mContentLayout, true);
        }
        mHeaderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content switches at once, with no animation, unlike the library, which
                // animates the content's height when it expands and collapses.
                mContentLayout.setVisibility(mContentLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    private static int layoutAttr(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    public FrameLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }
}
