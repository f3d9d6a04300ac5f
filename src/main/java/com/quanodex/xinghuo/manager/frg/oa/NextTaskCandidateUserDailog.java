/*
 * Shows a full-height side dialog, anchored to the right, that lists candidate users for the next
 * task step, with a search box that filters the list as the text changes. The constructor inflates
 * the layout and binds the views with ButterKnife. It then builds the adapter around a listener
 * that clears the search text before it passes the picked user to the caller's listener. The list,
 * adapter, progress listener and swipe layout are public fields so that an owning fragment can
 * drive loading through them. The window size and position are set when the dialog is attached to
 * its window.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NextTaskCandidateUserAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import calsadex.mvp.vu.IProgressListener;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

import java.util.ArrayList;
import java.util.List;

public class NextTaskCandidateUserDailog extends Dialog {
    /**
     * Starts as an empty list in the listener constructor; the owning fragment passes this same
     * list to its recycler delegate.
     */
    public List<NextTaskEntity.CandidateUsersBean> allData;

    @BindView(R.id.common_recycler_view)
    public RecyclerView commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    public SwipeRefreshLayout commonSwipeRefresh;
    public NextTaskCandidateUserAdapter adapter;
    @BindView(R.id.progressActivity)
    public ProgressActivity progressActivity;
    public IProgressListener listener;

    //-------------------------------navigation bar view-----------------------------------------
    @BindView(R.id.ctb_btn_back)
    public BorderRippleViewImageButton ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    public TextView ctbTitleLabel;
    @BindView(R.id.alphabetNavigator)
    public AlphabetNavigator alphaNavBar;
    @BindView(R.id.searchEdit)
    public EditText editText;
    /**
     * Neither inflates a layout nor binds views, so every bound field and the adapter stay null
     * after this constructor.
     */
    public NextTaskCandidateUserDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NextTaskCandidateUserDailog(Context context, final OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemSelectListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_next_candidateuser_layout);
        // Must come after setContentView, because the lookups search the inflated content. Must
        // also come before the adapter is built, or alphaNavBar would be handed to the adapter as
        // null.
        ButterKnife.bind(this, this);
        allData = new ArrayList<>();

        // Wraps the caller's listener so that each pick first resets the search box. Clearing the
        // text fires onTextChanged with an empty string, which re-filters the list.
        adapter = new NextTaskCandidateUserAdapter(getContext(), new OnItemClickListener<NextTaskEntity.CandidateUsersBean>() {
            @Override
            public void OnItemClicked(NextTaskEntity.CandidateUsersBean itemData, int position) {
                // Any exception from clearing is only printed, so the pick is still forwarded on
                // the next line.
                try {
                    editText.getText().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemSelectListener.OnItemClicked(itemData, position);
            }
        }, alphaNavBar);
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);
        // Pull-to-refresh is turned off; the list changes only through the adapter and the filter.
        commonSwipeRefresh.setEnabled(false);
        ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                dismiss();
            }
        });
        // Clears the search on every dismiss, so the next showing starts with the list filtered by
        // an empty string.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    editText.getText().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        // Removes the decor view's default inset so the width set below reaches the screen edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Multiplies before dividing so integer division loses less. For example, a 1080 px screen
        // gives 1080*77/100 = 83160/100 = 831 px.
        params.width = JoyeEnvironment.Instance.getScreenWidth() * 77 / 100;
        window.setAttributes(params);
        // With MATCH_PARENT height, this gravity docks the dialog to the right edge from the top
        // down.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setWindowAnimations(R.style.studentfilterDialog);
    }

    @OnTextChanged(R.id.searchEdit)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including when the text becomes empty, which filters with "".
        if (s != null && adapter != null) {
            adapter.getFilter().filter(s.toString());
        }
    }
}
