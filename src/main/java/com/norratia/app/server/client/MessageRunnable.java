/*
 * Parses one text frame from the stream socket on the main thread and turns it into a call on the
 * StreamListener held by SocketEventForwarder. Frames with subscriptionMessage and success keys
 * are handled first, as subscription replies. Anything else is read as a StreamMessageWrapper and
 * dispatched by its event, but only when its resource is STREAM. Frames with another resource, a
 * null event or an event not listed in the switch produce no callback.
 */
package com.norratia.app.server.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norratia.app.server.model.sockets.MessageResource;
import com.norratia.app.server.model.sockets.SocketAction;
import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamHeart;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamMessage;
import com.norratia.app.server.model.sockets.StreamResource;

import java.lang.reflect.Type;

class MessageRunnable implements Runnable {
    final SocketEventForwarder forwarder;
    final String messageJson;

    MessageRunnable(SocketEventForwarder socketEventForwarder, String message) {
        this.forwarder = socketEventForwarder;
        this.messageJson = message;
    }

    @Override
    public void run() {
        // Malformed JSON makes fromJson throw, and nothing here catches it, so the exception
        // leaves run on the main thread.
        JsonObject messageJsonObject = new Gson().fromJson(this.messageJson, JsonObject.class);
        // Subscription replies carry the subscribed resource and a success flag
        if (messageJsonObject.has("subscriptionMessage") && messageJsonObject.has("success")) {
            // The TypeToken subclass keeps the generic argument, so Gson fills resource with a
            // StreamResource and not a plain map.
            Type subscribeActionType = new SocketActionTypeToken(this).getType();
            SocketAction<StreamResource> subscribeAction = new Gson().fromJson(messageJsonObject.getAsJsonObject("subscriptionMessage"), subscribeActionType);
            StreamResource stream = subscribeAction.resource;
            // A false success flag is still delivered together with the stream, so failed and
            // successful subscriptions reach the same callback.
            this.forwarder.listener.onStreamResourceReady(messageJsonObject.getAsJsonPrimitive("success").getAsBoolean(), stream);
            return;
        }
        StreamMessageWrapper messageWrapper = new Gson().fromJson(messageJsonObject, StreamMessageWrapper.class);
        // theStream is null when the frame carries no message, and every callback below may
        // receive that null.
        SocketStream theStream = messageWrapper.message != null ? messageWrapper.message.stream : null;
        // Frames whose resource is anything other than STREAM, including a missing one, are
        // skipped, as are frames without an event.
        if (messageWrapper.resource == MessageResource.STREAM && messageWrapper.event != null) {
            switch (messageWrapper.event) {
                case STREAM_STARTED:
                    this.forwarder.listener.onStreamStarted(theStream);
                    return;
                case STREAM_STOPPED:
                    this.forwarder.listener.onStreamStopped(theStream);
                    return;
                case STREAM_CONNECTED:
                    this.forwarder.listener.onStreamConnected(theStream);
                    return;
                case STREAM_DISCONNECTED:
                    this.forwarder.listener.onStreamDisconnected(theStream);
                    return;
                // The heart and message payloads are taken only when message exists; otherwise
                // null is passed alongside the stream.
                case STREAM_HEART_ADDED:
                    StreamMessageWrapper.StreamHeart heart = null;
                    if (messageWrapper.message != null) {
                        heart = messageWrapper.message.streamHeart;
                    }
                    this.forwarder.listener.onHeartAdded(theStream, heart);
                    return;
                case STREAM_MESSAGE_ADDED:
                    StreamMessageWrapper.StreamMessage streamMessage = null;
                    if (messageWrapper.message != null) {
                        streamMessage = messageWrapper.message.streamMessage;
                    }
                    this.forwarder.listener.onMessageAdded(theStream, streamMessage);
                    return;
                case STREAM_VIEWER_ADDED:
                    this.forwarder.listener.onViewerAdded(theStream);
                    return;
                case STREAM_VIEWER_REMOVED:
                    this.forwarder.listener.onViewerRemoved(theStream);
                    return;
                // Mute, ban and timeout all call onUserModerated with only the user id, so the
                // listener cannot tell them apart; without a streamViewer no callback is made.
                case STREAM_USER_MUTED:
                    if (messageWrapper.message != null && messageWrapper.message.streamViewer != null) {
                        this.forwarder.listener.onUserModerated(messageWrapper.message.streamViewer.userId);
                        return;
                    }
                    return;
                case STREAM_USER_BANNED:
                    if (messageWrapper.message != null && messageWrapper.message.streamViewer != null) {
                        this.forwarder.listener.onUserModerated(messageWrapper.message.streamViewer.userId);
                        return;
                    }
                    return;
                case STREAM_USER_TIMED_OUT:
                    if (messageWrapper.message != null && messageWrapper.message.streamViewer != null) {
                        this.forwarder.listener.onUserModerated(messageWrapper.message.streamViewer.userId);
                        return;
                    }
                    return;
            }
        }
    }
}
