/*
 * Shows a full-height option list dialog on the right whose adapter and backing list depend on the
 * option string. "CAMPUS" or "ALL_CAMPUS" gets a campus adapter with campusAllData; any other
 * value gets a student-option adapter with allData. The constructor also sets the title and a
 * progress listener, and setShowPosition sizes the window on each attach.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.CampusEntity;
import com.quanodex.entity.StudentOption;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CampusOptionsAdapter;
import com.quanodex.xinghuo.manager.adapter.StudentSelectOptionsAdapter;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.frg.stumanager.SelectOptionHelp;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.IProgressListener;

public class StudentOptionsDailog extends Dialog {

    public IProgressListener listener;// 回调ui界面
    public ProgressActivity progressActivity;
    public SwipeRefreshLayout commonSwipeRefresh;
    public RecyclerView commonRecyclerView;
    public ImageButton ctbBtnBack;
    public TextView ctbTitleLabel;
    public EditText searchEditText;
    public ImageView deleteIv;
    /**
     * Must run after setContentView; only the back button gets a listener here, and it dismisses
     * the dialog.
     */
    private void findView() {
        commonRecyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        commonSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        ctbBtnBack = (ImageButton) findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) findViewById(R.id.ctb_title_label);
        searchEditText = (EditText) findViewById(R.id.search_editText);
        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public CampusOptionsAdapter mCampusOptionsAdapter;
    /**
     * The constructor creates exactly one of these two adapters; the other stays null.
     */
    public StudentSelectOptionsAdapter adapter;


    public StudentOptionsDailog(Context context, String selctStudentOptions, StudentOptionsDialogFragment.ISelectNotityListener selectNotifyListenr, StudentOptionsDialogFragment.IItemSelectListener selectListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_student_options_layout);
        findView();
        // Case-sensitive match: "campus" takes the else branch, and a null option string throws
        // NullPointerException here.
        if(selctStudentOptions.equals("CAMPUS") || selctStudentOptions.equals("ALL_CAMPUS")){
            campusAllData = new ArrayList<CampusEntity>();
            mCampusOptionsAdapter = new CampusOptionsAdapter(getContext(), selectNotifyListenr, selectListener);
            mCampusOptionsAdapter.setSelectStudentOption(selctStudentOptions);
            commonRecyclerView.setAdapter(mCampusOptionsAdapter);
        }else{
            adapter =  new StudentSelectOptionsAdapter(getContext(), selectNotifyListenr, selectListener);
            adapter.setSelectStudentOption(selctStudentOptions);
            commonRecyclerView.setAdapter(adapter);
            allData = new ArrayList<StudentOption>();
        }

        ctbTitleLabel.setText(SelectOptionHelp.getTitltRes(selctStudentOptions));
        // Wraps the progressActivity found by findView.
        listener = new IProgressListener(progressActivity);
    }

    /**
     * Set only in the non-campus branch, so for a campus option it stays null.
     */
    public List<StudentOption> allData;

    /**
     * Set only in the campus branch, so for any other option it stays null.
     */
    public List<CampusEntity> campusAllData;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * Same right-side sizing: on a 720-pixel screen 720 * 77 = 55440, / 100 = 554 pixels wide,
     * full height, top-right gravity.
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
