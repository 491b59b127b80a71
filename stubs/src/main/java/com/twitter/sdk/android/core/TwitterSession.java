// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.TwitterSession (not served): a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {

  public TwitterSession(long userId, String userName) {
  }
}
