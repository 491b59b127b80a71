/*
 * Tap handler on the user profile header that calls toggleFollow with the user captured at
 * construction, so the holder switches following of that user.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.server.model.User;

class UserActionClickListener implements View.OnClickListener {
    final UserProfileHeaderViewHolder viewHolder;
    final User user;

    UserActionClickListener(UserProfileHeaderViewHolder userProfileHeaderViewHolder, User user) {
        this.viewHolder = userProfileHeaderViewHolder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.toggleFollow(this.user);
    }
}
