/*
 * Turns a games-tab response into a page of games for GamesTabPresenter's listener and advances
 * its next-page cursor.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Group;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GamesTabCallback implements Callback {
    final GamesTabPresenter presenter;

    GamesTabCallback(GamesTabPresenter gamesTabPresenter) {
        presenter = gamesTabPresenter;
    }

    public void handleGamesTabPage(GenericResponse<Group> result, Response response) {
        if (result != null && result.response != null && result.response.card_models != null) {
            List<Object> games = new ArrayList<Object>();
            for (Card c : result.response.card_models) {
                if (c.game != null) {
                    games.add(c.game);
                }
            }

            // thisPage is the cursor sent with this request; null means this was the first page.
            String thisPage = presenter.nextPage;
            // Paging ends only when the response has no cards at all. Cards without a game still
            // keep the cursor, so 5 cards with no games deliver an empty page and paging
            // continues.
            presenter.nextPage = result.response.card_models.size() > 0 ? result.response.next_page : null;

            presenter.listener.onPageLoaded(games, thisPage == null, presenter.nextPage == null);
        } else {
            // Failure reports first-page status, then clears the cursor; fetching is cleared below
            // either way.
            presenter.listener.onLoadFailed(presenter.nextPage == null);
            presenter.reset();
        }

        presenter.setFetching(false);
    }

    @Override
    public void failure(RetrofitError error) {
        presenter.listener.onLoadFailed(presenter.nextPage == null);
        presenter.reset();
        presenter.setFetching(false);
    }

    @Override
    public void success(Object o, Response response) {
        handleGamesTabPage((GenericResponse<Group>)o, response);
    }
}
