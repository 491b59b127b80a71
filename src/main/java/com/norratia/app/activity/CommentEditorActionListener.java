/*
 * Lets the keyboard's post action on the comment field submit a comment: it calls the activity's
 * postComment only when the editor action id equals the actionPost integer resource.
 */
package com.norratia.app.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norratia.app.R;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final VideoPlayerActivity activity;

    CommentEditorActionListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId,
                                  final KeyEvent keyEvent) {
        boolean retval = false;
        // Returning true consumes the action, while any other action id returns false so the text
        // view's default handling still runs.
        if (actionId == textView.getResources().getInteger(R.integer.actionPost)) {
            activity.postComment();
            retval = true;
        }
        return retval;
    }
}
