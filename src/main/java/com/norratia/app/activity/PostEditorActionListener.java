/*
 * Editor action listener that posts a chat message through the activity when the keyboard action
 * id equals the app's actionPost integer resource.
 */
package com.norratia.app.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norratia.app.R;

class PostEditorActionListener implements TextView.OnEditorActionListener {
    final StreamPlayerActivity activity;

    PostEditorActionListener(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == textView.getResources().getInteger(R.integer.actionPost)) {
            this.activity.postChatMessage();
            handled = true;
        }
        // Returning false for any other action id leaves that action unconsumed, so the default
        // editor handling still runs.
        return handled;
    }
}
