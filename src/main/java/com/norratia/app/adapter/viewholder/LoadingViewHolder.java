/*
 * View holder for a loading row; it only binds views through ButterKnife, and bind ignores both
 * model and position.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class LoadingViewHolder extends BaseViewHolder {

    public LoadingViewHolder(View itemLayoutView) {
        super(itemLayoutView);

        ButterKnife.bind(this, itemLayoutView);
    }

    @Override
    public void bind(Object model, int position) {
        // do nothing
    }

}
