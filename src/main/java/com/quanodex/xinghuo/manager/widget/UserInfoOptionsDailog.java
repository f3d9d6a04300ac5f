/*
 * Shows a full-height side panel listing student options. The four-argument constructor inflates
 * the layout, binds the views and attaches a StudentSelectOptionsAdapter to the recycler view.
 * Each attach to a window re-applies width, gravity and animation through setShowPosition(). The
 * back button dismisses the dialog, allData starts empty, and listener wraps the bound progress
 * view.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calsadex.app.utils.os.JoyeEnvironment;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StudentSelectOptionsAdapter;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.SelectOptionHelp;
import calsadex.mvp.vu.IProgressListener;

import java.util.ArrayList;
import java.util.List;

public class UserInfoOptionsDailog extends Dialog {
    public StudentSelectOptionsAdapter adapter;
    @BindView(R.id.common_recycler_view)
    public  RecyclerView                  commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    public  SwipeRefreshLayout            commonSwipeRefresh;
    @BindView(R.id.progressActivity)
    public  ProgressActivity              progressActivity;
    @BindView(R.id.ctb_btn_back)
    public  ImageButton                   ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    public  TextView                      ctbTitleLabel;
    public List<UserInfoEntity> allData;
    public IProgressListener           listener;

    @OnClick({R.id.ctb_btn_back})
    public void cancleClick() {
        dismiss();
    }

    /**
     * Sets no content view and binds nothing, so every view field stays null until something else
     * fills it.
     */
    public UserInfoOptionsDailog(Context context, int theme) {
        super(context, theme);
    }

    public UserInfoOptionsDailog(Context context, String selectOptions, StudentOptionsDialogFragment.ISelectNotityListener selectNotitylistener, StudentOptionsDialogFragment.IItemSelectListener itemSelectListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_student_options_layout);
        // Must follow setContentView, since ButterKnife looks the ids up in the dialog's window
        // and throws on a missing view.
        ButterKnife.bind(this,this);

        // Built only after binding, because commonRecyclerView is null before bind() runs. The
        // adapter is told which option list it serves before it is attached.
        adapter = new StudentSelectOptionsAdapter(getContext(), selectNotitylistener, itemSelectListener);
        adapter.setSelectStudentOption(selectOptions);
        commonRecyclerView.setAdapter(adapter);

        allData = new ArrayList<>();
        ctbTitleLabel.setText(SelectOptionHelp.getTitltRes(selectOptions));
        // Needs progressActivity to be bound already, which is why it comes last.
        listener = new IProgressListener(progressActivity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        // Zero decor padding lets the content fill the width computed below.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Takes 77 percent of the screen width, multiplying before dividing so integer division
        // loses little. A 1080-pixel screen gives 1080*77/100 = 831.
        lp.width = JoyeEnvironment.Instance.getScreenWidth()*77/100;
        window.setAttributes(lp);
        // Pins the panel to the top right, and with MATCH_PARENT height it spans the whole screen
        // height.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setWindowAnimations(R.style.studentfilterDialog);
    }
}
