/*
 * BufferingTracker subclass whose constructor sets the inherited extras to a new Bundle holding
 * only the video's global id.
 */
package com.norratia.app.activity;

import android.os.Bundle;

import com.norratia.app.analytics.BufferingTracker;
import com.norratia.app.server.model.Video;

class VideoArgsBuilder extends BufferingTracker {
    public VideoArgsBuilder(final Video video) {
        extras = new Bundle();
        extras.putString("video_global_id", video.video_id);
    }
}
