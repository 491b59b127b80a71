/*
 * Click handler for one color row of ProfileColorAdapter. It moves the adapter's single selection
 * to this row's color view and reports the color, as a hex string, to the adapter's listener.
 */
package com.norratia.app.adapter;

import android.view.View;

import com.norratia.app.adapter.viewholder.ProfileColorItemViewHolder;
import com.norratia.app.utils.TextFormatter;

class ProfileColorClickListener implements View.OnClickListener {
    final ProfileColorAdapter adapter;
    final ProfileColorItemViewHolder holder;

    ProfileColorClickListener(ProfileColorAdapter adapter, ProfileColorItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clicking the view that is already selected does nothing, so neither the animation nor
        // the callback repeats.
        if (this.adapter.selectedView != this.holder.getColorView()) {
            // selectedView is null before the first pick; after that, the previously selected view
            // is animated off before the switch.
            if (this.adapter.selectedView != null) {
                this.adapter.selectedView.animate(false);
            }
            this.adapter.selectedView = this.holder.getColorView();
            this.adapter.selectedView.animate(true);
            this.adapter.listener.onTextSelected(TextFormatter.getColorHex(this.adapter.context, this.holder.getColorResId()));
        }
    }
}
