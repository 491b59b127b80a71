/*
 * Delivers one page of the global games list to GamesListPresenter's listener, prefixed by any
 * items the caller passed in. It advances the presenter's numeric offset by the number of games
 * received.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedGameList;
import com.norratia.app.server.model.StatusCode;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GamesListPageCallback implements Callback {
    final GamesListPresenter presenter;
    /**
     * Items placed before the games, such as the client games block or a footer; empty by default.
     */
    private List<Object> prefix;

    GamesListPageCallback(GamesListPresenter gamesListPresenter) {
        this(gamesListPresenter, new ArrayList<Object>());
    }

    GamesListPageCallback(GamesListPresenter gamesListPresenter, List<Object> pagePrefix) {
        presenter = gamesListPresenter;
        prefix = pagePrefix;
    }

    public void handleGamesListPage(GenericResponse<PaginatedGameList> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null && result.response.game_list != null) {
            List<Object> pageList = new ArrayList<Object>();
            pageList.addAll(prefix);
            // The section header is added only on the first page, after the prefix, giving for
            // example footer, section header, then games.
            if (presenter.offset == 0) {
                pageList.add(new GamesSectionHeader());
            }
            pageList.addAll(result.response.game_list);

            // Offset 0 marks the first page and an empty game_list marks the last. Example: offset
            // 0 and 20 games gives isFirstPage true and offset 20 for the next request.
            presenter.listener.onPageLoaded(pageList, presenter.offset == 0, result.response.game_list.size() == 0);
            presenter.offset += result.response.game_list.size();
        } else {
            presenter.listener.onLoadFailed(presenter.offset == 0);
            presenter.reset();
        }

        // Cleared on every outcome so load() accepts the next request.
        presenter.requestInFlight = false;
    }

    @Override
    public void failure(RetrofitError error) {
        presenter.listener.onLoadFailed(presenter.offset == 0);
        presenter.reset();
        presenter.requestInFlight = false;
    }

    @Override
    public void success(Object o, Response response) {
        handleGamesListPage((GenericResponse<PaginatedGameList>)o, response);
    }
}
