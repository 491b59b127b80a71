/*
 * Holder for a section header row. ButterKnife binds its views once in the constructor, and bind
 * leaves the row as laid out.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class VideoSectionHeaderViewHolder extends BaseViewHolder {
    public VideoSectionHeaderViewHolder(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }

    @Override
    public void bind(Object object, int position) {
    }
}
