// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.Twitter (not served): the session manager and the API
// client of a session, as TwitterCore keeps them.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {

  public static SessionManager<TwitterSession> getSessionManager() {
    return TwitterCore.getInstance().getSessionManager();
  }

  public static TwitterApiClient getApiClient(TwitterSession session) {
    return TwitterCore.getInstance().getApiClient(session);
  }
}
