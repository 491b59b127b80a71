/*
 * Handles the user info reply requested by SelfProfileAdapter.refreshProfile. An OK response
 * carrying a user replaces the header at position 0 and redraws it. Failures leave the current
 * header as it is.
 */
package com.norratia.app.adapter;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback<GenericResponse<User>> {
    final SelfProfileAdapter profileAdapter;

    UserInfoCallback(SelfProfileAdapter profileAdapter) {
        this.profileAdapter = profileAdapter;
    }


    @Override
    public void success(GenericResponse<User> response, Response response2) {
        if(response != null && response.status != null &&
                response.status.equals(StatusCode.OK) && response.response != null) {
            User user = response.response;
            // The header is replaced only if position 0 still holds a User, since the list can
            // change while the request is pending.
            if (profileAdapter.getItemType(0) == 0) {
                // replace the header
                profileAdapter.items.set(0, user);
                profileAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // do nothing
    }
}
