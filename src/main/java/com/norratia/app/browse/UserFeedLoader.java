/*
 * Loads the signed-in user's feed as a chain of steps, one per load call: the user's info, then
 * sessions held on the device, then the user's stream, then pages of the user's videos. Each
 * step's callback or runnable sets its done flag and clears loading, so the next load advances.
 * Reset clears every flag and the cursor to start again. Without a signed-in user, each load that
 * is not already running posts one empty page.
 */
package com.norratia.app.browse;

import android.os.Handler;
import android.os.Looper;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;

public class UserFeedLoader extends PagedLoader {
    String cursor = null;
    boolean liveStreamFound = false;
    /**
     * Lets only one step run at a time; this class tracks in-flight steps with this flag rather
     * than with the base's setFetching.
     */
    boolean loading = false;
    boolean localSessionsLoaded = false;
    boolean streamLoaded = false;
    User user;
    boolean userInfoLoaded = false;

    public UserFeedLoader() {
        this.user = null;
        if (SessionUtils.isLoggedIn()) {
            // The user is taken from the account once, at construction, so signing in later does
            // not change this loader.
            this.user = new User.Builder().fromAccount(SessionUtils.getAccount()).build();
        }
    }

    private void loadLocalSessions() {
        new Handler(Looper.getMainLooper()).post(new LocalSessionCollector(this));
    }

    private void postEmptyPage() {
        new Handler(Looper.getMainLooper()).post(new EmptyPageRunnable(this));
    }

    @Override
    protected void reset() {
        this.cursor = null;
        this.userInfoLoaded = false;
        this.localSessionsLoaded = false;
        this.streamLoaded = false;
        this.liveStreamFound = false;
    }

    /**
     * The base's reload asks this, so a pull while a step is loading resets nothing.
     */
    @Override
    public boolean isFetching() {
        return this.loading;
    }

    @Override
    public void load() {
        if (!this.loading) {
            this.loading = true;
            if (this.user != null) {
                String userId = this.user.id;
                if (this.userInfoLoaded) {
                    if (this.localSessionsLoaded) {
                        if (this.streamLoaded) {
                            AppServerClient.getAppServer().getUserVideoFeed(userId, this.cursor, new UserVideoFeedCallback(this, userId));
                            return;
                        } else {
                            AppServerClient.getAppServer().getStream(userId, new StreamInfoCallback(this));
                            return;
                        }
                    }
                    loadLocalSessions();
                    return;
                }
                AppServerClient.getAppServer().getUserInfo(userId, new UserInfoCallback(this));
                return;
            }
            postEmptyPage();
        }
    }
}
