/*
 * Passes stream-quality spinner selections straight to
 * BroadcastingSettingsViewHolder.streamQualitySelected, with the adapter view, item view, position
 * and row id unchanged. The holder maps the position to a quality.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.AdapterView;

class StreamQualitySelectedListener implements AdapterView.OnItemSelectedListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    StreamQualitySelectedListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.viewHolder.streamQualitySelected(adapterView, view, position, id);
    }

    /**
     * A cleared selection is ignored, so nothing reaches the holder.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
