/*
 * Configures the requisition list screen for one RequisitionType, which decides how the adapter
 * draws rows, whether rows get a swipe delete menu, and where a row click leads. Callers set the
 * type and the swipe click listener before initView runs, because initView reads both once to
 * attach the menu. The adapter is given the type when getRecylerViewAdapter builds it. A click on
 * a draft opens InsertTemplateValueFragment for editing, a click in the other lists opens
 * RequisitionDetailsFragment, and rows not viewable in the app only show a snackbar.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.snackbar.Snackbar;

import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.RequisitionAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemSwipeRecyclerViewAdapter;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.frg.oa.InsertTemplateValueFragment;
import com.quanodex.xinghuo.manager.frg.oa.RequisitionDetailsFragment;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.ISwipeCommonListVuDelegate;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

/**
 * 申请审批列表界面
 *
 */
public class RequisitionListFragmentVu extends ISwipeCommonListVuDelegate<OaTaskEntity.DatasBean> {

    /**
     * Defaults to Ing, so a list whose type is never set behaves as the in-progress list.
     */
    private RequisitionType mRequisitionType = RequisitionType.Ing;

    public void setRequisitionType(RequisitionType mRequisitionType) {
        this.mRequisitionType = mRequisitionType;
    }

    /**
     * Attached only in the Drafts list and read once in initView, so setting it afterwards does
     * not reach the recycler view.
     */
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener){
        this.swipeMenuItemClickListener = swipeMenuItemClickListener;
    }


    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button's width is the item_height dimension in pixels.
            int width = view.getResources().getDimensionPixelSize(R.dimen.item_height);

            // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            int height = -1;

            //添加右侧的，如果不添加，则右侧不会出现菜单。
            {

                // Only a right-menu item is added and the left menu stays empty, so the menu
                // appears on one side only.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mRecyclerView.getContext())
                    .setBackgroundDrawable(R.drawable.requisition_style_delete_bg)

                    .setImage(R.drawable.ic_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        }
    };

    protected void initView() {
        super.initView();
        // Only drafts get the swipe menu, so the in-progress and ended lists keep plain rows.
        if(mRequisitionType.equals(RequisitionType.Drafts)){
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        }
    }



    @Override
    public UpdateItemSwipeRecyclerViewAdapter<OaTaskEntity.DatasBean> getRecylerViewAdapter(final Context context) {
        // The adapter gets the type's value once, at construction, but the click handler below
        // reads mRequisitionType at click time. The context must be an Activity, because it is
        // cast to one to start the next screen.
        return new RequisitionAdapter(context, mRequisitionType, new OnItemClickListener<OaTaskEntity.DatasBean>() {
            @Override
            public void OnItemClicked(OaTaskEntity.DatasBean itemData, int position) {
                // Items whose isShowApp is false stop here with a white-text snackbar, so neither
                // the editor nor the detail screen opens.
                if(!itemData.isShowApp()){
                    CommonUtil.setSnackbarMessageTextColor(Snackbar.make(getView(),"该申请不支持App查看，请在PC端查看",Snackbar.LENGTH_SHORT), view.getResources().getColor(R.color.white));
                    return;
                }
                //草稿 编辑
                if(mRequisitionType.equals(RequisitionType.Drafts)){
                    // Drafts reopen the template editor with the template id, title, flow id, item
                    // id and notified users, so getFlow() must be non-null for a draft. The editor
                    // is started for a result, which comes back to the hosting activity under
                    // request code 1024.
                    Intent tokenIntent = EmptyActivity.newIntent(context, InsertTemplateValueFragment.class);
                    tokenIntent.putExtra("EXTRA_KEY_TEMPLATE_ID",itemData.getTemplateId());
                    tokenIntent.putExtra("EXTRA_KEY_NAME", StringUtils.retIsNotBlank(itemData.getTitle()));
                    tokenIntent.putExtra("EXTRA_KEY_FLOW_ID",itemData.getFlow().getId());
                    tokenIntent.putExtra("EXTRA_KEY_ID",itemData.getId());
                    tokenIntent.putExtra("EXTRA_NOTITY_USER_ID",
                        itemData.getNotifyUserIds());

                    ((Activity)context).startActivityForResult(tokenIntent, 1024);
                }else{
                    Intent tokenIntent = EmptyActivity.newIntent(context, RequisitionDetailsFragment.class);
                    tokenIntent.putExtra("EXTRA_ID_KEY",itemData.getId());
                    // The title is 审批中 for Ing and 审批结束 for End; Drafts never reach this branch.
                    // The enum itself goes in as a Serializable extra.
                    tokenIntent.putExtra("EXTRA_TITLE_KEY", mRequisitionType.equals(RequisitionType.Ing)?"审批中":"审批结束");
                    tokenIntent.putExtra("EXTRA_TYPE_KEY", mRequisitionType);
                    ((Activity)context).startActivity(tokenIntent);
                }
            }
        });
    }
}
