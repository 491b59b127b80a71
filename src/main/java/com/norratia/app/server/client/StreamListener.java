package com.norratia.app.server.client;

import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;

/**
 * Receives the live socket's state changes and stream events, always on the main thread
 * (SocketEventForwarder posts every call there).
 */
public interface StreamListener {
    void onReconnect();

    void onClosed(int code, String reason);

    void onSocketError(Exception error);

    void onStreamResourceReady(boolean success, StreamResource resource);

    void onStreamStarted(SocketStream stream);

    void onStreamStopped(SocketStream stream);

    void onStreamConnected(SocketStream stream);

    void onStreamDisconnected(SocketStream stream);

    void onViewerAdded(SocketStream stream);

    void onViewerRemoved(SocketStream stream);

    void onHeartAdded(SocketStream stream, StreamMessageWrapper.StreamHeart heart);

    void onMessageAdded(SocketStream stream, StreamMessageWrapper.StreamMessage message);

    // A muted, banned or timed out user, by id.
    void onUserModerated(String userId);
}
