/*
 * Lists card configuration items in a RecyclerView, each with a name and a switch. Toggling a
 * switch writes 1 or 0 into the bound item's show-in-home value. The list returned by getDatas
 * therefore holds the user's choices directly. A null list passed to the constructor is replaced
 * by an empty one.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.SwitchButton;

import java.util.ArrayList;

import calsadex.app.server.bean.response.oa.home.CardCustomConfigList;

public class CardSettingAdapter extends RecyclerView.Adapter<CardSettingAdapter.CardSettingViewHolder> {

    private ArrayList<CardCustomConfigList.CardCustomConfigItem> mConfigList; //数据

    public CardSettingAdapter(Context context, ArrayList<CardCustomConfigList.CardCustomConfigItem> configList) {
        mConfigList = configList;
        // Swapping null for an empty list keeps getDatas and onBindViewHolder from ever working on
        // null.
        if (mConfigList == null) {
            mConfigList = new ArrayList<>();
        }
    }

    /**
     * This returns the same list the switches edit, so reading it after toggling gives the edited
     * show-in-home values.
     */
    public ArrayList<CardCustomConfigList.CardCustomConfigItem> getDatas() {
        return mConfigList;
    }

    @Override
    public CardSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_setting, parent, false);
        return new CardSettingViewHolder(tagView);
    }

    @Override
    public void onBindViewHolder(CardSettingViewHolder holder, int position) {
        holder.setEntity(mConfigList.get(position));
    }

    @Override
    public int getItemCount() {
        return mConfigList == null ? 0 : mConfigList.size();
    }

    public class CardSettingViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        SwitchButton switchTv;
        ImageView lockIv;
        CardCustomConfigList.CardCustomConfigItem mItemData; //当前绑定的项

        public CardSettingViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            switchTv = (SwitchButton) itemView.findViewById(R.id.switch_tv);
            lockIv = (ImageView) itemView.findViewById(R.id.lock_iv);

            // The listener is installed once per holder and writes through the mItemData field
            // rather than a captured item. After recycling, writes go to whichever item is bound
            // now.
            switchTv.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    mItemData.setShowInHome(isChecked ? 1 : 0);
                }
            });
        }

        public void setEntity(CardCustomConfigList.CardCustomConfigItem options) {
            mItemData = options;
            nameTv.setText(options.getName());
            // The lock icon is always hidden and the switch always shown here, whatever the item.
            lockIv.setVisibility(View.GONE);
            switchTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(switchTv, View.VISIBLE);
            // mItemData is assigned before setChecked, so any change callback fired during
            // setChecked writes to the newly bound item. The switch is on only when
            // getShowInHome() is exactly 1.
            switchTv.setChecked(mItemData.getShowInHome() == 1);
        }
    }
}
