/*
 * Delivers a single game's details as a one-item first page to a GameFeedLoader's listener and
 * marks its info as loaded.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GameDetailCallback implements Callback {
    final GameFeedLoader pager;

    GameDetailCallback(GameFeedLoader p) {
        pager = p;
    }

    public void handleGamePage(GenericResponse<Game> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null) {
            List<Object> pageList = new ArrayList<Object>();

            pageList.add(result.response);

            // isFirstPage is true and isLastPage false, so paging is reported as continuing after
            // the detail item.
            pager.listener.onPageLoaded(pageList, true, false);
            pager.infoLoaded = true;
        } else {
            // On any failure the fetching flag is still cleared below, so a later load can retry.
            pager.listener.onLoadFailed(pager.nextPage == null);
            pager.reset();
        }

        pager.setFetching(false);
    }

    @Override
    public void failure(RetrofitError error) {
        pager.listener.onLoadFailed(pager.nextPage == null);
        pager.reset();
        pager.setFetching(false);
    }

    @Override
    public void success(Object o, Response response) {
        handleGamePage((GenericResponse<Game>)o, response);
    }
}
