/*
 * Builds the order-food screen. The content stub is inflated with the order layout and the address
 * label, date strip and fragment container are bound, while no banner is created. DateAdapter
 * fills the date strip from WeekDateEntity items given to setData. Entries whose isChick() is true
 * get the selected background and blue text, and all others get the normal background and gray
 * text. A click only reports the item view and position to the listener set through
 * setOnSelectorListener. Moving the highlight therefore means changing the entities' flags and
 * refreshing the adapter.
 */
package com.quanodex.canteen.vu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.WeekDateEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

public class OrderFoodFragmentVu extends BannerOnePageVu {

    public TextView addressTv;
    public RecyclerView dateRecycleView;
    public DateAdapter dateAdapter;
    public FrameLayout fragmentContainer;

    private void findView(View view) {
        addressTv = view.findViewById(R.id.address_tv);
        dateRecycleView = view.findViewById(R.id.date_recycleView);
        fragmentContainer = view.findViewById(R.id.fragment_container);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.order_food_layout);
        contentStub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
    }


    public static class DateAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<WeekDateEntity> data;
        private OnSelectorListener mSelectorListener;

        public DateAdapter(Context context) {
            this.context = context;
        }


        /**
         * Keeps the given list itself and redraws every item. A null list gives zero items.
         */
        public void setData(List<WeekDateEntity> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.date_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            WeekDateEntity weekDateEntity = data.get(position);
            // The item view's id becomes its position, so a click handler can also read the
            // position from v.getId().
            holder.itemView.setId(position);
            viewHolder.setEntity(weekDateEntity);
            // Both branches set the background and the text color, so a recycled view never keeps
            // the style of the item it showed before.
            if (weekDateEntity.isChick()) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.order_bg_shape));
                viewHolder.dataTv.setTextColor(Color.parseColor("#ff4da4fa"));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.order_bg_nomal_shape));
                viewHolder.dataTv.setTextColor(Color.parseColor("#ff666666"));
            }
            // A new listener is made on each bind and captures that bind's position.
            // setOnSelectorListener needs to have been called before items can be clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mSelectorListener.onSelect(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return (data == null) ? 0 : data.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView dataTv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                findView(itemView);

            }

            private void findView(View itemView) {
                dataTv = (TextView) itemView.findViewById(R.id.data_tv);
            }

            public void setEntity(WeekDateEntity bean) {
                dataTv.setText(bean.getCanteenDateShow());
            }
        }

        public interface OnSelectorListener {
            void onSelect(View v, int position);
        }

        public void setOnSelectorListener(OnSelectorListener listener) {
            mSelectorListener = listener;
        }
    }
}
