/*
 * Lets the user reorder home-page cards by long-press dragging in a RecyclerView and save the new
 * order. The card list comes from HomePageSp and is held by the adapter. ItemTouchHelper reorders
 * the adapter's data in place while the user drags. On Done, the items are copied with new sort
 * indexes and posted to the server behind a loading dialog. Only a response with error code 0
 * stores the list back in HomePageSp and closes the screen.
 */
package com.quanodex.xinghuo.manager.frg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CardSettingAdapter;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomePageSp;
import com.quanodex.xinghuo.manager.vu.CardSettingFragmentVu;

import java.util.ArrayList;
import java.util.Collections;

import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.server.bean.response.common.EmptyEntity;
import calsadex.app.server.bean.response.oa.home.CardCustomConfigList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class CardSettingFragment extends BaseBannerOnePagePresenterFragment<CardSettingFragmentVu> {

    private CardSettingAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private LoadingDialog mLoadingDialog;
    /**
     * Kept so that dismissing the loading dialog can cancel a save still in flight.
     */
    private BaseSubscriber mSaveSubscriber;

    /**
     * Routes the two toolbar buttons, Cancel and Done, through one listener.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == vu.cancelTv) {
                handleBackClick();
            } else if (v == vu.rightTv) {
                handleCompleteClick();
            }
        }
    };

    private void showLoadingDialog() {
        Context context = getContext();
        // Shows nothing if the context cannot host a dialog, and never stacks a second dialog over
        // one already showing.
        if (!DialogUtil.canShowDialog(context)) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(context);
        // Dismissing the dialog by any route unsubscribes the pending save and clears both fields,
        // so a save the user dismisses never reaches its callbacks.
        mLoadingDialog.setOnDismissListener(DialogUtil.DetachDialogDismissListener.wrap(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KRetrofit.unsubscriber(mSaveSubscriber);
                mSaveSubscriber = null;
                mLoadingDialog = null;
            }
        }));
        mLoadingDialog.show();
        VdsAgent.showDialog((Dialog) mLoadingDialog);
    }

    private void hideLoadingDialog() {
        // Clearing the field lets the next showLoadingDialog call build a fresh dialog.
        DialogUtil.dismissDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    protected Class<CardSettingFragmentVu> getVuClass() {
        return CardSettingFragmentVu.class;
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Paints the status bar white and switches it to dark icons so they stay visible.
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);

    }

    private void setListeners(){
        vu.cancelTv.setOnClickListener(mOnSingleClickListener);
        vu.rightTv.setOnClickListener(mOnSingleClickListener);

        vu.mRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(vu.mRecycleView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Drag starts only from here, because isLongPressDragEnabled returns false.
                // mItemTouchHelper is set by setDrag, which onActivityCreated calls right after
                // this.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务
                Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);//震动70毫秒

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    private void setDrag() {
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Grid layouts can drag in all four directions, other layouts only vertically.
                // Swipe flags of 0 turn swiping off, so onSwiped is never needed.
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
                    //设置可以前后左右拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }else{
                    //设置可以前后拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the transparent background that onSelectedChanged turned grey when the
                // drag began.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 移动过程中背景设置为灰色
                if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Adjacent swaps shift every item in between by one. For example, moving 1 to 3
                // swaps (1,2) and then (2,3): the dragged item ends at 3 and the old items at 2
                // and 3 move up to 1 and 2. This matches what notifyItemMoved tells the
                // RecyclerView.
                if (fromPosition < toPosition) {
                    // 分别把中间所有的items的position重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mAdapter.getDatas(), i, i + 1);
                    }
                } else {
                    // 分别把中间所有的items的position重新交换
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mAdapter.getDatas(), i, i - 1);
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);//当ItemTouchHelper.Callback.onMoved()返回为true的时候，RecyclerView会调用这个方法去交换两个被拖动的ViewHolder的position
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


        });

        mItemTouchHelper.attachToRecyclerView(vu.mRecycleView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListeners();
        setDrag();
        final CardCustomConfigList cardCustomConfigList = HomePageSp.getCardCustomConfig();
        // A null saved config passes a null list to the adapter, and the item count below decides
        // which view is shown.
        mAdapter = new CardSettingAdapter(getContext(), cardCustomConfigList == null ? null : cardCustomConfigList.getConfigList());
        vu.mRecycleView.setAdapter(mAdapter);
        //如果有数据
        if (mAdapter.getItemCount() > 0) {
            LinearLayout mainDataLlt = vu.mainDataLlt;
            mainDataLlt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mainDataLlt, View.VISIBLE);
            LinearLayout loadFailedView = vu.loadFailedView;
            loadFailedView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadFailedView, View.GONE);
            vu.rightTv.setEnabled(true);
        } else {
            // 没数据
            LinearLayout mainDataLlt = vu.mainDataLlt;
            mainDataLlt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mainDataLlt, View.GONE);
            LinearLayout loadFailedView = vu.loadFailedView;
            loadFailedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadFailedView, View.VISIBLE);
            vu.imageIv.setBackgroundResource(R.drawable.no_data);
            vu.loseTv.setText("暂无数据");
            vu.rightTv.setEnabled(false);
        }
    }

    private void handleBackClick() {
        getActivity().finish();
    }

    /**
     * Builds the save request from the adapter's current on-screen order. The adapter's own items
     * are never modified, so a failed save leaves them as they were.
     */
    private void handleCompleteClick() {

        final ArrayList<CardCustomConfigList.CardCustomConfigItem> cardCustomConfigItemArrayList = new ArrayList<>();
        {
            int i = 0;
            for (CardCustomConfigList.CardCustomConfigItem item : mAdapter.getDatas()) {
                try {
                    final CardCustomConfigList.CardCustomConfigItem cardCustomConfigItem = (CardCustomConfigList.CardCustomConfigItem) item.clone();
                    // Sort follows display order, 0, 1, 2 and so on. The counter goes up only
                    // after a successful clone, so an item that fails to clone is dropped without
                    // leaving a gap.
                    cardCustomConfigItem.setSort(i++);
                    cardCustomConfigItemArrayList.add(cardCustomConfigItem);
                } catch (CloneNotSupportedException e) {
                    KLog.throwable("CardSettingFragment", "clone exception", e, false);
                }
            }
        }
        final CardCustomConfigList cardCustomConfigList = new CardCustomConfigList();
        cardCustomConfigList.setConfigList(cardCustomConfigItemArrayList);
        // The dialog goes up before the request starts, so its dismiss listener can cancel the
        // subscription stored next.
        showLoadingDialog();
        mSaveSubscriber = KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().saveCardCustomConfig(cardCustomConfigList), new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onFailed(Throwable e, String errCode, boolean hasShowToast) {
                // Skips all UI work if the activity or fragment is already gone when the response
                // arrives.
                if (LifeUtils.isDead(getActivity(), CardSettingFragment.this)) {
                    return;
                }
                hideLoadingDialog();
                // The toast shows errCode itself as its text.
                XToast.show(getContext(), errCode, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(EmptyEntity response) {
                if (LifeUtils.isDead(getActivity(), CardSettingFragment.this)) {
                    return;
                }
                hideLoadingDialog();
                // Error code 0 counts as success. Only then is the new order saved locally and the
                // screen closed. Any other code shows the server's message and keeps the screen
                // open so the user can retry.
                if (response.getErrorCode() == 0) {
                    HomePageSp.setCardCustomConfig(cardCustomConfigList);
                    XToast.show(getContext(), "保存成功", Toast.LENGTH_SHORT);
                    getActivity().finish();
                } else {
                    XToast.show(getContext(), response.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
