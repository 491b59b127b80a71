// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.identity.TwitterAuthClient (not served). No sign-in
// service is reached: authorize() starts a sign-in intent for a result on the given activity, and no screen of
// this stand-in answers it; the answer comes back through onActivityResult with this client's request code.
// RESULT_OK makes a local session for this install the active session and answers the callback with it; any
// other result fails the callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

  private static final int REQUEST_CODE = 140;

  private Callback<TwitterSession> callback;

  public void authorize(Activity activity, Callback<TwitterSession> callback) {
    this.callback = callback;
    activity.startActivityForResult(new Intent("com.twitter.sdk.android.SIGN_IN"), REQUEST_CODE);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CODE || callback == null) {
      return;
    }
    Callback<TwitterSession> answer = callback;
    callback = null;
    if (resultCode != Activity.RESULT_OK) {
      answer.failure(new TwitterException("Sign-in cancelled"));
      return;
    }
    TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
    if (session == null) {
      session = new TwitterSession(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, null);
      TwitterCore.getInstance().getSessionManager().setActiveSession(session);
    }
    answer.success(new Result<>(session, null));
  }
}
