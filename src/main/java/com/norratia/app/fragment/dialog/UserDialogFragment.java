/*
 * Shows a bottom-anchored, full-width dialog for one user, offering to open their profile and,
 * when asked for, to hide their messages in a stream. Arguments supply either a JSON user under
 * "mUser" or a "user_id" and "mUsername" pair, plus "stream_id", "hide_message" and an optional
 * "extras" bundle. onAttach has to run before the hide flow, because it sets the static
 * preferences that remember whether the hide confirmation was accepted; after one acceptance,
 * later hide taps skip the confirmation. Opening a profile may go through UserInfoCallback, and
 * hiding goes through HideMessageConfirmListener and HideMessageCallback.
 */
package com.norratia.app.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

public class UserDialogFragment extends DialogFragment {
    /**
     * Shared by every instance and replaced on each attach; while it is still null, isDialogShown
     * reports false and setDialogShown stores nothing.
     */
    private static SharedPreferences sharedPrefs = null;

    @Bind(R.id.openProfileTextView) TextView openProfileTextView;
    @Bind(R.id.hideMessagesTextView) TextView hideMessagesTextView;

    private User mUser;
    private String userId;
    private String streamId;
    private String mUsername;
    private HideMessageListener hideMessageListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // A JSON user wins over the separate id and name; if the JSON parses to null, userId and
        // mUsername both stay null.
        String userString = getArguments().getString("mUser");
        streamId = getArguments().getString("stream_id");
        if (userString != null) {
            mUser = new com.google.gson.Gson().fromJson(userString, User.class);
            if (mUser != null) {
                userId = mUser.id;
                mUsername = mUser.username;
            }
        } else {
            userId = getArguments().getString("user_id");
            mUsername = getArguments().getString("mUsername");
        }
        openProfileTextView.setText(String.format(getResources().getString(R.string.openProfile), mUsername));

        // Hiding is only offered when requested, and never for the signed-in user's own messages
        if (!getArguments().getBoolean("hide_message", false) || SessionUtils.isLoggedIn() && SessionUtils.getCurrentUser().id.equals(userId)) {
            hideMessagesTextView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Without this, hidden users are still sent to the server but no host is told.
        if (activity instanceof HideMessageListener) {
            hideMessageListener = (HideMessageListener) activity;
        }

        // Opened through the application context, so every instance reads and writes the same
        // private file.
        sharedPrefs = activity.getApplicationContext().getSharedPreferences("HIDE_MESSAGE_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.GameActionPicker);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width with content height; together with the bottom gravity set in onCreateView,
        // this lays the dialog along the screen's bottom edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.openProfileTextView)
    public void openProfile() {
        Activity activity = getActivity();

        // With only an id, the user is fetched first and UserInfoCallback opens the profile. With
        // neither id nor user, nothing opens. dismiss() below runs on every path, even before a fetch
        // replies.
        if (userId != null && mUser == null) {
            AppServerClient.getAppServer().getUserInfo(userId, new UserInfoCallback(this, activity));
        } else if (mUser != null) {
            Intent intent = new Intent(activity, UserProfileActivity.class);

            // The signed-in user's own profile gets no arg_user extra, and any other user is
            // passed as JSON.
            if (!SessionUtils.isLoggedIn() || !TextFormatter.equalsNullSafe(mUser.id, SessionUtils.getCurrentUser().id)) {
                intent.putExtra("arg_user", new com.google.gson.Gson().toJson(mUser));
            }

            if (getArguments() != null && getArguments().containsKey("extras")) {
                Bundle analyticsExtras = getArguments().getBundle("extras");
                if (analyticsExtras != null) {
                    intent.putExtra("arg_analytics_extras", analyticsExtras);
                }
            }

            activity.startActivity(intent);
        }

        dismiss();
    }

    /**
     * Uses the streamId and userId read in onCreateView. The listener is told at once, without
     * waiting for the server's reply.
     */
    final void hideMessageForUser() {
        AppServerClient.getAppServer().hideMessage(streamId, userId, new HideMessageCallback(this));

        if (hideMessageListener != null) {
            hideMessageListener.onUserHidden(userId);
        }
    }

    /**
     * Reads the flag recording that the hide confirmation was accepted once.
     */
    private static boolean isDialogShown() {
        return sharedPrefs != null && sharedPrefs.getBoolean("DIALOG_SHOWN", false);
    }

    static void setDialogShown(boolean iDialogShown) {
        if (sharedPrefs != null) {
            sharedPrefs.edit().putBoolean("DIALOG_SHOWN", iDialogShown).apply();
        }
    }

    @OnClick(R.id.hideMessagesTextView)
    public void hideMessages() {
        // The first tap shows a confirmation whose Hide button sets the flag and hides, while
        // cancel hides nothing. Once the flag is set, taps hide straight away. This fragment is
        // dismissed right after either path, so the confirmation outlives it.
        if (!isDialogShown()) {
            new AlertDialog.Builder(getActivity())
                .setTitle(String.format(getResources().getString(R.string.hideMessageTitle), mUsername))
                .setMessage(String.format(getResources().getString(R.string.hideMessageBody), mUsername))
                .setPositiveButton(R.string.hide, new HideMessageConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogDismissedListener(this))
                .show();
        } else {
            hideMessageForUser();
        }

        dismiss();
    }
}
