/*
 * Receives a stream whose data changed; both profile adapters implement it.
 */
package com.norratia.app.adapter;

import com.norratia.app.server.model.Stream;

public interface StreamListener {

    void onStreamUpdated(Stream stream);

}
