/*
 * Loads one user's profile page by page. While userInfoLoaded is unset, a load asks for the user's
 * info; after that, loads ask for the stream until streamLoaded is set, then for video pages from
 * the cursor. Reset clears both flags, the cursor and pending, so the next load starts from the
 * user info again.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.User;

public class UserProfileLoader extends PagedLoader {
    String cursor = null;
    boolean pending = false;
    boolean streamLoaded = false;
    User user;
    boolean userInfoLoaded = false;

    public UserProfileLoader(User user) {
        this.user = user;
    }

    @Override
    protected void reset() {
        this.cursor = null;
        this.userInfoLoaded = false;
        this.streamLoaded = false;
        this.pending = false;
    }

    @Override
    public void load() {
        if (!isFetching()) {
            setFetching(true);
            if (!this.userInfoLoaded) {
                AppServerClient.getAppServer().getUserInfo(this.user.id, new UserPageCallback(this));
            } else if (this.streamLoaded) {
                AppServerClient.getAppServer().getUserVideoFeed(this.user.id, this.cursor, new VideoPageCallback(this));
            } else {
                AppServerClient.getAppServer().getStream(this.user.id, new StreamPageCallback(this));
            }
        }
    }
}
