// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.TwitterSession (not served): a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {

  private final long userId;
  private final String userName;

  public TwitterSession(long userId, String userName) {
    this.userId = userId;
    this.userName = userName;
  }
}
