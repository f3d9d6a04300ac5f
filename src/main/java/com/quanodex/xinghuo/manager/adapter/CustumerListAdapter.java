/*
 * Shows a list of BossCustomer rows with a name, an optional waiting-time line and an online tag.
 * The tab name passed to the constructor decides whether the waiting time appears. UserService's
 * test-company flag, checked on every bind, decides which name field is shown. Row taps are routed
 * by the position stored in each itemView tag.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.BossCustomer;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.app.utils.StringUtils;

public class CustumerListAdapter extends AnimationUpdateItemRecyclerViewAdapter<BossCustomer> {
    private String mTabName;// TAB的名称
    private String mChildTabName;// 子TAB的名称

    public CustumerListAdapter(Context ctx, OnItemClickListener<BossCustomer> itemClickListener) {
        super(ctx, itemClickListener);
    }

    /**
     * Only this constructor sets the tab names. With the two-argument constructor mTabName stays
     * null, so the waiting time is never shown.
     */
    public CustumerListAdapter(Context ctx, OnItemClickListener<BossCustomer> itemClickListener, String tabName,String childTab) {
        super(ctx, itemClickListener);
        mTabName = tabName;
        mChildTabName = childTab;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.boss_customer_list_item, parent, false);
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DefaultViewHolder.class.cast(holder).setEntity(getDatas().get(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    class DefaultViewHolder extends BaseViewHolder<BossCustomer> {

        TextView name_custumer;
        TextView descri;
        TextView tag;

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            name_custumer = (TextView) itemView.findViewById(R.id.name_custumer);
            descri = (TextView) itemView.findViewById(R.id.descri);
            tag = (TextView) itemView.findViewById(R.id.tag);
        }

        @Override
        protected void setEntity(BossCustomer dataDict) {
            // The waiting time appears only on the "待获取客户" and "待分配客户" tabs. For example, a value
            // of 30 is shown as "等待时间:30". In every other case descri is cleared, so a recycled
            // row keeps no old text.
            if ("待获取客户".equals(mTabName) || "待分配客户".equals(mTabName)) {
                // 待获取、待分配客户显示等待时间
                if (!StringUtils.isEmpty(dataDict.getWaitingTime())) {
                    descri.setText(StringUtil.getNotNullString("等待时间:" + dataDict.getWaitingTime()));
                } else {
                    descri.setText("");
                }
            } else {
                descri.setText("");
            }
            // The tag is shown only when getResEntranceId() is exactly "ON_LINE". Visibility
            // changes are also reported to VdsAgent.
            if ("ON_LINE".equals(dataDict.getResEntranceId())) {
                tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tag, View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tag, View.GONE);
            }
            // The test-company flag is read on each bind, not cached. Test companies show the
            // student name and others show the customer name.
            if(UserService.getIns().getIsTestCompany()) {
                name_custumer.setText(StringUtil.getNotNullString(dataDict.getStudentName()));
            }else {
                name_custumer.setText(StringUtil.getNotNullString(dataDict.getName()));
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final Integer position = (Integer) v.getTag();
            // Checks that the position is still inside the current list, so a tap on a row whose
            // tag is past the end of a shrunken list is ignored.
            if (mOnItemClickListener != null && getDatas() != null && getDatas().size() > position) {
                mOnItemClickListener.OnItemClicked(CustumerListAdapter.this.getDatas().get(position), position);
            }
        }
    };

    /**
     * Replaces the whole list, records the animation flag for the base adapter and rebinds every
     * row.
     */
    @Override
    public void updateItems(List<BossCustomer> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
