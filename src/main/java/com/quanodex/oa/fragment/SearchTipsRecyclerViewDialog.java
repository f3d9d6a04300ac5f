/*
 * Extends the tips list dialog with a search box: it swaps in a layout that has one, finds the
 * extra views, forwards text watchers to the box and returns its text as the content. The base
 * constructor calls setContentView and findView, so the overrides here run during super(...),
 * before this constructor's body shows or hides the title and search bar by the two abstract
 * visibility methods.
 */
package com.quanodex.oa.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

public abstract class SearchTipsRecyclerViewDialog<T> extends TipsRecyclerViewDialog<T> {

    /**
     * 显示搜索栏
     */
    public abstract int getSearchTipVisibility();

    /**
     * 显示标题
     */
    public abstract int getTitleTipVisibility();

    /**
     * Assigned by findView inside the base constructor; having no initializer keeps those values,
     * since a field initializer would run afterwards and overwrite them.
     */
    EditText searchEdit;
    RelativeLayout searchLayout;

    public SearchTipsRecyclerViewDialog(Context context, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context, onRippleListener);
        titleTip.setVisibility(getTitleTipVisibility());
        searchLayout.setVisibility(getSearchTipVisibility());
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                try {
                    CommonUtil.hideKeyboard(searchEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void findView() {
        super.findView();
        searchEdit= (EditText) findViewById(R.id.searchEdit);
        searchLayout= (RelativeLayout) findViewById(R.id.searchLayout);
    }


    @Override
    public void addTextChangedListener(
            SimpleTextWatcher mSimpleTextWatcher) {
        searchEdit.addTextChangedListener(mSimpleTextWatcher);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the given id, so the base constructor's call loads the search layout instead.
        super.setContentView(R.layout.dialog_search_tips);
    }
    @Override
    public String getContent() {
        try {
            return searchEdit.getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFuckBtnText() {
        return "确定";
    }


}
