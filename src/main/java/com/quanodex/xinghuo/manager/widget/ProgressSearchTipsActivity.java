/*
 * Extends ProgressActivity by recording in state which layout each show call selects, using the
 * superclass state constants plus SEARCH, so the is-methods can answer without asking the layout.
 * The search-tips state is the superclass empty layout with a theme-dependent title and the tip
 * views passed as skip ids.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import com.vlonjatg.progressactivity.ProgressActivity;

import java.util.List;

/**
 * The list screens' state layout: content, loading, empty, error, and the search-tips state, in
 * which only the given children (the tips list) stay visible. It remembers which state it shows
 * so that callers can skip showing the same state again.
 */
public class ProgressSearchTipsActivity extends ProgressActivity {

    public static final String SEARCH = "type_search";

    /** Search themes: what the screen's search looks for, named in the tips. */
    public static final int SEARCH_THEME_STUDENT = 1024;
    /**
     * Both theme values are only compared in searchTipsTitle to pick a title; any other value
     * gives no title.
     */
    public static final int SEARCH_THEME_CUSTOMER = 1888;

    /**
     * Starts as CONTENT, so before any show call isContent() is true.
     */
    private String state = CONTENT;

    private int searchTheme;

    public ProgressSearchTipsActivity(Context context) {
        super(context);
    }

    public ProgressSearchTipsActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressSearchTipsActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showContent() {
        state = CONTENT;
        super.showContent();
    }

    @Override
    public void showLoading() {
        state = LOADING;
        super.showLoading();
    }

    @Override
    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent, List skipIds) {
        state = EMPTY;
        super.showEmpty(emptyImageDrawable, emptyTextTitle, emptyTextContent, skipIds);
    }

    /** The empty state with a button (e.g. "add one"). */
    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent,
                          String buttonText, View.OnClickListener buttonClickListener, List skipIds) {
        // The state is assigned after the super call, so EMPTY is what the is-methods report once
        // this returns.
        super.showError(emptyImageDrawable, emptyTextTitle, emptyTextContent, buttonText, buttonClickListener, skipIds);
        state = EMPTY;
    }

    public void showEmpty(Drawable emptyImageDrawable, String emptyTextTitle, Spanned emptyTextContent,
                          String buttonText, View.OnClickListener buttonClickListener, List skipIds) {
        // Only the plain characters of the Spanned are passed on; a null content stays null.
        showEmpty(emptyImageDrawable, emptyTextTitle, emptyTextContent == null ? null : emptyTextContent.toString(),
                buttonText, buttonClickListener, skipIds);
    }

    @Override
    public void showError(Drawable errorImageDrawable, String errorTextTitle, String errorTextContent,
                          String errorButtonText, View.OnClickListener onClickListener, List skipIds) {
        state = ERROR;
        super.showError(errorImageDrawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener, skipIds);
    }

    public void setSearchTheme(int searchTheme) {
        this.searchTheme = searchTheme;
    }

    /**
     * Hides every child except those whose ids are listed (the search tips); with a search theme
     * set, a line tells what the search looks for.
     */
    public void showSearchTips(List<Integer> tipsViewIds) {
        // super.showEmpty bypasses this class's override, which would record EMPTY; setting state
        // afterwards leaves SEARCH.
        super.showEmpty(null, searchTipsTitle(), null, tipsViewIds);
        state = SEARCH;
    }

    private String searchTipsTitle() {
        // searchTheme is 0 until setSearchTheme is called, which falls to default and gives a null
        // title.
        switch (searchTheme) {
            case SEARCH_THEME_STUDENT:
                return "输入学生姓名搜索";
            case SEARCH_THEME_CUSTOMER:
                return "输入客户姓名搜索";
            default:
                return null;
        }
    }

    public boolean isContent() {
        return CONTENT.equals(state);
    }

    public boolean isLoading() {
        return LOADING.equals(state);
    }

    public boolean isEmpty() {
        return EMPTY.equals(state);
    }

    public boolean isError() {
        return ERROR.equals(state);
    }

    /**
     * True only from showSearchTips until the next show call.
     */
    public boolean isSearch() {
        return SEARCH.equals(state);
    }
}
