/*
 * Shows a full-height dialog anchored to the top right that lists a form field's dictionary
 * entries in a RecyclerView, with a search box, swipe refresh and progress view. The constructor
 * picks the adapter's view type from the entity's type and read-only flag, builds a
 * TemplateValueAdapter around the item-select listener, and wraps progressActivity in an
 * IProgressListener. The title label acts as the confirm button: tapping it passes every DataDict
 * row of the adapter, selected or not, to the ISelectNotityListener. The back button only
 * dismisses, and the window's size and gravity are applied in onAttachedToWindow.
 */
package com.quanodex.oa.fragment.template;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.scanlibrary.R;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.vu.IProgressListener;

public class TemplateDialog extends Dialog {
    TextView ctbBtnBack;
    TextView ctbTitleLabel;
    EditText searchEdit;
    BorderRippleViewTextView title;
    RecyclerView commonRecyclerView;
    SwipeRefreshLayout commonSwipeRefresh;
    ProgressActivity progressActivity;
    private int viewType;


    /**
     * Views come from two resource packages; this must run after setContentView, as the
     * constructor does.
     */
    private void findView() {
        ctbBtnBack = findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = findViewById(R.id.ctb_title_label);
        searchEdit = findViewById(com.quanodex.xinghuo.manager.R.id.searchEdit);
        commonRecyclerView = findViewById(com.quanodex.xinghuo.manager.R.id.common_recycler_view);
        commonSwipeRefresh = findViewById(com.quanodex.xinghuo.manager.R.id.common_swipe_refresh);
        progressActivity = findViewById(com.scanlibrary.R.id.progressActivity);
        title = findViewById(com.quanodex.xinghuo.manager.R.id.titleTip);
        ctbBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancleClick();
            }
        });

    }

    /**
     * Created empty in the constructor; getDatas hands a copy of it to
     * TemplateValueDialogFragment's list delegate.
     */
    public List<TemplateFormValueEntity.DataDict> dataDictList;
    public TemplateValueAdapter adapter;
    public IProgressListener listener;

    /**
     * Inside the title click handler, listener means this final parameter, the
     * ISelectNotityListener, and not the IProgressListener field of the same name.
     */
    public TemplateDialog(Context context, final TemplateFormValueEntity entity, final TemplateValueDialogFragment.ISelectNotityListener listener, TemplateValueDialogFragment.IItemSelectListener mItemSelectListener) {
        super(context, com.quanodex.xinghuo.manager.R.style.dialog2);
        setContentView(com.quanodex.xinghuo.manager.R.layout.dialog_template);
        findView();
        //标题设为gone
        title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(title, View.GONE);
        dataDictList = new ArrayList<>();
        // "radios" maps to the radio style, "checkboxs" to the read-only or editable multi-select
        // style by isOnlyRead, and any other type, "select" included, to the plain select style.
        if (entity.getType().equals("radios")) {
            viewType = IAdapterSelectType.View_Type_Radios;//类型1 单选框类型
        } else if (entity.getType().equals("checkboxs")) {
            if (entity.isOnlyRead()) {
                viewType = IAdapterSelectType.View_Type_Read;//类型3 多选只读

            } else {
                viewType = IAdapterSelectType.View_Type_Fuxuan;//类型2 可以编辑的多选
            }
        } else {
            viewType = IAdapterSelectType.View_Type_Select;//类型0 普通样式
        }
        adapter = new TemplateValueAdapter(context, viewType, mItemSelectListener);
        commonRecyclerView.setAdapter(adapter);
        this.listener = new IProgressListener(progressActivity);

        ctbTitleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                List<TemplateFormValueEntity.DataDict> selectedValue = new ArrayList<>();
                // Rows that are not DataDict, such as the plain text rows
                // TemplateValueDialogFragment builds for read-only fields, are left out of the
                // result.
                for (IAdapterSelectType dataDict : adapter.getDatas()) {
                    if (dataDict instanceof TemplateFormValueEntity.DataDict) {
                        selectedValue.add((TemplateFormValueEntity.DataDict) dataDict);
                    }

                }

                listener.onParamChanged(selectedValue);
            }
        });
    }


    /**
     * Builds a new list on each call, so changes to the returned list do not touch dataDictList.
     */
    public List<IAdapterSelectType> getDatas() {
        List<IAdapterSelectType> list = new ArrayList<>(dataDictList.size());
        for (TemplateFormValueEntity.DataDict studentBean : dataDictList) {
            list.add(studentBean);
        }
        return list;
    }

    public void cancleClick() {
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window layout is applied each time the dialog attaches to a window.
        setShowPosition();

    }

    public void addTextChangedListener(SimpleTextWatcher mSimpleTextWatcher) {
        searchEdit.addTextChangedListener(mSimpleTextWatcher);
    }


    public void setShowPosition() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height -1 is MATCH_PARENT, so the dialog fills the screen height; the width is 77
        // percent of the screen width with integer division, e.g. 1080 px gives 831 px.
        lp.height = -1;
        lp.width = JoyeEnvironment.Instance.getScreenWidth() * 77 / 100;
        window.setAttributes(lp);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setWindowAnimations(com.quanodex.xinghuo.manager.R.style.studentfilterDialog);
    }


}
