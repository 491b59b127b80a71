// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.models.Tweet (not served): a posted status.
package com.twitter.sdk.android.core.models;

public class Tweet {

  public Tweet(long id, String text) {
  }
}
