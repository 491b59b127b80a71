/*
 * Handles one page of a user list for the user list loader, with the same page-token rules for
 * every list type. Valid replies advance the loader's cursor and pass the users on. Bad or failed
 * replies report a failure, then reset clears the cursor. The fetching flag is cleared last on
 * every path.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedUserList;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserListCallback implements Callback {
    final UserListLoader owner;

    UserListCallback(UserListLoader userListLoader) {
        this.owner = userListLoader;
    }

    public void onUserListResponse(GenericResponse<PaginatedUserList> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null || genericResponse.response.user_list == null) {
            this.owner.listener.onLoadFailed(this.owner.cursor == null);
            this.owner.reset();
        } else {
            String thisPage = this.owner.cursor;
            // For example, with the cursor null and a reply of 0 users that still carries
            // next_page, the cursor stays null and the page is marked first and last.
            this.owner.cursor = genericResponse.response.user_list.size() > 0 ? genericResponse.response.next_page : null;
            this.owner.listener.onPageLoaded(genericResponse.response.user_list, thisPage == null, this.owner.cursor == null);
        }
        this.owner.setFetching(false);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.owner.listener.onLoadFailed(this.owner.cursor == null);
        this.owner.reset();
        this.owner.setFetching(false);
    }

    @Override
    public void success(Object obj, Response response) {
        onUserListResponse((GenericResponse) obj, response);
    }
}
