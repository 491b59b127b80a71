/*
 * BufferingTracker subclass whose constructor replaces the inherited extras with a new Bundle
 * holding the stream's user, session and game ids and its type.
 */
package com.norratia.app.activity;

import android.os.Bundle;

import com.norratia.app.analytics.BufferingTracker;
import com.norratia.app.server.model.Stream;

class StreamArgsBuilder extends BufferingTracker {
    public StreamArgsBuilder(final Stream stream) {
        extras = new Bundle();
        extras.putString("stream_user_id", stream.user_id);
        extras.putString("stream_session_id", stream.stream_session_id);
        extras.putString("stream_game_id", stream.game_id);
        extras.putSerializable("stream_type", stream.type);
    }
}
