/*
 * Carries out the choice made in the chat-user dialog built by onStreamChatUserClick. The tapped
 * index is checked against the options array, and the label at that index is compared as a string
 * with the profile, timeout and ban labels to choose an action. The profile action starts
 * UserProfileActivity with the user as JSON and analytics extras, then hides the panel. Timeout
 * and ban call the app server and purge the user's chat messages from the panel right away.
 */
package com.norratia.app.broadcast.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.callbacks.ToastCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.utils.SessionUtils;

class StreamUserActionListener implements DialogInterface.OnClickListener {

    final BroadcastPanelPresenter presenter;
    final String[] options;
    final String profileLabel;
    final StreamMessageWrapper.StreamUser streamUser;
    final String timeoutLabel;
    final Context context;
    final String banLabel;

    StreamUserActionListener(BroadcastPanelPresenter presenter, String[] options,
            String profileLabel, StreamMessageWrapper.StreamUser streamUser, String timeoutLabel,
            Context context, String banLabel) {
        this.presenter = presenter;
        this.options = options;
        this.profileLabel = profileLabel;
        this.streamUser = streamUser;
        this.timeoutLabel = timeoutLabel;
        this.context = context;
        this.banLabel = banLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes outside 0..options.length-1, such as the negative values Android passes for
        // dialog buttons, do nothing.
        if (which >= 0 && which < options.length) {
            // Labels are matched by text, so if two labels were equal strings, the first matching
            // branch (profile, then timeout, then ban) would win.
            if (options[which].equals(profileLabel)) {
                Intent intent = new Intent(this.presenter.view.panelView.getContext(),
                        UserProfileActivity.class);
                // A new-task flag lets the activity start from the panel's context, which need not
                // be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the id, username and profile color are copied from the chat user; the other
                // User fields keep their defaults in the serialized JSON.
                User user = new User();
                user.id = this.streamUser.userId;
                user.username = this.streamUser.username;
                user.profile_color = this.streamUser.profileColor;
                intent.putExtra("arg_user", new Gson().toJson(user));

                Bundle extras = new Bundle();
                // The view source tells the profile screen's analytics that it was opened from the
                // broadcaster chat.
                extras.putSerializable("view_source", Event.ViewSource.BROADCASTER_CHAT);
                intent.putExtra("arg_analytics_extras", extras);

                presenter.view.panelView.getContext().startActivity(intent);
                presenter.view.panelView.hidePanel(null);
            } else if (options[which].equals(timeoutLabel)) {
                AppServerClient.getAppServer()
                        .timeoutUser(SessionUtils.getCurrentUser().id,
                                streamUser.userId,
                                new ToastCallback<>(context, R.string.broadcastErrorTimingOut));
                // Chats are purged right after the request is sent, without waiting for the
                // server; a failed timeout only shows the ToastCallback error.
                presenter.view.panelView.purgeChatsFromUser(streamUser.userId);
            } else if (options[which].equals(banLabel)) {
                AppServerClient.getAppServer()
                        .banUser(SessionUtils.getCurrentUser().id,
                                streamUser.userId,
                                new ToastCallback<>(context, R.string.broadcastErrorBanning));
                // As with timeout, the purge does not depend on the ban request succeeding.
                presenter.view.panelView.purgeChatsFromUser(streamUser.userId);
            }
        }
    }
}
