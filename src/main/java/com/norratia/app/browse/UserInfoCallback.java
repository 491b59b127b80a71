/*
 * Handles the first step of the user feed. A valid user reply becomes a one-item page marked first
 * and not last, and the step is marked done so the next load reads local sessions. Bad or failed
 * replies report a failure and reset the loader. Loading is cleared on every path.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback {
    final UserFeedLoader owner;

    UserInfoCallback(UserFeedLoader userFeedLoader) {
        this.owner = userFeedLoader;
    }

    public void onUserInfoResponse(GenericResponse<User> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null) {
            // The cursor is null whenever this step runs, so failures here are reported as on the
            // first page.
            this.owner.listener.onLoadFailed(this.owner.cursor == null);
            this.owner.reset();
        } else {
            List arrayList = new ArrayList();
            arrayList.add(genericResponse.response);
            this.owner.listener.onPageLoaded(arrayList, true, false);
            this.owner.userInfoLoaded = true;
        }
        this.owner.loading = false;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.owner.listener.onLoadFailed(this.owner.cursor == null);
        this.owner.reset();
        this.owner.loading = false;
    }

    @Override
    public void success(Object obj, Response response) {
        onUserInfoResponse((GenericResponse) obj, response);
    }
}
