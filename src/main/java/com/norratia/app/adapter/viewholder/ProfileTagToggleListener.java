/*
 * Tap handler that calls toggle on the profile header's profileUserTag view, whichever view was
 * actually clicked.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

class ProfileTagToggleListener implements View.OnClickListener {
    final UserProfileHeaderViewHolder viewHolder;

    ProfileTagToggleListener(UserProfileHeaderViewHolder userProfileHeaderViewHolder) {
        this.viewHolder = userProfileHeaderViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.profileUserTag.toggle();
    }
}
