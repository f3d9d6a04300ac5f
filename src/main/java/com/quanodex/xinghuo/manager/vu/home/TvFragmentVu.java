package com.quanodex.xinghuo.manager.vu.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanodex.entity.TvEntityI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.BaseViewHolder;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate2;

import java.util.List;

/**
 * TvFragment's list: each row shows an item's picture, title and time.
 */
public class TvFragmentVu extends ICommonListVuDelegate2<TvEntityI> {

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_common_list;
    }

    @Override
    public UpdateItemRecyclerViewAdapter<TvEntityI> getRecylerViewAdapter(Context context) {
        return new UpdateItemRecyclerViewAdapter<TvEntityI>(context) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TvViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tv, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TvViewHolder) holder).setEntity(getDatas().get(position));
            }

            @Override
            public void updateItems(List<TvEntityI> items, boolean animated) {
                datas.clear();
                datas.addAll(items);
                notifyDataSetChanged();
            }
        };
    }

    static class TvViewHolder extends BaseViewHolder<TvEntityI> {
        ImageView img;
        TextView title;
        TextView time;

        TvViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
        }

        @Override
        protected void setEntity(TvEntityI entity) {
            Glide.with(img.getContext()).load(entity.getPictureUrl()).into(img);
            title.setText(entity.getTitle());
            time.setText(entity.getTime());
        }
    }
}
