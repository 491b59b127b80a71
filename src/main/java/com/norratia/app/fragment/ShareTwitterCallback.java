/*
 * Reflects the result of a Twitter session request on the share fragment's first share source
 * button: success selects it and failure deselects it. Both paths skip the update when the entry
 * at index 0 is null.
 */
package com.norratia.app.fragment;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

class ShareTwitterCallback extends Callback<com.twitter.sdk.android.core.TwitterSession> {
    final ShareFragment fragment;

    ShareTwitterCallback(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void failure(TwitterException exception) {
        if (this.fragment.shareSourceButtonViews.get(0) != null) {
            this.fragment.shareSourceButtonViews.get(0).setSelected(false);
        }
    }

    @Override
    public void success(Result<com.twitter.sdk.android.core.TwitterSession> result) {
        if (this.fragment.shareSourceButtonViews.get(0) != null) {
            this.fragment.shareSourceButtonViews.get(0).setSelected(true);
        }
    }
}
