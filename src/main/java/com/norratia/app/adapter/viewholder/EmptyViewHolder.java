/*
 * Holder for a row with no data. ButterKnife binds its views once, and bind ignores its arguments.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class EmptyViewHolder extends BaseViewHolder<Object> {
    public EmptyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(Object obj, int i) {
    }
}
