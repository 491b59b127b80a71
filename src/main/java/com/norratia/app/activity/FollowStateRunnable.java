/*
 * Runnable that sets the activity's more-info panel from the bound user's follow state: a followed
 * user hides the panel, and any other user gets translateBy with a zero offset.
 */
package com.norratia.app.activity;

import com.norratia.app.server.model.User;

class FollowStateRunnable implements Runnable {
    final StreamPlayerActivity activity;
    final User user;

    FollowStateRunnable(StreamPlayerActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        if (this.user.is_user_following) {
            this.activity.moreInfoContainer.hide();
        } else {
            this.activity.moreInfoContainer.translateBy(0.0f);
        }
    }
}
