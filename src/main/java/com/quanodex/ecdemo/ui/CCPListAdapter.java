/*
 * Base for adapters whose rows come from the local stores. A subclass supplies load, and
 * registering the adapter as an observer makes every stored change post a reload to the main
 * thread. Rows live in one list that each reload replaces whole.
 */
package com.quanodex.ecdemo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.quanodex.ecdemo.storage.OnMessageChange;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the chat screens read from the local chat tables: notifyChange reads it anew and tells
 * the listener; as an observer of the tables it does so on the main thread after each change.
 */
public abstract class CCPListAdapter<T> extends BaseAdapter implements OnMessageChange {

    public interface OnListAdapterCallBackListener {
        void OnListAdapterCallBack();
    }

    protected final Context mContext;
    private final OnListAdapterCallBackListener callBackListener;
    /**
     * Empty until the first notifyChange, so getCount starts at 0.
     */
    private List<T> items = new ArrayList<>();

    public CCPListAdapter(Context context, OnListAdapterCallBackListener callBackListener) {
        this.mContext = context;
        this.callBackListener = callBackListener;
    }

    /** The rows as the tables hold them now. */
    protected abstract List<T> load();

    public void notifyChange() {
        // Replaces the list, then redraws, then tells the listener, so the listener sees the new
        // count.
        items = load();
        notifyDataSetChanged();
        if (callBackListener != null) {
            callBackListener.OnListAdapterCallBack();
        }
    }

    @Override
    public void onChanged(String sessionId) {
        // Store changes arrive on whatever thread made them; posting moves load and
        // notifyDataSetChanged onto the main thread, one reload per change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyChange();
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The row at the position, or null past the end. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reloads.
        return position;
    }
}
