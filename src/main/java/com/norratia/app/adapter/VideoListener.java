/*
 * Receives a video whose data changed; both profile adapters implement it.
 */
package com.norratia.app.adapter;

import com.norratia.app.server.model.Video;

public interface VideoListener {

    void onVideoUpdated(Video video);

}
