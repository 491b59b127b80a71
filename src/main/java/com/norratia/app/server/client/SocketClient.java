/*
 * WebSocket client whose address is derived from the REST server_host resource. Its socket events
 * are routed through a SocketEventForwarder to the given StreamListener.
 */
package com.norratia.app.server.client;

import android.net.Uri;

import com.norratia.app.R;
import com.norratia.app.application.NorratiaApplication;
import com.norratia.app.utils.DeviceToken;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

import java.net.URI;

public class SocketClient extends com.codebutler.android_websockets.WebSocketClient {
    private boolean connected = false;

    public static URI buildUri() {
        // Only the leading http is replaced, so an https host yields a wss scheme and an http host
        // yields ws. The path then gets v2, the device language tag and the device token.
        Uri.Builder uriBuilder = Uri.parse(NorratiaApplication.getContext().getString(R.string.server_host).replaceFirst("^http", "ws")).buildUpon().appendPath("v2").appendPath(TextFormatter.getDeviceLanguageTag()).appendPath(DeviceToken.getToken());
        // Signed-in users also identify themselves with their token
        if (SessionUtils.isLoggedIn()) {
            // appendPath encodes the token as a single path segment, added after the device token.
            uriBuilder.appendPath(SessionUtils.getAccount().token);
        }
        return URI.create(uriBuilder.toString());
    }

    public SocketClient(StreamListener stateChangeListener) {
        super(buildUri(), new SocketEventForwarder(stateChangeListener), null);
    }
}
