/*
 * Base row holder whose constructor calls the overridable initViews, so a subclass finds its views
 * once per holder; adapters then call setEntity on every bind.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that finds its views once, in initViews (called from the constructor), and shows
 * one item in setEntity.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /** Runs before the subclass constructor's body: fields assigned here must not have initialisers. */
    protected void initViews(View view) {
    }

    /**
     * A recycled holder shows a different item on each call, so every view must be set here.
     */
    protected abstract void setEntity(T entity);
}
