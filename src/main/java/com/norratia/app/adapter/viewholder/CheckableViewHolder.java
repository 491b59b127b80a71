/*
 * Bindable holder that also lets a caller set a toggled state through setToggled.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

public abstract class CheckableViewHolder<T> extends BaseViewHolder<T> {
    public abstract void setToggled(boolean toggled);

    public CheckableViewHolder(View view) {
        super(view);
    }
}
