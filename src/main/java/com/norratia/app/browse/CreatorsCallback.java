/*
 * Turns a creators response into a page of users for CreatorsPresenter's listener and advances its
 * next-page cursor.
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

/**
 * Pages creator cards into a list of users; every outcome clears the fetching flag.
 */
class CreatorsCallback implements Callback {
    final CreatorsPresenter presenter;

    CreatorsCallback(CreatorsPresenter creatorsPresenter) {
        presenter = creatorsPresenter;
    }

    public void handleCreatorsPage(GenericResponse<Group> result, Response response) {
        if (result != null && result.response != null && result.response.card_models != null) {
            List<Object> users = new ArrayList<Object>();
            for (Card c : result.response.card_models) {
                if (c.user != null) {
                    users.add(c.user);
                }
            }

            // thisPage keeps the cursor this request was sent with, so a null value marks the
            // first page even after nextPage is advanced.
            String thisPage = presenter.nextPage;
            // A page with no users ends paging: nextPage becomes null and isLastPage is reported
            // true, even if the server sent a next_page. Cards without a user are dropped, so 10
            // cards with no users end the list.
            presenter.nextPage = users.size() > 0 ? result.response.next_page : null;

            presenter.listener.onPageLoaded(users, thisPage == null, presenter.nextPage == null);
        } else {
            // Failure reports first-page status from the current cursor, then reset() clears it so
            // the next load restarts from the beginning.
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
        handleCreatorsPage((GenericResponse<Group>)o, response);
    }
}
