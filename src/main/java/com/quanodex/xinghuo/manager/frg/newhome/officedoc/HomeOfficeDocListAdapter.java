/*
 * Binds a list of office documents into RecyclerView rows and opens a document's URL in an H5 page
 * when its row is tapped. The page type is fixed at construction and applies to every row; each
 * ItemViewHolder reads it in setViewsContent to choose between the receive layout (creator plus
 * waiting time) and the send layout (submission date). setData swaps the backing list, and
 * setDataAndNotify also refreshes an attached RecyclerView. Taps go through the holder's
 * single-click listener, which uses the entity from the latest bind and the WebView type kept
 * statically on HomeOfficeDocView.
 */
package com.quanodex.xinghuo.manager.frg.newhome.officedoc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.TimeUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import java.util.ArrayList;
import java.util.Date;

import calsadex.app.server.bean.response.oa.officedoc.OfficeDocItemEntity;

/**
 * 公文列表适配器 <br/> Description:<br/>
 */
public class HomeOfficeDocListAdapter
    extends RecyclerView.Adapter<HomeOfficeDocListAdapter.ItemViewHolder> {

  /**
   * One of the HomeOfficeDocConstant page types; decides which fields every row shows.
   */
  private int mOfficeDocPageType;

  private ArrayList<OfficeDocItemEntity> mOfficeDocList = new ArrayList<>();

  public HomeOfficeDocListAdapter(Context context, int officeDocPageType,
      ArrayList<OfficeDocItemEntity> officeDocList) {
    mOfficeDocPageType = officeDocPageType;
    setData(officeDocList);
  }

  /**
   * Stores the caller's list itself, and replaces null with an empty list so getItemCount and
   * onBindViewHolder never see null; the RecyclerView is not notified here.
   */
  public void setData(ArrayList<OfficeDocItemEntity> officeDocList) {
    mOfficeDocList = officeDocList;
    if (officeDocList == null) {
      mOfficeDocList = new ArrayList<>();
    }
  }

  public void setDataAndNotify(ArrayList<OfficeDocItemEntity> officeDocList) {
    setData(officeDocList);
    notifyDataSetChanged();
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.home_office_doc_list_item, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    // Position comes from getItemCount, so it always indexes into the current mOfficeDocList.
    holder.setViewsContent(mOfficeDocList.get(position));
  }

  @Override
  public int getItemCount() {
    return mOfficeDocList.size();
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mItemTitleTv;
    private final TextView mItemTimeTv;
    private final TextView mItemSendTimeTv;
    private final ImageView mItemUserNameIconIv;
    private final TextView mItemUserNameTv;
    private OfficeDocItemEntity mOfficeDocItemEntity;
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        handleItemClick(v.getContext());
      }
    };

    public ItemViewHolder(View itemView) {
      super(itemView);
      mItemTitleTv = (TextView) itemView.findViewById(R.id.mItemTitleTv);
      mItemTimeTv = (TextView) itemView.findViewById(R.id.mItemTimeTv);
      mItemSendTimeTv = (TextView) itemView.findViewById(R.id.mItemSendTimeTv);
      mItemUserNameIconIv = (ImageView) itemView.findViewById(R.id.mItemUserNameIconIv);
      mItemUserNameTv = (TextView) itemView.findViewById(R.id.mItemUserNameTv);
      itemView.setOnClickListener(mOnSingleClickListener);
    }

    /**
     * Opens the URL of the entity bound last to this holder, using the WebView type that
     * HomeOfficeDocView.refreshData stored in its static field.
     */
    private void handleItemClick(Context context) {
      MenuActionHelper.jumpH5(context, mOfficeDocItemEntity.getUrl(),
          HomeOfficeDocView.sAndroidWebView, null);
    }

    void setViewsContent(OfficeDocItemEntity officeDocItemEntity) {
      // Kept so the click handler and the time helpers below read the same entity that is being
      // displayed.
      mOfficeDocItemEntity = officeDocItemEntity;
      mItemTitleTv.setText(officeDocItemEntity.getTitle());
      // Each setVisibility is paired with a VdsAgent.onSetViewVisibility call reporting the same
      // state; a type outside the two cases leaves the views as a previous bind of this recycled
      // holder set them.
      switch (mOfficeDocPageType) {
        case HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_RECEIVE:
          mItemTimeTv.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(mItemTimeTv, View.VISIBLE);
          mItemSendTimeTv.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(mItemSendTimeTv, View.GONE);
          mItemUserNameIconIv.setVisibility(View.VISIBLE);
          mItemUserNameTv.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(mItemUserNameTv, View.VISIBLE);
          // Renders as the creator's name followed by the employee number in angle brackets, e.g.
          // a name with number 1024 gives "Name<1024>".
          mItemUserNameTv
              .setText(mOfficeDocItemEntity.getCreatorName() + "<" + mOfficeDocItemEntity
                  .getCreatorEmployeeNo() + ">");
          mItemTimeTv.setText(getReceiveShowTime());
          break;
        case HomeOfficeDocConstant.OFFICE_DOC_PAGE_TYPE_SEND:
          mItemTimeTv.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(mItemTimeTv, View.GONE);
          mItemSendTimeTv.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(mItemSendTimeTv, View.VISIBLE);
          mItemUserNameIconIv.setVisibility(View.GONE);
          mItemUserNameTv.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(mItemUserNameTv, View.GONE);
          mItemSendTimeTv.setText(getSendShowTime());
          break;
      }
    }

    //待办公文：等待时间
    String getReceiveShowTime() {
      // Node time is in seconds, hence the scale to milliseconds; a positive whole-day interval
      // from TimeUtil wins over hours, and when both intervals are zero or less the row shows
      // "刚刚".
      final long timeMillis = mOfficeDocItemEntity.getNodeTime() * 1000L;
      final long currentTimeMillis = System.currentTimeMillis();
      final int intervalDayReal = TimeUtil.getIntervalDayReal(timeMillis, currentTimeMillis);
      final int intervalHourReal = TimeUtil.getIntervalHourReal(timeMillis, currentTimeMillis);
      if (intervalDayReal > 0) {
        return "已等待" + intervalDayReal + "天";
      } else if (intervalHourReal > 0) {
        return "已等待" + intervalHourReal + "小时";
      }
      return "刚刚";
    }

    //发送公文：提交时间
    String getSendShowTime() {
      // Create time is in seconds like the node time; only the year-month-day part is shown,
      // without time of day.
      final long timeMillis = mOfficeDocItemEntity.getCreateTime() * 1000L;
      return TimeUtil.formatDate(new Date(timeMillis), "yyyy-MM-dd");
    }
  }

}
