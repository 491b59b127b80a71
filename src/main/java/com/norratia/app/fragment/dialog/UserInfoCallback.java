/*
 * Completes the profile open that UserDialogFragment.openProfile starts when it has only a user
 * id. On success it builds the same profile intent as openProfile, using the activity captured
 * when the request was sent and the fragment's arguments for analytics extras. On failure it shows
 * a short toast.
 */
package com.norratia.app.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norratia.app.R;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback {

    final UserDialogFragment fragment;
    final Activity activity;

    UserInfoCallback(UserDialogFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void handleUserResponse(GenericResponse<User> userGenericResponse, Response response) {
        // A reply with a null user opens nothing and shows no message.
        User user = userGenericResponse.response;

        if (user != null) {
            Intent intent = new Intent(activity, UserProfileActivity.class);

            // The user is passed along unless it is the signed-in user, whose profile opens with
            // no arg_user extra.
            if (!SessionUtils.isLoggedIn() || !TextFormatter.equalsNullSafe(user.id, SessionUtils.getCurrentUser().id)) {
                intent.putExtra("arg_user", new com.google.gson.Gson().toJson(user));
            }

            if (fragment.getArguments() != null && fragment.getArguments().containsKey("extras")) {
                Bundle analyticsExtras = fragment.getArguments().getBundle("extras");
                if (analyticsExtras != null) {
                    intent.putExtra("arg_analytics_extras", analyticsExtras);
                }
            }

            activity.startActivity(intent);
        }
    }

    @Override
    public void success(Object o, Response response) {
        handleUserResponse((GenericResponse<User>) o, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Toast.makeText(activity, R.string.unableToFetchProfile, Toast.LENGTH_SHORT).show();
    }
}
