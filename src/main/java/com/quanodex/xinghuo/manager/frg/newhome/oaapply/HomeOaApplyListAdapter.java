/*
 * Binds OA application entries to the rows of a RecyclerView, with each adapter instance fixed to
 * one page type chosen at construction. The page type picks each row's icon, name line and time
 * text, and the time text comes from either the waiting-duration rule or the creation-date rule
 * below. Tapping a row builds an H5 URL from the configured OA base URL, the page type's tab key
 * and the item's instance ID. It then opens that URL through MenuActionHelper with the web-view
 * setting last stored by HomeOaApplyView.refreshData.
 */
package com.quanodex.xinghuo.manager.frg.newhome.oaapply;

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
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import java.util.ArrayList;
import java.util.Date;

import calsadex.app.server.bean.response.oa.apply.OaApplyItemEntity;

/** OA申请列表适配器， 适用 待办、知会我的、我的申请 */
public class HomeOaApplyListAdapter extends RecyclerView.Adapter<HomeOaApplyListAdapter.ItemViewHolder> {

    /**
     * Inner (non-static) holder, so it can read the adapter's mOaPageType both when binding and on
     * click.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItemTitleTv;
        private final TextView mItemTimeTv;
        private final ImageView mItemUserNameIconIv;
        private final TextView mItemUserNameTv;
        /**
         * Entity last bound to this holder; the click handler and both time helpers read it, so
         * setViewsContent must run before either.
         */
        private OaApplyItemEntity mOaApplyItemEntity;

        /**
         * One listener per holder, set on the whole row in the constructor; it reads the holder's
         * current entity, so a recycled row opens the item it now shows.
         */
        private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleItemClick(v.getContext());
            }
        };

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemTitleTv = itemView.findViewById(R.id.mItemTitleTv);
            mItemTimeTv = itemView.findViewById(R.id.mItemTimeTv);
            mItemUserNameIconIv = itemView.findViewById(R.id.mItemUserNameIconIv);
            mItemUserNameTv = itemView.findViewById(R.id.mItemUserNameTv);
            itemView.setOnClickListener(mOnSingleClickListener);
        }

        /**
         * The name line differs by page type: to-do and notify-me show the submitter as
         * name<number>, while the mine page shows the group name with a different icon.
         */
        void setViewsContent(OaApplyItemEntity oaApplyItemEntity) {
            mOaApplyItemEntity = oaApplyItemEntity;
            mItemTitleTv.setText(oaApplyItemEntity.getTitle());
            switch (mOaPageType) {
                case HomeOaApplyConstant.OA_PAGE_TYPE_TODO:
                    mItemUserNameIconIv.setImageResource(R.drawable.index_initiator);
                    mItemUserNameTv.setText(mOaApplyItemEntity.getEmployeeName() + "<" + mOaApplyItemEntity.getEmployeeNo() + ">");
                    mItemTimeTv.setText(getTodoShowTime());
                    break;
                case HomeOaApplyConstant.OA_PAGE_TYPE_NOTICE_ME:
                    mItemUserNameIconIv.setImageResource(R.drawable.index_initiator);
                    mItemUserNameTv.setText(mOaApplyItemEntity.getEmployeeName() + "<" + mOaApplyItemEntity.getEmployeeNo() + ">");
                    mItemTimeTv.setText(getNoticeMeOrMineShowTime());
                    break;
                case HomeOaApplyConstant.OA_PAGE_TYPE_MINE:
                    mItemUserNameIconIv.setImageResource(R.drawable.index_node);
                    mItemUserNameTv.setText(mOaApplyItemEntity.getGroupName());
                    // Rows with status 7 hide the time view; the else branch must make it visible
                    // again because a recycled row may have hidden it.
                    if (oaApplyItemEntity.getStatus() == 7) {
                        mItemTimeTv.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mItemTimeTv, View.GONE);
                    } else {
                        mItemTimeTv.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mItemTimeTv, View.VISIBLE);
                        mItemTimeTv.setText(getNoticeMeOrMineShowTime());
                    }
                    break;
            }
        }

        /**
         * 待办类型 - 展示时间的业务逻辑 -
         * 1) 所有状态不等于空。"待办","已等待" + "几天" - 当前时间“nodeTime”对应的天数减去当前时间的天数（向下取整）不为0时，显示：“已等待”天数时,
         * 2）天不显示（等待天数为0）只显示小时，显示：“已等待”小时数 3）小时不显示（等待小时数为0）只显示“刚刚”
         */
        String getTodoShowTime() {
            // Node time is multiplied by 1000 so it is on the same millisecond scale as
            // System.currentTimeMillis().
            long nodeTimeMills = mOaApplyItemEntity.getNodeTime() * 1000L;
            long currentTimeMills = System.currentTimeMillis();
            int dayDiff = TimeUtil.getIntervalDayReal(nodeTimeMills,
                    currentTimeMills);
            int hourDiff = TimeUtil.getIntervalHourReal(
                    nodeTimeMills, currentTimeMills);
            // Days take priority over hours: a day difference of 2 gives "已等待2天" whatever the
            // hours, 0 days and 5 hours gives "已等待5小时", and both 0 gives "刚刚".
            if (dayDiff > 0) {
                return "已等待" + dayDiff + "天";
            } else if (hourDiff > 0) {
                return "已等待" + hourDiff + "小时";
            } else {
                return "刚刚";
            }
        }

        /**
         * 知会我的，我的申请 - 展示时间的业务逻辑 1） 如果是今年
         * 〉如果是今天CreateTime对应的时间减去当前时间不到1个小时显示“刚刚发起”，否则显示CreateTime对应的时间，格式HH:mm
         * 〉如果非今天，显示该申请CreateTime对应的时间，格式MM-dd 2) 如果非今年 显示该申请CreateTime对应的时间，格式yyyy-MM-dd
         */
        String getNoticeMeOrMineShowTime() {
            // Creation time is scaled by 1000 to milliseconds before the year and day checks.
            long createTimeMills = mOaApplyItemEntity.getCreateTime() * 1000L;
            Date createTimeDate = new Date(createTimeMills);
            // Three formats by age: created today shows HH:mm once the hour interval is above 0,
            // otherwise "刚刚发起"; earlier this year shows MM-dd; any earlier year shows yyyy-MM-dd.
            if (TimeUtil.isThisYear(createTimeMills)) {
                if (TimeUtil.isToday(createTimeMills)) {
                    int createTimeDiff = TimeUtil.getIntervalHourReal(
                            createTimeMills, System.currentTimeMillis());
                    if (createTimeDiff > 0) {
                        return TimeUtil.formatDate(createTimeDate, "HH:mm");
                    } else {
                        return "刚刚发起";
                    }
                }
                return TimeUtil.formatDate(createTimeDate, "MM-dd");
            } else {
                return TimeUtil.formatDate(createTimeDate, "yyyy-MM-dd");
            }
        }

        private void handleItemClick(Context context) {
            // Stays empty for a page type outside the three constants, which leaves an empty tab
            // parameter in the detail URL.
            String tab = "";
            switch (mOaPageType) {
                case HomeOaApplyConstant.OA_PAGE_TYPE_TODO:
                    tab = "dispose";
                    break;
                case HomeOaApplyConstant.OA_PAGE_TYPE_NOTICE_ME:
                    tab = "inform";
                    break;
                case HomeOaApplyConstant.OA_PAGE_TYPE_MINE:
                    tab = "apply";
                    break;
            }
            String url;
            // Status 7 opens the apply-start page with type=waitingForSubmit instead of the
            // tab-specific detail page.
            if (mOaApplyItemEntity.getStatus() == 7) {
                //填写申请的
                url = HRUrlConfig.getIns().getOaCardBaseListUrl() + "apply-start?instanceID=" + mOaApplyItemEntity.getInstanceID() + "&type=waitingForSubmit";
            } else {
                url = HRUrlConfig.getIns().getOaCardBaseListUrl() + "apply-detail?tab=" + tab + "&instanceID=" + mOaApplyItemEntity.getInstanceID();
            }

            // Uses the static sAndroidWebView from HomeOaApplyView, which only its refreshData
            // writes.
            MenuActionHelper.jumpH5(context,url,HomeOaApplyView.sAndroidWebView,null);
        }
    }

    /**
     * Fixed at construction; it selects the binding, the time format and the click URL for every
     * row.
     */
    private int mOaPageType;
    private ArrayList<OaApplyItemEntity> mApplyList = new ArrayList<>();

    /**
     * @param oaPageType 展示何种类型的列表数据
     */
    public HomeOaApplyListAdapter(Context context, @HomeOaApplyConstant.OaPageType int oaPageType, ArrayList<OaApplyItemEntity> applyList) {
        mOaPageType = oaPageType;
        setData(applyList);
    }

    /**
     * Keeps the given list reference and replaces null with an empty list, so getItemCount and
     * onBindViewHolder never see null; it does not notify the view.
     */
    public void setData(ArrayList<OaApplyItemEntity> applyList) {
        mApplyList = applyList;
        if (mApplyList == null) mApplyList = new ArrayList<>();
    }

    /**
     * Use this once the adapter is attached, so the RecyclerView redraws with the new list.
     */
    public void setDataAndNotify(ArrayList<OaApplyItemEntity> applyList) {
        setData(applyList);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_oa_apply_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setViewsContent(mApplyList.get(position));
    }

    @Override
    public int getItemCount() {
        return mApplyList.size();
    }
}
