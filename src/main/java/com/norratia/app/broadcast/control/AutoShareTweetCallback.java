/*
 * Receives the result of the tweet posted when a stream starts with auto-share on. Both handlers
 * are empty, so the tweet's outcome never affects the broadcast.
 */
package com.norratia.app.broadcast.control;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

class AutoShareTweetCallback extends Callback<Tweet> {

    final BroadcastPanelPresenter presenter;

    AutoShareTweetCallback(BroadcastPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(TwitterException exception) {
    }

    @Override
    public void success(Result<Tweet> result) {
    }
}
