/*
 * RxJava action that takes whether the title field has text and refreshes the title length label
 * and the enabled state of the action button on the settings holder.
 */
package com.norratia.app.adapter.viewholder;

import com.norratia.app.R;

class BroadcastTitleChangeListener implements rx.functions.Action1 {
    final BroadcastingSettingsViewHolder viewHolder;
    final String originalTitleSuffix;

    BroadcastTitleChangeListener(BroadcastingSettingsViewHolder broadcastingSettingsViewHolder, String suffix) {
        this.viewHolder = broadcastingSettingsViewHolder;
        this.originalTitleSuffix = suffix;
    }

    public void onTitleChanged(Boolean hasOwnTitle) {
        // The label shows the current character count followed by the fixed suffix; for example,
        // 12 characters give "12" plus the suffix.
        this.viewHolder.mBroadcastTitleLengthTextView.setText(this.viewHolder.mBroadcastTitleEditText.getText().length() + this.originalTitleSuffix);
        // The button is always enabled while its text is the go-live label. Otherwise it is
        // enabled only when the title differs from the holder's stored title and hasOwnTitle is
        // true.
        this.viewHolder.mActionButton.setEnabled(this.viewHolder.mActionButton.getText().toString().equals(this.viewHolder.itemView.getContext().getString(R.string.broadcastPanelGoLiveButtonText)) || (!this.viewHolder.mBroadcastTitleEditText.getText().toString().equals(this.viewHolder.title) && hasOwnTitle));
    }

    @Override
    public void call(Object object) {
        onTitleChanged((Boolean) object);
    }
}
