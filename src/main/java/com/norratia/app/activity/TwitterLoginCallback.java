/*
 * Twitter SDK login callback that keeps a reference to the login activity; its success and failure
 * overrides have empty bodies, so neither result triggers any action here.
 */
package com.norratia.app.activity;

class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.TwitterSession>
{
  final TwitterLoginActivity activity;

  TwitterLoginCallback(TwitterLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void failure(com.twitter.sdk.android.core.TwitterException exception)
  {
  }

  @Override
  public void success(com.twitter.sdk.android.core.Result<com.twitter.sdk.android.core.TwitterSession> result)
  {
  }
}
