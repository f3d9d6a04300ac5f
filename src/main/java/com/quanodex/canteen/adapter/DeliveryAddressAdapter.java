/*
 * Shows a list of address groups, each bound to one row whose own nested RecyclerView is driven by
 * an AddressItemAdapter. The outer data lives in the inherited datas list, which updateItems
 * replaces wholesale. onBindViewHolder starts the inherited enter animation and then hands the
 * group's addrArray to that row's nested adapter. Taps on single addresses are handled inside
 * AddressItemAdapter, not here.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.canteen.entity.CanteenAddress;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;

import java.util.List;

public class DeliveryAddressAdapter extends AnimationUpdateItemRecyclerViewAdapter<CanteenAddress.AddrArray> {
    /**
     * Each new AddressViewHolder overwrites this field, so it refers only to the nested adapter of
     * the most recently created holder; binding reads the adapter back from the holder's own
     * RecyclerView instead.
     */
    private AddressItemAdapter adapter;
    public DeliveryAddressAdapter(Context context) {
        super(context);
        setItemCount(5);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int entityType) {
        AddressViewHolder adapterViewHolder = new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_item_view, parent, false));
        return adapterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The inherited enter animation is started before the group's addresses are bound.
        runEnterAnimation(holder.itemView, position);
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        viewHolder.setEntity(position, datas.get(position));

    }
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleView;
        View blank;
        public AddressViewHolder(View view) {
            super(view);
            initView(view);
            // Each holder gets its own layout manager and nested adapter once, at creation;
            // rebinding only swaps the nested adapter's data.
            recycleView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AddressItemAdapter(context);
            recycleView.setAdapter(adapter);
        }
        private void initView(View v) {
            recycleView = v.findViewById(R.id.recycleView);
            blank = v.findViewById(R.id.blank);
        }

        public void setEntity(int position, CanteenAddress.AddrArray entity) {
            // Hides the separator view on the first group, so the blank space appears only between
            // groups.
            blank.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // each holder feeds its own inner list
            ((AddressItemAdapter) recycleView.getAdapter()).setData(entity.addrArray);
        }
    }
    @Override
    public void updateItems(List<CanteenAddress.AddrArray> ts, boolean animateItems) {
        // Clears and refills datas from ts rather than keeping the caller's list, then stores the
        // animateItems flag and redraws everything; an empty ts leaves no groups.
        datas.clear();
        datas.addAll(ts);
        this.animateItems = animateItems;
        this.notifyDataSetChanged();
    }
}
