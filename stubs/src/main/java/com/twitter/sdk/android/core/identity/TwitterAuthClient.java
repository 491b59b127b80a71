// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.identity.TwitterAuthClient (not served). No sign-in
// service is reached: authorize() makes a local session for this install, makes it the active session and
// answers the callback with it on the main thread. onActivityResult has no result of its own to take.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void authorize(Activity activity, final Callback<TwitterSession> callback) {
    TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
    if (session == null) {
      session = new TwitterSession(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, null);
      TwitterCore.getInstance().getSessionManager().setActiveSession(session);
    }
    final TwitterSession activeSession = session;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.success(new Result<>(activeSession, null));
      }
    });
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
