// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.TwitterCore (not served): keeps the session manager
// (in memory) and one API client per session.
package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

public class TwitterCore {

  private static final TwitterCore INSTANCE = new TwitterCore();

  private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
  private final Map<TwitterSession, TwitterApiClient> apiClients = new HashMap<>();

  public static TwitterCore getInstance() {
    return INSTANCE;
  }

  public SessionManager<TwitterSession> getSessionManager() {
    return sessionManager;
  }

  public synchronized TwitterApiClient getApiClient(TwitterSession session) {
    TwitterApiClient client = apiClients.get(session);
    if (client == null) {
      client = new TwitterApiClient(session);
      apiClients.put(session, client);
    }
    return client;
  }
}
