/*
 * Hosts a Twitter authorization behind an empty layout. onCreate starts the auth client with a
 * TwitterLoginCallback, and the result that comes back to onActivityResult goes to that same
 * client before the activity finishes.
 */
package com.norratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TwitterLoginActivity extends Activity {

    com.twitter.sdk.android.core.identity.TwitterAuthClient loginController;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginController.onActivityResult(requestCode, resultCode, data);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        loginController = new com.twitter.sdk.android.core.identity.TwitterAuthClient();
        loginController.authorize(this, new TwitterLoginCallback(this));
    }
}
