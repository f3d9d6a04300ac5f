/*
 * Shows a list of dish lines in a RecyclerView, each row giving the dish name, portion count and
 * total price. setData supplies the list, getItemCount treats a null list as empty,
 * onCreateViewHolder inflates a row and looks up its three text views once, and onBindViewHolder
 * passes the entity at each position to the holder.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.canteen.entity.DishesEntity;
import com.quanodex.xinghuo.manager.R;

import java.math.BigDecimal;
import java.util.List;

public class FormDetailItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DishesEntity> data;

    public FormDetailItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null shows no rows.
     */
    public void setData(List<DishesEntity> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.form_detail_item_view,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FormDetailItemAdapter.ViewHolder adapterHolder = (FormDetailItemAdapter.ViewHolder) holder;
        DishesEntity entity = data.get(position);
        // Each bind sets the row view's id to its current position, so a recycled view takes the
        // id of the row it now shows.
        adapterHolder.itemView.setId(position);
        adapterHolder.setEntity(entity);
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv, countTv, priceTv;

        public ViewHolder(View inflate) {
            super(inflate);
            initView(inflate);
        }

        private void initView(View itemView) {
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
        }

        public void setEntity(DishesEntity bean) {
            // A null entity leaves the recycled row's earlier text unchanged.
            if (bean == null) {
                return;
            }

            nameTv.setText(bean.dishes_name);
            countTv.setText(bean.count + "份");

            // price is stored in cents
            double price = (double) bean.price * (double) bean.count / 100.0d;

            BigDecimal bigDecimal = new BigDecimal(price);
            // Rounds half-up to two decimals; for example, 1250 cents times 3 gives 37.5, shown as
            // "37.5" because doubleValue keeps no trailing zero.
            double newPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            priceTv.setText(newPrice + "");
        }
    }
}
