/*
 * RxJava mapping from a title text-change event to whether the holder's title field has any
 * characters. It reads the field rather than the event, so an empty title yields false.
 */
package com.norratia.app.adapter.viewholder;

class TitleNotEmptyFunction implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean> {
    final BroadcastingSettingsViewHolder viewHolder;

    TitleNotEmptyFunction(BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent onTextChangeEvent) {
        return this.viewHolder.mBroadcastTitleEditText.getText().length() != 0;
    }
}
