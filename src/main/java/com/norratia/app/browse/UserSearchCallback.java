/*
 * Handles a page of user search results for the search presenter, keeping its next page token and
 * handing users to its listener. Invalid or failed replies report whether the page was first, then
 * reset the presenter. The fetching flag is cleared on every path.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedUserList;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserSearchCallback implements Callback {
    final SearchPresenter owner;

    UserSearchCallback(SearchPresenter searchPresenter) {
        this.owner = searchPresenter;
    }

    public void onUserListResponse(GenericResponse<PaginatedUserList> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null || genericResponse.response.user_list == null) {
            // The first-page flag is read from the token before reset, so it describes the request
            // that failed.
            this.owner.listener.onLoadFailed(this.owner.nextPage == null);
            this.owner.reset();
        } else {
            String thisPage = this.owner.nextPage;
            // A reply with no next_page also ends paging; for example, 8 users with no token give
            // last true and nextPage null.
            this.owner.nextPage = genericResponse.response.user_list.size() > 0 ? genericResponse.response.next_page : null;
            this.owner.listener.onPageLoaded(genericResponse.response.user_list, thisPage == null, this.owner.nextPage == null);
        }
        this.owner.setFetching(false);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.owner.listener.onLoadFailed(this.owner.nextPage == null);
        this.owner.reset();
        this.owner.setFetching(false);
    }

    @Override
    public void success(Object obj, Response response) {
        onUserListResponse((GenericResponse) obj, response);
    }
}
