/*
 * Handles the profile load reply for the profile screen. A reply with an OK status and a user
 * shows the profile fragment, while a failed request or any other reply shows the profile error.
 */
package com.norratia.app.activity;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserProfileCallback implements Callback<GenericResponse<User>> {

    final UserProfileActivity activity;

    UserProfileCallback(final UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final GenericResponse<User> userGenericResponse, final Response response) {
        handleProfileResponse(userGenericResponse, response);
    }

    @Override
    public void failure(final RetrofitError error) {
        // Results that arrive after the activity is finishing or destroyed are dropped, so no UI
        // is touched on a closing screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.showProfileError();
    }

    public void handleProfileResponse(final GenericResponse<User> userGenericResponse,
                               final Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null reply, a null or non-OK status, or a missing user all count as errors.
        if (userGenericResponse == null || userGenericResponse.status == null || !userGenericResponse.status.equals(StatusCode.OK) ||
                userGenericResponse.response == null) {
            activity.showProfileError();
        } else {
            activity.showProfileFragment(userGenericResponse.response);
        }
    }
}
