/*
 * Handles the response for the client-specific games list and chains the first page of the global
 * list onto it. On success it builds a header, the client games and a footer. It may batch-follow
 * those games once. It then requests 20 global games from the presenter's offset and hands that
 * prefix to GamesListPageCallback, which delivers the combined page. The presenter's
 * requestInFlight flag stays set across both requests and is cleared by whichever callback ends
 * the chain.
 */
package com.norratia.app.browse;

import android.os.Bundle;

import com.norratia.app.server.callbacks.BatchFollowGameCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedGameList;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event.GameListType;
import com.norratia.app.server.model.analytics.Event.ViewSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ClientGamesCallback implements Callback {
    final GamesListPresenter presenter;

    ClientGamesCallback(GamesListPresenter gamesListPresenter) {
        presenter = gamesListPresenter;
    }

    // The client games are prepended to the first page of the global games list.
    public void handleClientGamesPage(GenericResponse<PaginatedGameList> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null && result.response.game_list != null) {
            List<Object> pageList = new ArrayList<Object>();
            pageList.add(new GamesListHeader());
            pageList.addAll(result.response.game_list);
            pageList.add(new GamesListFooter());

            if (presenter.followClientGames) {
                // followClientGames is cleared before the follow request, so a later first-page
                // load does not follow the same games again. It is not restored if that request
                // fails.
                presenter.followClientGames = false;

                Set<String> gameIds = new HashSet<String>();
                for (Game game : result.response.game_list) {
                    gameIds.add(game.game_primary_id);
                }

                Bundle args = new Bundle();
                args.putSerializable("view_source", ViewSource.GAME_LIST_VIEW);
                args.putSerializable("game_list_type", GameListType.RECORD);

                AppServerClient.getAppServer().batchFollowGames(gameIds, new BatchFollowGameCallback(gameIds, args));
            }

            // No listener call happens on this path. The listener sees the client games only
            // inside the next callback's page, for example header, 3 client games, footer, section
            // header, then the global games.
            AppServerClient.getAppServer().getGamesList(false, false, presenter.offset, 20, new GamesListPageCallback(presenter, pageList));
        } else {
            // Any missing piece (null result, non-OK status, null game_list) counts as failure.
            // Offset is then reset to 0 and the in-flight flag cleared so load() can run again.
            presenter.listener.onLoadFailed(presenter.offset == 0);
            presenter.reset();
            presenter.requestInFlight = false;
        }
    }

    @Override
    public void failure(RetrofitError error) {
        presenter.listener.onLoadFailed(presenter.offset == 0);
        presenter.reset();
        presenter.requestInFlight = false;
    }

    @Override
    public void success(Object o, Response response) {
        handleClientGamesPage((GenericResponse<PaginatedGameList>)o, response);
    }
}
