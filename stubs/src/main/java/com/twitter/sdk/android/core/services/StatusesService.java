// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.services.StatusesService (not served). No network:
// update() posts the status locally (ids count up per session) and answers the callback on the main thread,
// with success, or failure for an empty status.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.concurrent.atomic.AtomicLong;

public class StatusesService {

  private final AtomicLong lastTweetId = new AtomicLong();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public StatusesService(TwitterSession session) {
  }

  public void update(final String status, Long inReplyToStatusId, Boolean possiblySensitive,
      Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
      Boolean trimUser, String mediaIds, final Callback<Tweet> cb) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (status == null || status.isEmpty()) {
          cb.failure(new TwitterException("Missing required parameter: status"));
        } else {
          cb.success(new Result<>(new Tweet(lastTweetId.incrementAndGet(), status), null));
        }
      }
    });
  }
}
