/*
 * TypeToken subclass whose superclass type argument lets Gson recover SocketAction<StreamResource>
 * at runtime for MessageRunnable's subscription replies.
 */
package com.norratia.app.server.client;

import com.google.gson.reflect.TypeToken;
import com.norratia.app.server.model.sockets.SocketAction;
import com.norratia.app.server.model.sockets.StreamResource;

class SocketActionTypeToken extends TypeToken<SocketAction<StreamResource>> {
    final MessageRunnable outer;

    SocketActionTypeToken(MessageRunnable messageRunnable) {
        this.outer = messageRunnable;
    }
}
