/*
 * Backs a list view with a List held by reference, never copied. The count, items and ids all read
 * the caller's list. A caller who changes that list in place must call notifyDataSetChanged
 * itself; setData swaps the list and notifies.
 */
package calsadex.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of data; a null list counts as empty.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected List<T> data;
    protected final Context ctx;
    protected final LayoutInflater inflater;

    public BaseDataAdapter(List<T> listData, Context context) {
        this.data = listData == null ? new ArrayList<T>() : listData;
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        return data;
    }

    /** Shows the new data (null clears the list). */
    public void setData(List<T> listData) {
        this.data = listData == null ? new ArrayList<T>() : listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}
