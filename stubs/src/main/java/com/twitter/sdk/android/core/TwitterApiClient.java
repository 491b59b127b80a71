// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.TwitterApiClient (not served): the API services of a
// session.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {

  private final StatusesService statusesService;

  TwitterApiClient(TwitterSession session) {
    statusesService = new StatusesService(session);
  }

  public StatusesService getStatusesService() {
    return statusesService;
  }
}
