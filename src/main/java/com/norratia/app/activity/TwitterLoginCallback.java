package com.norratia.app.activity;

/**
 * Both result handlers are empty, so neither a login success nor a failure reaches the activity.
 */
class TwitterLoginCallback extends com.twitter.sdk.android.core.f<com.twitter.sdk.android.core.ai>
{
  final TwitterLoginActivity activity;

  TwitterLoginCallback(TwitterLoginActivity paramTwitterLoginActivity)
  {
    this.activity = paramTwitterLoginActivity;
  }

  @Override
  public void a(com.twitter.sdk.android.core.af exception)
  {
  }

  @Override
  public void a(com.twitter.sdk.android.core.w<com.twitter.sdk.android.core.ai> result)
  {
  }
}
