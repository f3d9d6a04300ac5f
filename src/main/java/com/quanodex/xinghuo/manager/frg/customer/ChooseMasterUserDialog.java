/*
 * Base for a full-screen list dialog. The constructor inflates the layout, binds the views, takes
 * its adapter from the subclass and attaches it to the recycler view. It then wraps the progress
 * view in an IProgressListener and turns off pull-to-refresh. When attached to a window, the
 * dialog stretches to full screen width and height with the studentfilterDialog animation.
 * Subclasses supply the adapter, the button text and the title tip.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.IProgressListener;

public abstract class ChooseMasterUserDialog<T> extends Dialog {

    BorderRippleViewTextView ctbBtnBack;
    public SwipeRefreshLayout commonSwipeRefresh;
    public RecyclerView commonRecyclerView;
    public EditText searchEdit;
    ProgressActivity progressActivity;

    /**
     * Returns the adapter's list, not the datas field; the two are separate lists unless a
     * subclass joins them.
     */
    public List<T> getDatas() {
        return adapter.getDatas();
    }

    public List<T> datas;
    public AnimationUpdateItemRecyclerViewAdapter<T> adapter;

    public IProgressListener listener;

    /**
     * Must run after setContentView, because every lookup searches the inflated
     * dialog_choose_master_station layout; the back button only dismisses.
     */
    protected void findView() {
        ctbBtnBack = (BorderRippleViewTextView) findViewById(R.id.ctb_btn_back);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        commonRecyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        commonSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ChooseMasterUserDialog(Context context, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_choose_master_station);
        findView();
        datas = new ArrayList<T>();
        // getAdapter runs inside this constructor, before any subclass field initializers or
        // constructor body, so an override must not rely on subclass fields.
        adapter = getAdapter();
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);
        progressActivity.setBackgroundResource(R.color.wffffff);
        // The swipe layout stays in place but pull-to-refresh is off.
        commonSwipeRefresh.setEnabled(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attributes are applied here rather than in the constructor, once the window is
        // attached.
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // × 100 / 100 keeps the full screen width.
        wmlp.width = JoyeEnvironment.Instance.getScreenWidth() * 100 / 100;
        window.setAttributes(wmlp);
        window.setWindowAnimations(R.style.studentfilterDialog);
    }
    /**
     * These hooks have empty bodies here; subclasses override them to react to text changes or to
     * show the title tip.
     */
    public void addTextChangedListener(SimpleTextWatcher mSimpleTextWatcher){
    }

    public void settitleTipVisibility(int visibility) {

    }

    public String getContent() {
        return "";
    }

    abstract protected AnimationUpdateItemRecyclerViewAdapter getAdapter();

    abstract public String getFuckBtnText();

    abstract public String getTitleTip();
}
