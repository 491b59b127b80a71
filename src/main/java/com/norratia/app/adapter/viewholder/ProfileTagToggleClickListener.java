/*
 * Toggles the holder's profile tag view on each tap of the view this listener is attached to.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

class ProfileTagToggleClickListener implements View.OnClickListener {
   final SelfProfileHeaderViewHolder holder;

   ProfileTagToggleClickListener(SelfProfileHeaderViewHolder holder) {
       this.holder = holder;
   }

    @Override
    public void onClick(View v) {
        holder.profileUserTag.toggle();
    }
}
