package com.norratia.app.adapter.viewholder;

/**
 * Maps each text change to whether the title field is non-empty, ignoring the event's own
 * contents.
 */
class TitleNotEmptyFunction implements c.c.c_2<c.a.c.f, Boolean> {
    final BroadcastingSettingsViewHolder viewHolder;

    TitleNotEmptyFunction(BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public Boolean a(c.a.c.f onTextChangeEvent) {
        return this.viewHolder.mBroadcastTitleEditText.getText().length() != 0;
    }
}
