/*
 * Handles the stream step of the user feed. A live stream becomes the only item of its page, and a
 * stream that is not live yields an empty page. Either way the step is marked done, so the next
 * load asks for videos.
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

class StreamInfoCallback implements Callback {
    final UserFeedLoader owner;

    StreamInfoCallback(UserFeedLoader userFeedLoader) {
        this.owner = userFeedLoader;
    }

    public void onStreamInfoResponse(GenericResponse<Stream> genericResponse, Response response) {
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null) {
            // Computed before reset, so this reflects the cursor at the time of the failure; reset
            // then sends the next load back to the user info step.
            this.owner.listener.onLoadFailed(this.owner.cursor == null);
            this.owner.reset();
        } else {
            List arrayList = new ArrayList();
            if (genericResponse.response.live) {
                arrayList.add(genericResponse.response);
                // Read by the video feed callback to skip the no-video item when the user is live.
                this.owner.liveStreamFound = true;
            }
            this.owner.listener.onPageLoaded(arrayList, false, false);
            this.owner.streamLoaded = true;
        }
        this.owner.loading = false;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.owner.listener.onLoadFailed(this.owner.cursor == null);
        this.owner.reset();
        this.owner.loading = false;
    }

    @Override
    public void success(Object obj, Response response) {
        onStreamInfoResponse((GenericResponse) obj, response);
    }
}
