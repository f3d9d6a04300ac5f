/*
 * A dialog that slides in as a panel anchored to the top-right, full screen height and 77% of the
 * screen width. It lists candidate users with a search field, an alphabet navigator and a title
 * label that works as the confirm button. The constructor binds the views, then builds the data
 * list, adapter and progress listener. These are public so the owning fragment can hand them to
 * its recycler view delegate. Item taps, search text and confirm presses are forwarded to the
 * listeners the caller supplies.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.os.JoyeEnvironment;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NextTaskCandidateUserAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import calsadex.mvp.vu.IProgressListener;
import com.quanodex.xinghuo.manager.widget.AlphabetNavigator;

import java.util.ArrayList;
import java.util.List;

public class DelegatetTaskUserDailog extends Dialog {
    @BindView(R.id.common_recycler_view)
    public RecyclerView commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    public SwipeRefreshLayout commonSwipeRefresh;
    @BindView(R.id.progressActivity)
    public ProgressActivity progressActivity;
    @BindView(R.id.ctb_btn_back)
    public BorderRippleViewImageButton ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    public BorderRippleViewTextView ctbTitleLabel;
    @BindView(R.id.alphabetNavigator)
    public AlphabetNavigator alphaNavBar;
    @BindView(R.id.searchEdit)
    public EditText editText;
    @BindView(R.id.titleTip)
    BorderRippleViewTextView titleTip;
    /**
     * Starts empty and is filled by the fragment's recycler view delegate, which receives this
     * list.
     */
    public List<NextTaskEntity.CandidateUsersBean> allData;
    public NextTaskCandidateUserAdapter adapter;
    public IProgressListener listener;

    private DelegatetTaskUserDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DelegatetTaskUserDailog(Context context, final OnItemClickListener<NextTaskEntity.CandidateUsersBean> itemSelectListener, final IOnParamChangedListener<String> paramChangedListener, BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_delegate_task_user_layout);
        // Binding must follow setContentView so the views exist; every step below uses the bound
        // fields.
        ButterKnife.bind(this, this);
        allData = new ArrayList<>();
        // A tap flips the item's selected flag, refreshes the list, then forwards the item to the
        // caller. The adapter also gets the alphabet navigator, which is already bound at this
        // point.
        adapter = new NextTaskCandidateUserAdapter(getContext(), new OnItemClickListener<NextTaskEntity.CandidateUsersBean>() {
            @Override
            public void OnItemClicked(NextTaskEntity.CandidateUsersBean itemData, int position) {
                itemData.setSelected(!itemData.isSelected());
                adapter.notifyDataSetChanged();
                itemSelectListener.OnItemClicked(itemData, position);
            }
        }, alphaNavBar);
        // Pushes the full current text to the caller after every edit, including deletions.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                paramChangedListener.onParamChanged(editText.getText().toString());
            }
        });
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);
        ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                dismiss();
            }
        });
        // Clears the search text on dismiss. If there was text, the watcher above fires with "",
        // the fragment reloads with a blank name and the list empties. Any exception is only
        // printed.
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
        // The title label serves as the confirm button, so its handler comes from the caller.
        ctbTitleLabel.setOnRippleCompleteListener(onRippleCompleteListener);
        titleTip.setText("请选择授权人员");
    }


    /**
     * Window size and position are applied when the dialog attaches to its window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer arithmetic: with a 1080-pixel screen width, 1080 * 77 / 100 = 831.
        attributes.width = JoyeEnvironment.Instance.getScreenWidth() * 77 / 100;
        window.setAttributes(attributes);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setWindowAnimations(R.style.studentfilterDialog);
    }
}
