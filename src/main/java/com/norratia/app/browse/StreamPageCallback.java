/*
 * Adds a user's stream to a UserProfileLoader's list only when it is live, and records that the
 * stream request has finished. A live stream also sets pending, which VideoPageCallback checks
 * before adding a NoVideoItem.
 */
package com.norratia.app.browse;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Stream;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StreamPageCallback implements Callback {
    final UserProfileLoader pager;

    StreamPageCallback(UserProfileLoader p) {
        pager = p;
    }

    public void handleStreamPage(GenericResponse<Stream> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null) {
            List<Object> pageList = new ArrayList<Object>();

            if (result.response.live) {
                pager.pending = true;
                pageList.add(result.response);
            }

            // Both page flags are false. A stream that is not live still produces an empty page,
            // so the listener gets a result.
            pager.listener.onPageLoaded(pageList, false, false);
            pager.streamLoaded = true;
        } else {
            // Failure uses the shared cursor for isFirstPage and resets the loader.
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
        handleStreamPage((GenericResponse<Stream>)o, response);
    }
}
