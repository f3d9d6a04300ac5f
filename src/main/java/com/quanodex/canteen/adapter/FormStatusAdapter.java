/*
 * Shows a row of named FormTab tabs and reports clicks to an OnSelectorListener. A tab whose
 * isChick() is true is drawn in the highlight colour, and any other tab in grey. The click handler
 * calls the listener directly, so setOnSelectorListener must be called before any tab can be
 * clicked. After a selection, the caller must update the tabs' flags and call setData again to
 * repaint them.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.canteen.entity.FormTab;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

public class FormStatusAdapter extends RecyclerView.Adapter {

    private Context context;

    public FormStatusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Held by reference. Changes made to the list outside this adapter appear only after setData
     * or another refresh.
     */
    private List<FormTab> data;

    public void setData(List<FormTab> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.form_status_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FormTab mBanneritemInfo = data.get(position);
        // The item view's id becomes its position, so a listener can also read the index from
        // v.getId().
        viewHolder.itemView.setId(position);
        viewHolder.setEntity(position, mBanneritemInfo);
        // The highlight depends only on the tab's own isChick flag, and nothing here clears the
        // other tabs.
        if (mBanneritemInfo.isChick()) {
            viewHolder.titleTv.setTextColor(Color.parseColor("#ff4da4fa"));
        } else {
            viewHolder.titleTv.setTextColor(Color.parseColor("#ff666666"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reports the position captured when the row was bound.
                mSelectorListener.onSelect(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setData is called there are no rows, so no holder is created or bound.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        View shuView;

        private void findView(View itemView) {
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            shuView = itemView.findViewById(R.id.shuView);
        }

        public ViewHolder(View inflate) {
            super(inflate);
            findView(itemView);
        }

        public void setEntity(int position, FormTab bean) {
            // The divider view is shown only on the first tab and hidden on all others.
            int shuVisibility = position == 0 ? View.VISIBLE : View.GONE;
            shuView.setVisibility(shuVisibility);
            VdsAgent.onSetViewVisibility(shuView, shuVisibility);
            titleTv.setText(bean.getName());
        }
    }

    public interface OnSelectorListener {
        public void onSelect(View v, int id);
    }

    private OnSelectorListener mSelectorListener;

    public void setOnSelectorListener(OnSelectorListener listener) {
        mSelectorListener = listener;
    }

}
