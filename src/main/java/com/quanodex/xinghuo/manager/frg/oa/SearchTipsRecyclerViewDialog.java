/*
 * Adds a search box to TipsRecyclerViewDialog. It always uses the dialog_search_tips layout,
 * returns the search text as the dialog content, lets callers attach a text watcher, and hides the
 * soft keyboard on dismiss. Subclasses decide through two abstract visibility getters whether the
 * title tip and search row show.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

public abstract class SearchTipsRecyclerViewDialog<T> extends TipsRecyclerViewDialog<T> {
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;
    /**
     * Both getters are called from this class's constructor, so they run before any subclass
     * instance fields are initialised.
     */
    public abstract int getTitleTipVisibility();
    public abstract int getSearchTipVisibility();
    public SearchTipsRecyclerViewDialog(Context context, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context,onRippleListener);
        // Depends on the superclass constructor having already set the content view and bound the
        // views, or titleTip and searchLayout would be null here.
        titleTip.setVisibility( getTitleTipVisibility() );
        searchLayout.setVisibility( getSearchTipVisibility() );
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 关闭软键盘
                try {
                    // Failures while hiding the keyboard are logged and swallowed, so dismissing
                    // the dialog never throws from here.
                    CommonUtil.hideKeyboard( searchEdit );
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void addTextChangedListener( SimpleTextWatcher mSimpleTextWatcher) {
        searchEdit.addTextChangedListener(mSimpleTextWatcher);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layoutResID argument is ignored; the search layout is always used.
        super.setContentView(R.layout.dialog_search_tips);
    }

    @Override
    public String getFuckBtnText() {
        return "确定";
    }

    @Override
    public String getContent() {
        // If the text can't be read, an empty string is returned instead.
        String s="";
        try {
            s = searchEdit.getText().toString();
        }catch (Exception e){
        }
        return s;
    }
}
