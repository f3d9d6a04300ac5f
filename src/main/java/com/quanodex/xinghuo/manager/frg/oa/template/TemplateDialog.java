/*
 * Full-height side dialog that lists DataDict options in a RecyclerView through a
 * TemplateValueAdapter and hands them back to a selection listener. The constructor derives the
 * adapter's selection mode from the entity type and makes the title label act as confirm, while
 * the back button only dismisses. Once the window attaches, setShowPosition pins the dialog to the
 * top-right corner at part of the screen width.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.app.Dialog;
import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calsadex.app.utils.os.JoyeEnvironment;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.entity.TemplateFormValueEntity;
import calsadex.mvp.vu.IProgressListener;

import java.util.ArrayList;
import java.util.List;

public class TemplateDialog extends Dialog  {
    /**
     * Progress-state wrapper around progressActivity, assigned in the constructor.
     */
    public IProgressListener listener;
    /**
     * Starts empty; getDatas hands out a copy of it.
     */
    public List<TemplateFormValueEntity.DataDict> dataDictList;

    public TemplateValueAdapter adapter;

    @BindView(R.id.ctb_btn_back)
    TextView ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    TextView ctbTitleLabel;

    @BindView(R.id.common_recycler_view)
    RecyclerView commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    SwipeRefreshLayout commonSwipeRefresh;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;



    public TemplateDialog(Context context, final TemplateFormValueEntity entity,final TemplateValueDialogFragment.ISelectNotityListener listener,TemplateValueDialogFragment.IItemSelectListener itemSelectListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_template);
        // Binding has to follow setContentView so the fields are found in the inflated layout.
        ButterKnife.bind(this,this);


        dataDictList=new ArrayList<>();


        // Selection mode for the adapter: 1 for "radios", 2 for "checkboxs", 0 for any other type.
        int selectType = 0;
        if (entity.getType().equals("radios")) {
            selectType = 1;
        } else if(entity.getType().equals("checkboxs")) {
            selectType = 2;
        }

        adapter=new TemplateValueAdapter(context,selectType,itemSelectListener);
        commonRecyclerView.setAdapter(adapter);
        this.listener=new IProgressListener(progressActivity);
        // Tapping the title label confirms the dialog.
        ctbTitleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TemplateFormValueEntity.DataDict> selectedList = new ArrayList<TemplateFormValueEntity.DataDict>();
                // Every DataDict row in the adapter is passed, selected or not, so the receiver
                // must check isSelected itself.
                for (IAdapterSelectType item:adapter.getDatas()){
                    if (item instanceof TemplateFormValueEntity.DataDict){
                        selectedList.add((TemplateFormValueEntity.DataDict)item);
                    }
                }
                // Here listener is the constructor's selection listener, which shadows the
                // IProgressListener field of the same name.
                listener.onParamChanged(selectedList);
            }
        });


    }


    /**
     * A new list is built on each call, so changing it leaves dataDictList untouched.
     */
    public List<IAdapterSelectType> getDatas(){
        List<IAdapterSelectType> dataList=new ArrayList<>(dataDictList.size());
        for (TemplateFormValueEntity.DataDict item:dataDictList){
            dataList.add(item);
        }
        return dataList;
    }



    @OnClick(R.id.ctb_btn_back)
    public void cancleClick() {
        dismiss();
    }




    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Positioning needs the dialog's window, which is in place once the dialog is attached.
        setShowPosition();
    }

    /**
     * 对话框在右上角 高度为全屏
     */
    public void setShowPosition(){
        Window dialogWindow = this.getWindow();
        // Clearing decor padding lets the dialog reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width is 77% of screen width in integer math, e.g. 1080 * 77 / 100 = 831 pixels.
        int dialogwidth = (JoyeEnvironment.Instance.getScreenWidth() * 77) / 100;
        p.width = dialogwidth;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        dialogWindow.setWindowAnimations(R.style.studentfilterDialog);
    }

}
