/*
 * Shows a full-height selection dialog on the right with a searchable list and an alphabet
 * navigator. The constructor inflates the layout, finds the views, builds the adapter from the
 * option string, both listeners and the navigator, and titles the dialog from the option. Typing
 * in the search box reruns the adapter's filter, the back button dismisses, and setShowPosition
 * sizes and anchors the window each time it attaches.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentSelectOptionsAlphaAdapter;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.SelectOptionHelp;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.IProgressListener;

/**
 * <p>字母导航栏</p>
 *
 */
public class StudentOptionsAlphabetNavigatorDailog extends Dialog {

    public IProgressListener listener;// 回调ui界面.
    public ProgressActivity progressActivity;
    public SwipeRefreshLayout commonSwipeRefresh;

    public RecyclerView commonRecyclerView;

    public ImageButton ctbBtnBack;
    public TextView ctbTitleLabel;
    public AlphabetNavigator alphaNavBar;

    /**
     * Every lookup searches the dialog's content, so setContentView must have run first.
     */
    private void findView() {
        commonRecyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        ctbBtnBack = (ImageButton) findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) findViewById(R.id.ctb_title_label);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        commonSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        alphaNavBar = (AlphabetNavigator) findViewById(R.id.alphabetNavigator);

        ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        EditText searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // findView runs before the constructor assigns adapter, so the null check covers
                // text changes that arrive while it is unset; each change filters on the whole
                // current text, not the edited span.
                if (s != null && adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public StudentSelectOptionsAlphaAdapter adapter;

    public StudentOptionsAlphabetNavigatorDailog(Context context, String selctStudentOptions, StudentOptionsDialogFragment.ISelectNotityListener selectNotifyListenr, StudentOptionsDialogFragment.IItemSelectListener selectListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_student_options_alphabet_navigator_layout);
        findView();
        // alphaNavBar must already be found by findView because the adapter is built around it.
        adapter =  new StudentSelectOptionsAlphaAdapter(getContext(), selectNotifyListenr, selectListener, alphaNavBar);
        adapter.setSelectStudentOption(selctStudentOptions);
        commonRecyclerView.setAdapter(adapter);
        // Starts empty; this class never adds to it.
        allData = new ArrayList<UserInfoEntity>();
        ctbTitleLabel.setText(SelectOptionHelp.getTitltRes(selctStudentOptions));
        // Wraps the progressActivity found by findView.
        listener = new IProgressListener(progressActivity);
        ctbTitleLabel.setText(SelectOptionHelp.getTitltRes(selctStudentOptions));
    }

    public List<UserInfoEntity> allData;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the sizing on every attach, so a dialog shown again gets the same placement.
        setShowPosition();
    }

    /**
     * Width is 77 percent of screen width in integer math, multiplied before dividing so the
     * fraction survives: 1080 * 77 = 83160, / 100 = 831. Zero decor padding lets content reach the
     * window edges, and TOP | RIGHT pins it to the right side.
     */
    public void setShowPosition() {
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = (JoyeEnvironment.Instance.getScreenWidth() * 77 / 100);
        w.setAttributes(lp);
        w.setGravity(Gravity.TOP | Gravity.RIGHT);
        w.setWindowAnimations(R.style.studentfilterDialog);
    }

}
