/*
 * A right-side, full-height dialog listing next workflow tasks, each needing a chosen user. The
 * constructor inflates the dialog_template layout, binds views, installs NextTaskAdapter and a
 * progress listener, and wires the title label to the caller's listener. validate checks that
 * every task has a user, and JsonParamListValues serialises the selections.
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

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NextTaskAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.NextTaskEntity;
import calsadex.mvp.vu.IProgressListener;

import java.util.ArrayList;
import java.util.List;

public class FetchNextTaskDialog extends Dialog {
    public NextTaskAdapter adapter;
    @BindView(R.id.ctb_btn_back)
    BorderRippleViewTextView ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    BorderRippleViewTextView ctbTitleLabel;
    public IProgressListener listener;
    @BindView(R.id.common_recycler_view)
    RecyclerView commonRecyclerView;
    @BindView(R.id.common_swipe_refresh)
    SwipeRefreshLayout commonSwipeRefresh;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;
    public List<NextTaskEntity> dataDictList;


    public FetchNextTaskDialog(Context context, OnItemClickListener<NextTaskEntity> onItemClickListener, BorderRippleViewTextView.OnRippleCompleteListener onRippleListener) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_template);
        // ButterKnife.bind must follow setContentView so the bound views exist; every line after
        // it uses those views.
        ButterKnife.bind(this, this);
        dataDictList = new ArrayList<>();
        adapter = new NextTaskAdapter(context, onItemClickListener);
        commonRecyclerView.setAdapter(adapter);
        listener = new IProgressListener(progressActivity);
        // The title label, not a separate button, carries the caller's ripple listener.
        ctbTitleLabel.setOnRippleCompleteListener(onRippleListener);
        // Pull-to-refresh is switched off for this list.
        commonSwipeRefresh.setEnabled(false);
    }

    @OnClick(R.id.ctb_btn_back)
    public void cancleClick() {
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * Strips decor padding, then makes the window full height and 77% of screen width, anchored
     * top-right; on a 1080 px wide screen the width is 1080 * 77 / 100 = 831 px, since integer
     * division drops the .6.
     */
    public void setShowPosition() {
        Window mywindow = getWindow();
        mywindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        final int screenWidth = JoyeEnvironment.Instance.getScreenWidth();
        lp.width = screenWidth * 77 / 100;
        mywindow.setAttributes(lp);
        mywindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        mywindow.setWindowAnimations(R.style.studentfilterDialog); //动画效果设置
    }

    /**
     * Stops at the first task missing either the selected user id or name, toasts that task's name
     * followed by 请选择 and returns false; an empty adapter list passes.
     */
    public boolean validate() {
        for (NextTaskEntity taskEntity : adapter.getDatas()) {
            if (StringUtils.isBlank(taskEntity.getSelectUserId()) || StringUtils.isBlank(taskEntity.getSelectUserName())) {
                ToastUtils.show(getContext(), taskEntity.getName() + "请选择");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one JsonParamValue per task, in adapter order, from the task key, selected user id,
     * org name and station name, each passed through StringUtils.retIsNotBlank, and serialises the
     * list to a JSON array; the TypeToken supplies the generic List type Gson needs.
     */
    public String JsonParamListValues() {
        final List<JsonParamValue> paramListVaules = new ArrayList<>();
        for (NextTaskEntity taskEntity : adapter.getDatas()) {
            final JsonParamValue param = new JsonParamValue(
                    StringUtils.retIsNotBlank(taskEntity.getTaskKey()),
                    StringUtils.retIsNotBlank(taskEntity.getSelectUserId()),
                    StringUtils.retIsNotBlank(taskEntity.getSelectOrgName()),
                    StringUtils.retIsNotBlank(taskEntity.getSelectStationName()));
            paramListVaules.add(param);
        }
        return GsonFactory.SingleTon.create().toJson(paramListVaules, new TypeToken<List<JsonParamValue>>() {
        }.getType());
    }
}
