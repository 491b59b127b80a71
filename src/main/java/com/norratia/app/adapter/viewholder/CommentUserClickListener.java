/*
 * Opens a user dialog for the author of a chat comment when the comment is tapped. The stored
 * context must be a support FragmentActivity, because the fragment manager is reached by casting
 * it. The dialog gets the user as JSON, plus analytics extras that name the video chat as the
 * source and carry the video id.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.fragment.dialog.UserDialogFragment;
import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.analytics.Event;

class CommentUserClickListener implements View.OnClickListener {
    final CommentViewHolder viewHolder;
    final Comment comment;
    final Context context;

    CommentUserClickListener(CommentViewHolder commentViewHolder, Comment comment, Context context) {
        this.viewHolder = commentViewHolder;
        this.comment = comment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Comments without a user ignore the tap.
        if (this.comment.user != null) {
            UserDialogFragment userDialogFragment = new UserDialogFragment();
            ((android.support.v4.app.FragmentActivity) this.context).getSupportFragmentManager().executePendingTransactions();
            if (((android.support.v4.app.FragmentActivity) this.context).getSupportFragmentManager().findFragmentByTag("user_dialog") == null) {
                Bundle bundle = new Bundle();
                // The user is passed as a Gson JSON string under "mUser".
                bundle.putString("mUser", new com.google.gson.Gson().toJson(this.comment.user));
                bundle.putBoolean("hide_message", false);
                Bundle analyticsExtras = new Bundle();
                analyticsExtras.putSerializable("view_source", Event.ViewSource.VIDEO_CHAT);
                analyticsExtras.putString("video_global_id", this.comment.video_id);
                bundle.putBundle("extras", analyticsExtras);
                userDialogFragment.setArguments(bundle);
                userDialogFragment.show(((android.support.v4.app.FragmentActivity) this.context).getSupportFragmentManager(), "user_dialog");
            }
        }
    }
}
