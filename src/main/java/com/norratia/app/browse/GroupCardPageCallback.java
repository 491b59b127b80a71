/*
 * Turns a group response into a page of streams and videos for a GameFeedLoader and advances its
 * nextPage cursor. Each card contributes its stream if present, otherwise its video; other cards
 * are dropped.
 */
package com.norratia.app.browse;

import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Group;
import com.norratia.app.server.model.StatusCode;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GroupCardPageCallback implements Callback {
    final GameFeedLoader pager;

    GroupCardPageCallback(GameFeedLoader p) {
        pager = p;
    }

    public void handleGroupPage(GenericResponse<Group> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null) {
            List<Object> pageList = new ArrayList<Object>();

            boolean foundNewItem = false;
            // A null card_models list is treated as an empty page rather than a failure.
            if (result.response.card_models != null) for (Card c : result.response.card_models) {
                if (c.stream != null) {
                    pageList.add(c.stream);
                    foundNewItem = true;
                } else if (c.video != null) {
                    pageList.add(c.video);
                    foundNewItem = true;
                }
            }

            // On the first page (nextPage still null) with nothing playable, a NoVideoItem for the
            // pager's game fills the list.
            if (pager.nextPage == null && !foundNewItem) {
                pageList.add(new NoVideoItem(pager.game));
            }

            // isFirstPage is always false here. isLastPage is true when there is no next_page or
            // this page found nothing, so a page of only unplayable cards ends paging.
            pager.listener.onPageLoaded(pageList, false, (result.response.next_page == null || !foundNewItem));
            pager.nextPage = result.response.next_page;
        } else {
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
        handleGroupPage((GenericResponse<Group>)o, response);
    }
}
