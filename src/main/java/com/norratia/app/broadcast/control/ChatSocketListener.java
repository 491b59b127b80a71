/*
 * Reacts to stream socket events for the broadcast panel presenter by pushing stream stats, chat
 * messages and moderation into the presenter's views. It also keeps the set of socket events named
 * by the latest stream resource reply. That set is refilled on each reply and emptied when the
 * socket closes. A ready resource starts the broadcast only when the presenter has a connection
 * pending.
 */
package com.norratia.app.broadcast.control;

import com.norratia.app.server.client.StreamListenerAdapter;
import com.norratia.app.server.model.sockets.SocketEvent;
import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;

import java.util.HashSet;
import java.util.Set;

class ChatSocketListener extends StreamListenerAdapter {
    final BroadcastPanelPresenter controller;
    /**
     * Holds the events from the last successful resource reply; hasEvent answers false for every
     * event until such a reply arrives.
     */
    private Set<SocketEvent> events = new HashSet<SocketEvent>();

    ChatSocketListener(BroadcastPanelPresenter broadcastPanelPresenter) {
        this.controller = broadcastPanelPresenter;
    }

    @Override
    public void onClosed(int code, String message) {
        this.events.clear();
    }

    @Override
    public void onStreamConnected(SocketStream stream) {
        this.controller.startStream();
    }

    @Override
    public void onHeartAdded(SocketStream stream, StreamMessageWrapper.StreamHeart heart) {
        this.controller.view.panelView.updateStreamStatsFrom(stream);
    }

    @Override
    public void onMessageAdded(SocketStream stream, StreamMessageWrapper.StreamMessage message) {
        // The open state is read once so the message and the unread counter agree: an open panel
        // resets the count, and a closed one adds one per message.
        boolean isOpen = this.controller.view.panelView.isOpen();
        this.controller.view.panelView.addStreamEventMessage(message, isOpen);
        if (isOpen) {
            this.controller.view.faceKamView.clearUnreadMessageCount();
        } else {
            this.controller.view.faceKamView.incrementUnreadMessageCount();
        }
    }

    @Override
    public void onUserModerated(String userId) {
        this.controller.view.panelView.purgeChatsFromUser(userId);
    }

    @Override
    public void onStreamResourceReady(boolean success, StreamResource resource) {
        // Cleared first so a failed or empty reply leaves no events from an earlier resource.
        this.events.clear();
        if (success && resource != null && resource.events != null) {
            this.events.addAll(resource.events);
            if (this.controller.pendingConnection) {
                this.controller.model.startBroadcast();
            }
        }
    }

    public boolean hasEvent(SocketEvent event) {
        return this.events.contains(event);
    }

    @Override
    public void onViewerAdded(SocketStream stream) {
        this.controller.view.panelView.updateStreamStatsFrom(stream);
    }

    @Override
    public void onViewerRemoved(SocketStream stream) {
        this.controller.view.panelView.updateStreamStatsFrom(stream);
    }

    @Override
    public void onReconnect() {
        this.controller.subscribeStreamEvents();
    }
}
