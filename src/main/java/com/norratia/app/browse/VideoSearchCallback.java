/*
 * Handles a page of video search results for the search presenter, updating its next page token
 * and passing the videos to its listener. A missing status or list, or a non-OK status, is treated
 * like a network error: the listener hears whether it was the first page, then the presenter
 * resets. The fetching flag is cleared last either way.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedVideoList;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoSearchCallback implements Callback {
    final SearchPresenter owner;

    VideoSearchCallback(SearchPresenter searchPresenter) {
        this.owner = searchPresenter;
    }

    public void onVideoListResponse(GenericResponse<PaginatedVideoList> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null || genericResponse.response.video_list == null) {
            this.owner.listener.onLoadFailed(this.owner.nextPage == null);
            this.owner.reset();
        } else {
            String thisPage = this.owner.nextPage;
            // Checking size first means an empty list ends paging; with nextPage null and an empty
            // reply that still carries a token, the page goes out as first and last.
            this.owner.nextPage = genericResponse.response.video_list.size() > 0 ? genericResponse.response.next_page : null;
            this.owner.listener.onPageLoaded(genericResponse.response.video_list, thisPage == null, this.owner.nextPage == null);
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
        onVideoListResponse((GenericResponse) obj, response);
    }
}
