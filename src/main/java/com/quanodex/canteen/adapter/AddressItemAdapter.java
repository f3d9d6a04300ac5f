/*
 * Lists delivery address strings in a RecyclerView, one address_item row per entry of the list
 * given to setData. Tapping a row stores that address in SpHelper under a key built from
 * "foodAddress" plus the current UserService account, then posts a SelectAddressEvent carrying the
 * same string on XhBusProvider.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.entity.CanteenAddress;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself rather than a copy; it is null until setData is first called,
     * and getItemCount counts null as zero rows.
     */
    private List<CanteenAddress.Addre> list;
    private  Context context;
    public AddressItemAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the whole list and redraws every row; no per-item change is computed.
     */
    public void setData(List<CanteenAddress.Addre> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).addressTv.setText(list.get(position).addr);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null context skips both the save and the event, so the tap does nothing.
                if(context!= null){
                    // The account is part of the key, so different accounts get separate saved
                    // addresses; for example, account "u1" is stored under "foodAddressu1".
                    SpHelper.getIns().put(context,"foodAddress"+ UserService.getIns().getAccount(context) ,list.get(position).addr);
                    XhBusProvider.INSTANCE.send(new XhEvent.SelectAddressEvent(list.get(position).addr));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list ==null ?  0:list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView addressTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }
}
