/*
 * Handles pages of the user's videos, the last step of the user feed. Only videos whose user id
 * matches the feed's user are kept. On the first video page, if nothing matched and no live stream
 * was found, a no-video item takes their place. The cursor moves to the reply's next page after
 * the listener is told, and loading is cleared on every path.
 */
package com.norratia.app.browse;

import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PaginatedVideoList;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserVideoFeedCallback implements Callback {
    final UserFeedLoader owner;
    private String userId;

    UserVideoFeedCallback(UserFeedLoader userFeedLoader, String userId) {
        this.owner = userFeedLoader;
        this.userId = userId;
    }

    public void onVideoFeedResponse(GenericResponse<PaginatedVideoList> genericResponse, Response response) {
        boolean lastPage = true;
        if (genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || genericResponse.response == null || genericResponse.response.video_list == null) {
            this.owner.listener.onLoadFailed(this.owner.cursor == null);
            this.owner.reset();
        } else {
            List arrayList = new ArrayList();
            boolean videoAdded = false;
            for (Video video : genericResponse.response.video_list) {
                if (TextFormatter.equalsNullSafe(video.user_id, this.userId)) {
                    arrayList.add(video);
                    videoAdded = true;
                }
            }
            // The cursor is still the one sent with this request, so null means this is the first
            // video page.
            if (this.owner.cursor == null && !videoAdded && !this.owner.liveStreamFound) {
                arrayList.add(new NoVideoItem(this.owner.user));
            }
            UserFeedLoader userFeedLoader = this.owner;
            // The page is last when there is no next page or when no video matched. For example, 3
            // videos with 1 match and next_page set give lastPage false, while 0 matches give true
            // even with a token.
            if (!(genericResponse.response.next_page == null || !videoAdded)) {
                lastPage = false;
            }
            userFeedLoader.listener.onPageLoaded(arrayList, false, lastPage);
            this.owner.cursor = genericResponse.response.next_page;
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
        onVideoFeedResponse((GenericResponse) obj, response);
    }
}
