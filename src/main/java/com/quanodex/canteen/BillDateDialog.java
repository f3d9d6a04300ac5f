/*
 * Shows a full-width sheet at the bottom of the screen that lists the given strings in a
 * RecyclerView and lets the user pick one. Tapping a row stores its index in remindSelected,
 * passes the string and index to the BillDateListenser if one is set, and dismisses the dialog.
 * The inner adapter reads remindSelected while binding, so the preset row is drawn in a different
 * colour. The layout's OK and cancel views are hidden, which leaves the close icon and a touch
 * outside as the other ways to dismiss. The listener has to be set through setBillListenser before
 * a tap, or the tap only dismisses.
 */
package com.quanodex.canteen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

public class BillDateDialog extends Dialog {
    /**
     * Index of the highlighted row. It starts as the constructor argument and is overwritten by a
     * tap. setContent compares it with each row's position, so a value outside 0..size-1, such as
     * -1, highlights no row.
     */
    private int remindSelected;

    /**
     * Each string in dateInfoBeanList becomes one row, in list order and without filtering.
     */
    public BillDateDialog(Context context, List<String> dateInfoBeanList, int remindSelected) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        TextView okTv = view.findViewById(R.id.ok_tv);
        ImageView closeIv = view.findViewById(R.id.mClosedIv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        // The shared layout also has OK and cancel views. Hiding them leaves a row tap or the
        // close icon as the ways out.
        okTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(okTv, View.GONE);
        closeIv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cancelTv, View.GONE);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stored on the dialog rather than in the adapter, because both the binder and the click
        // handler read and write it.
        this.remindSelected = remindSelected;
        BillDateAdapter billAdapter = new BillDateAdapter();
        billAdapter.setData(dateInfoBeanList);
        recycleView.setAdapter(billAdapter);
        setContentView(view);
        // A touch outside the sheet dismisses it without calling the listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding, a transparent background, MATCH_PARENT width and BOTTOM gravity
            // together make the sheet span the full width along the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Passing null is allowed; taps then only dismiss.
     */
    public void setBillListenser(BillDateListenser billDateListenser) {
        this.billDateListenser = billDateListenser;
    }

    public BillDateListenser billDateListenser;

    /**
     * Receives the tapped row's string and its index in the list given to the constructor.
     */
    public interface BillDateListenser {
        void bills(String extractInfo, int position);
    }


    public class BillDateAdapter extends RecyclerView.Adapter<BillDateAdapter.ViewHolder> {

        private List<String> data;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_date_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // setContent chooses the row colour by comparing this position with remindSelected.
            holder.setContent(data.get(position), position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The field changes just before dismissal, so no row is redrawn with the new
                    // highlight. A dialog built afterwards has to be given the index again.
                    remindSelected = position;
                    if (billDateListenser != null) {
                        billDateListenser.bills(data.get(remindSelected), remindSelected);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returning 0 while data is null means no row is bound before setData runs.
            return data == null ? 0 : data.size();
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        public void setData(List infoList) {
            data = infoList;
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView nameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View itemView) {
                nameTv = itemView.findViewById(R.id.name_tv);
            }

            public void setContent(String dateInfoBean, int position) {
                nameTv.setText(dateInfoBean);
                // Worked example: with remindSelected = 2, row 2 gets the first colour and rows 0,
                // 1 and 3 get the second.
                nameTv.setTextColor(Color.parseColor(remindSelected == position ? "#ff4da4fa" : "#ff999999"));
            }
        }

    }


}
