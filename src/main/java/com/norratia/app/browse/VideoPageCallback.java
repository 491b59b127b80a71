/*
 * Turns a video list response into a page of the profile user's own videos for a UserProfileLoader
 * and advances its cursor.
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

class VideoPageCallback implements Callback {
    final UserProfileLoader pager;

    VideoPageCallback(UserProfileLoader p) {
        pager = p;
    }

    public void handleVideoPage(GenericResponse<PaginatedVideoList> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK) && result.response != null && result.response.video_list != null) {
            List<Object> pageList = new ArrayList<Object>();

            boolean foundNewVideo = false;
            for (Video v : result.response.video_list) {
                // Only videos whose user_id matches the loader's user id, compared null-safely,
                // are kept; others in the response are dropped.
                if (TextFormatter.equalsNullSafe(v.user_id, pager.user.id)) {
                    pageList.add(v);
                    foundNewVideo = true;
                }
            }
            // A NoVideoItem appears only on the first page (cursor null) when no matching video
            // was found and no live stream has set pending.
            if (pager.cursor == null && !foundNewVideo && !pager.pending) {
                pageList.add(new NoVideoItem(pager.user));
            }

            // isLastPage is true when next_page is null or no matching video was found. So a page
            // of 20 videos by other users ends paging even if next_page is set.
            pager.listener.onPageLoaded(pageList, false, (result.response.next_page == null || !foundNewVideo));
            pager.cursor = result.response.next_page;
        } else {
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
        handleVideoPage((GenericResponse<PaginatedVideoList>)o, response);
    }
}
