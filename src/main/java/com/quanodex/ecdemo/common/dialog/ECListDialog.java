/*
 * Dialog holding a ListView of the given strings. A tap calls the optional listener with its
 * position and then closes the dialog.
 */
package com.quanodex.ecdemo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A dialog listing choices; a tap tells the listener the choice's index and closes the dialog.
 */
public class ECListDialog extends Dialog {

    public interface OnDialogItemClickListener {
        void onDialogItemClick(Dialog d, int position);
    }

    /**
     * Null until set; a tap with no listener still dismisses.
     */
    private OnDialogItemClickListener listener;

    public ECListDialog(Context context, String[] items) {
        super(context);
        ListView list = new ListView(context);
        // Items keep their array order, so position is the index into items.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onDialogItemClick(ECListDialog.this, position);
                }
                // Dismissed after the listener returns, so the listener still sees the dialog as
                // showing.
                dismiss();
            }
        });
        setContentView(list);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }
}
