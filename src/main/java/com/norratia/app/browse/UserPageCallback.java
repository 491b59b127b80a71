/*
 * Delivers a user's profile as a one-item first page to a UserProfileLoader's listener and marks
 * the user info as loaded.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserPageCallback implements Callback {
    final UserProfileLoader pager;

    UserPageCallback(UserProfileLoader p) {
        pager = p;
    }

    public void handleUserPage(GenericResponse<User> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null) {
            List<Object> pageList = new ArrayList<Object>();

            pageList.add(result.response);

            // isFirstPage is true and isLastPage false: the profile item opens the list and more
            // pages are expected.
            pager.listener.onPageLoaded(pageList, true, false);
            pager.userInfoLoaded = true;
        } else {
            // Failure reports first-page status from the loader's cursor and resets it; fetching
            // is cleared below in both branches.
            pager.listener.onLoadFailed(pager.cursor == null);
            pager.reset();
        }

        pager.setFetching(false);
    }

    @Override
    public void failure(RetrofitError error) {
        pager.listener.onLoadFailed(pager.cursor == null);
        pager.reset();
        pager.setFetching(false);
    }

    @Override
    public void success(Object o, Response response) {
        handleUserPage((GenericResponse<User>)o, response);
    }
}
