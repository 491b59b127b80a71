/*
 * Base RecyclerView holder whose subclasses implement bind to fill their views from an item of
 * type T and an int argument.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void bind(T t, int i);

    public BaseViewHolder(View view) {
        super(view);
    }
}
