/*
 * Base for a side-panel dialog that lists items of type T in a RecyclerView, leaving the adapter,
 * title tip and confirm-button text to subclasses. The constructor sets the layout, finds the
 * views, asks getAdapter for the adapter and attaches it, wraps the progress view in an
 * IProgressListener, and fills in the title and button text. Because those abstract methods and
 * the overridable setContentView and findView run inside this constructor, subclass fields are not
 * yet initialised when they are called.
 */
package com.quanodex.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prileria.layouts.BorderRippleViewTextView;
import com.scanlibrary.R;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.IProgressListener;

public abstract class TipsRecyclerViewDialog<T> extends Dialog {


    /**
     * Its text goes on ctbTitleLabel, which also receives the ripple listener passed to the
     * constructor.
     */
    public abstract String getFuckBtnText();

    /**
     * title 提示
     */
    public abstract String getTitleTip();

    public List<T> datas;
    public RecyclerView commonRecyclerView;
    public SwipeRefreshLayout commonSwipeRefresh;
    BorderRippleViewTextView ctbBtnBack;
    BorderRippleViewTextView ctbTitleLabel;
    ProgressActivity progressActivity;

    BorderRippleViewTextView titleTip;
    public AnimationUpdateItemRecyclerViewAdapter<T> adapter;
    public IProgressListener listener;

    protected abstract AnimationUpdateItemRecyclerViewAdapter getAdapter();

    public void settitleTipVisibility(int visibility) {
        titleTip.setVisibility(visibility);
    }

    /**
     * Returns the adapter's own list rather than the datas field.
     */
    public List<T> getDatas() {
        return adapter.getDatas();
    }

    protected void findView() {
        ctbBtnBack = (BorderRippleViewTextView) findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (BorderRippleViewTextView) findViewById(R.id.ctb_title_label);
        commonRecyclerView = (RecyclerView) findViewById(com.quanodex.xinghuo.manager.R.id.common_recycler_view);
        commonSwipeRefresh = (SwipeRefreshLayout) findViewById(com.quanodex.xinghuo.manager.R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        titleTip = (BorderRippleViewTextView) findViewById(com.quanodex.xinghuo.manager.R.id.titleTip);
        // The back button goes through cancleClick, so a subclass can override that to change what
        // back does; by default it dismisses.
        ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleClick();
            }
        });
    }


    public TipsRecyclerViewDialog(Context context, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context, com.quanodex.xinghuo.manager.R.style.dialog2);
        setContentView(com.quanodex.xinghuo.manager.R.layout.dialog_current_use_station);
        findView();
        datas = new ArrayList<>();
        adapter = getAdapter();
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);
        ctbTitleLabel.setOnRippleCompleteListener(onRippleListener);
        // Pull-to-refresh is turned off for this list.
        commonSwipeRefresh.setEnabled(false);
        titleTip.setText(getTitleTip());
        ctbTitleLabel.setText(getFuckBtnText());

    }

    /**
     * No-op here, as getContent returns ""; the search subclass overrides both to use its search
     * box.
     */
    public void addTextChangedListener(
            SimpleTextWatcher mSimpleTextWatcher) {
    }

    public String getContent() {
        return "";
    }

    public void cancleClick() {
        dismiss();
    }


    /**
     * Sizing runs on each attach, once the window exists: full height, 77% of screen width in
     * integer math (a 720 px screen gives 720 * 77 / 100 = 554), at the top-right, with the
     * studentfilterDialog animation.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {

        Window dialogWindow = getWindow();
        View rootView = dialogWindow.getDecorView();
        rootView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = JoyeEnvironment.Instance
                .getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = screenWidth * 77 / 100;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setWindowAnimations(com.quanodex.xinghuo.manager.R.style.studentfilterDialog);
    }

}
