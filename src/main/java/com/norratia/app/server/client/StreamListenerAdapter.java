/*
 * Gives StreamListener an empty implementation of each of its thirteen methods, so a caller can
 * pass a subclass that overrides only the events it handles and inherits silence for the rest. Any
 * method added to StreamListener needs an empty body here too, or this class and every subclass
 * stop compiling.
 */
package com.norratia.app.server.client;

import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;

/**
 * A StreamListener that ignores every call, so subclasses override only what they need.
 */
public class StreamListenerAdapter implements StreamListener {
    /**
     * With empty bodies, a reconnect or close is dropped silently unless a subclass overrides
     * these.
     */
    @Override
    public void onReconnect() {
    }

    @Override
    public void onClosed(int code, String reason) {
    }

    @Override
    public void onSocketError(Exception error) {
    }

    @Override
    public void onStreamResourceReady(boolean success, StreamResource resource) {
    }

    @Override
    public void onStreamStarted(SocketStream stream) {
    }

    @Override
    public void onStreamStopped(SocketStream stream) {
    }

    @Override
    public void onStreamConnected(SocketStream stream) {
    }

    @Override
    public void onStreamDisconnected(SocketStream stream) {
    }

    @Override
    public void onViewerAdded(SocketStream stream) {
    }

    @Override
    public void onViewerRemoved(SocketStream stream) {
    }

    @Override
    public void onHeartAdded(SocketStream stream, StreamMessageWrapper.StreamHeart heart) {
    }

    @Override
    public void onMessageAdded(SocketStream stream, StreamMessageWrapper.StreamMessage message) {
    }

    /**
     * Carries no stream argument, unlike the other events, so a subclass has to know itself which
     * stream it watches.
     */
    @Override
    public void onUserModerated(String userId) {
    }
}
