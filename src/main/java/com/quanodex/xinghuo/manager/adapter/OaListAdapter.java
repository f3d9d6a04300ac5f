/*
 * Lists OA menu entries by name and opens a web page when one is tapped. An entry with an empty id
 * opens its own URL. Any other entry is first moved to the front of the recent-menu list kept by
 * SpHelper, then opens an apply-start page built from the HRUrlConfig base URL, the entry id, and
 * the job and department ids set through setId. The click listener finds the entry by the row
 * index that setEntity writes as the view tag.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.utils.SpHelper;

import java.util.List;

public class OaListAdapter extends AnimationUpdateItemRecyclerViewAdapter<OaGroupEntity.OAEntity> {
    /**
     * Both ids are null until setId runs, and string concatenation would then put the text "null"
     * into the apply-start URL.
     */
    private String jobId;
    private String deptId;

    public OaListAdapter(Context context) {
        super(context);
        setItemCount(2);
    }

    public void setId(String jobId, String deptId) {
        this.jobId = jobId;
        this.deptId = deptId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.oa_right_item_view, parent, false));
        viewHolder.itemView.setOnClickListener(mOnSingleClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setEntity(position, datas.get(position));
    }

    @Override
    public void updateItems(List<OaGroupEntity.OAEntity> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        this.animateItems = animated;
        notifyDataSetChanged();
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            final Context context = view.getContext();
            Integer position = (Integer) view.getTag();
            OaGroupEntity.OAEntity entity = getDatas().get(position);
            if (TextUtils.isEmpty(entity.getId())) {
                MenuActionHelper.jumpH5(context, entity.getUrl(), entity.getAndroidWebview(), null);
            } else {
                // keep the most recently used menus, newest first, at most 10
                List<OaGroupEntity.OAEntity> lastMenus = SpHelper.getIns().getlatestMenus(context);
                // contains and remove use OAEntity's equals, so a menu used again moves to the
                // front instead of appearing twice; for example, 10 saved plus a new one gives 11,
                // trimmed to the newest 10.
                if (lastMenus.contains(entity)) {
                    lastMenus.remove(entity);
                }
                lastMenus.add(0, entity);
                if (lastMenus.size() > 10) {
                    lastMenus = lastMenus.subList(0, 10);
                }
                SpHelper.getIns().saveLatestMenus(context, lastMenus);
                // For example, id 7 with jobId J and deptId D gives the base URL followed by
                // apply-start/?id=7&jobId=J&deptId=D.
                String url = HRUrlConfig.getIns().getOaCardBaseListUrl() + "apply-start/?id=" + entity.getId()
                        + "&jobId=" + jobId + "&deptId=" + deptId;

                MenuActionHelper.jumpH5(context, url, entity.getAndroidWebview(), null);
            }

        }
    };

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        public void setEntity(int position, final OaGroupEntity.OAEntity entity) {
            name.setText(entity.getName());
            // The position tag read by mOnSingleClickListener to find the entry.
            itemView.setTag(position);
        }
    }
}
