/*
 * Base dialog that shows a list in a RecyclerView as a full-height panel at the top right, 77
 * percent of the screen wide. The constructor inflates the layout and binds the views. It then
 * asks the subclass for its adapter and its title and button texts through abstract methods,
 * before any subclass field initializer or constructor body has run. The back button dismisses the
 * dialog, and the window placement is applied each time the dialog is attached to a window.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Dialog;
import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import calsadex.mvp.vu.IProgressListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TipsRecyclerViewDialog<T> extends Dialog {


    @BindView(R.id.ctb_title_label)
    BorderRippleViewTextView ctbTitleLabel;
    @BindView(R.id.common_recycler_view)
    public RecyclerView commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    public SwipeRefreshLayout commonSwipeRefresh;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;
    @BindView(R.id.titleTip)
    BorderRippleViewTextView titleTip;
    /**
     * Wraps the bound ProgressActivity; created in the constructor after binding.
     */
    public IProgressListener listener;
    /**
     * Starts empty and is separate from the list getDatas returns.
     */
    public List<T> datas;

    /**
     * Whatever getAdapter returned during construction; the same adapter is set on the
     * RecyclerView.
     */
    public AnimationUpdateItemRecyclerViewAdapter<T> adapter;


    public void settitleTipVisibility(int visibility) {
        titleTip.setVisibility(visibility);
    }

    /**
     * Reads the adapter's list, not the datas field.
     */
    public List<T> getDatas() {
        return adapter.getDatas();
    }

    public void addTextChangedListener(SimpleTextWatcher mSimpleTextWatcher) {

    }


    /**
     * Text for the ctbTitleLabel view; read once in the constructor.
     */
    public abstract String getFuckBtnText();

    /**
     * Text for the titleTip view; read once in the constructor.
     */
    public abstract String getTitleTip();

    @BindView(R.id.ctb_btn_back)
    BorderRippleViewTextView ctbBtnBack;

    public TipsRecyclerViewDialog(Context context, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context, R.style.dialog2);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // ids in the content view.
        setContentView(R.layout.dialog_current_use_station);
        // Binds this dialog as both target and view source; the view fields are usable only after
        // this line.
        ButterKnife.bind(this, this);
        datas = new ArrayList<>();
        // Called from this constructor, so subclass overrides must not depend on the subclass's
        // own fields being set.
        adapter = getAdapter();
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);

        // The caller's listener goes on the title label, not on the back button.
        ctbTitleLabel.setOnRippleCompleteListener(onRippleListener);

        // Pull-to-refresh is switched off.
        commonSwipeRefresh.setEnabled(false);
        titleTip.setText(getTitleTip());
        ctbTitleLabel.setText(getFuckBtnText());
    }


    /**
     * Wired by the generated binding through a debouncing click listener.
     */
    @OnClick(R.id.ctb_btn_back)
    public void cancleClick() {
        dismiss();
    }

    protected abstract AnimationUpdateItemRecyclerViewAdapter getAdapter();


    public String getContent() {
        return "";
    }


    @Override
    public void onAttachedToWindow() {
        // Placement is redone on each attach because the window attributes are set here, not in
        // the constructor.
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        // Removing the decor padding lets the content fill the width and height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying first keeps precision that integer 77 / 100 (which is 0) would lose; a
        // 1080-pixel screen gives 1080 * 77 / 100 = 831 pixels, truncated.
        lp.width = JoyeEnvironment.Instance.getScreenWidth() * 77 / 100;
        window.setAttributes(lp);
        //设置对话框位置
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        //设置显示动画
        window.setWindowAnimations(R.style.studentfilterDialog);


    }
}
