/*
 * Replacement server (test scope): the live-stream websocket, as SocketClient and MessageRunnable
 * use it. A client opens /v2/{language}/{deviceToken}[/{accountToken}], sends
 * {"action":"SUBSCRIBE","resource":{"id":<stream or owner id>,"events":[...]}} and gets
 * {"subscriptionMessage":<the action, with the events granted>,"success":<bool>}; afterwards it
 * receives the events it asked for as {"resource":"STREAM","event":...,"message":{...}}, each with
 * the stream's state. Viewers who subscribe to a live stream count as its viewers.
 */
package com.norratia.app.server.replacement;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.sockets.MessageResource;
import com.norratia.app.server.model.sockets.SocketAction;
import com.norratia.app.server.model.sockets.SocketEvent;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class StreamSocket extends WebSocketServer {
    /** What one connection is: who (null when signed out) and whose stream it follows. */
    static class Sub {
        String member, owner;
        Set<SocketEvent> events = new HashSet<>();
        boolean viewer;
    }

    private final Store store;
    private final Gson gson = new Gson();
    final CountDownLatch started = new CountDownLatch(1);

    StreamSocket(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setDaemon(true);
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] path = conn.getResourceDescriptor().split("\\?")[0].split("/");
        Sub sub = new Sub();
        synchronized (store) {
            Store.Member me = path.length > 4 ? store.byToken(path[4]) : null;
            sub.member = me != null ? me.id : null;
        }
        conn.setAttachment(sub);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        SocketAction<StreamResource> action = gson.fromJson(text, new TypeToken<SocketAction<StreamResource>>() {}.getType());
        if (action == null || action.action != SocketAction.Action.SUBSCRIBE || action.resource == null) return;
        Sub sub = conn.getAttachment();
        synchronized (store) {
            leave(sub);
            String owner = action.resource.id != null ? store.ownerOf(action.resource.id) : null;
            if (owner != null) {
                sub.owner = owner;
                sub.events = new HashSet<>(action.resource.events);
            } else {
                action.resource.events.clear();
            }
            JsonObject reply = new JsonObject();
            reply.add("subscriptionMessage", gson.toJsonTree(action));
            reply.addProperty("success", owner != null);
            conn.send(reply.toString());
            Stream s = owner != null ? store.streams.get(owner) : null;
            if (s != null && s.live && !owner.equals(sub.member)) {
                sub.viewer = true;
                s.current_viewers_count++;
                s.total_viewers_count++;
                publish(owner, SocketEvent.STREAM_VIEWER_ADDED, new StreamMessageWrapper.Message(), null);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (store) {
            leave(conn.getAttachment());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    /** Ends a connection's viewing of the stream it followed. */
    private void leave(Sub sub) {
        if (sub == null || !sub.viewer) return;
        sub.viewer = false;
        Stream s = store.streams.get(sub.owner);
        if (s != null && s.current_viewers_count > 0) {
            s.current_viewers_count--;
            publish(sub.owner, SocketEvent.STREAM_VIEWER_REMOVED, new StreamMessageWrapper.Message(), null);
        }
    }

    /** Sends an event of the owner's stream to the connections that asked for it (only to one member's, if given). */
    void publish(String owner, SocketEvent event, StreamMessageWrapper.Message message, String onlyMember) {
        StreamMessageWrapper frame = new StreamMessageWrapper();
        frame.resource = MessageResource.STREAM;
        frame.event = event;
        frame.message = message;
        message.stream = store.snapshot(owner);
        String json = gson.toJson(frame);
        for (WebSocket conn : getConnections()) {
            Sub sub = conn.getAttachment();
            if (sub != null && owner.equals(sub.owner) && sub.events.contains(event) && conn.isOpen()
                    && (onlyMember == null || onlyMember.equals(sub.member))) {
                conn.send(json);
            }
        }
    }
}
