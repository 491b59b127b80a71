/*
 * Handles a page of game search results for the search presenter, passing games to its listener
 * and keeping the presenter's next page token. Bad or failed replies report a failure and reset
 * the presenter. Both paths then clear the fetching flag so another load can start.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedGameList;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GameListCallback implements Callback {
    final SearchPresenter owner;

    GameListCallback(SearchPresenter searchPresenter) {
        this.owner = searchPresenter;
    }

    public void onGameListResponse(GenericResponse<PaginatedGameList> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null || genericResponse.response.game_list == null) {
            this.owner.listener.onLoadFailed(this.owner.nextPage == null);
            this.owner.reset();
        } else {
            // The token used for this request is kept so the page can be marked first when it was
            // null. For example, a first reply of 10 games with next_page set gives first true and
            // last false.
            String thisPage = this.owner.nextPage;
            // An empty list ends paging even if the server still sends a token.
            this.owner.nextPage = genericResponse.response.game_list.size() > 0 ? genericResponse.response.next_page : null;
            this.owner.listener.onPageLoaded(genericResponse.response.game_list, thisPage == null, this.owner.nextPage == null);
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
        onGameListResponse((GenericResponse) obj, response);
    }
}
