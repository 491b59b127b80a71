// Stand-in for android-websockets' com.codebutler.android_websockets.WebSocketClient (not served): the same
// client API, handing on to Java-WebSocket (org.java_websocket.client.WebSocketClient). Each connect() opens a
// new connection; the Listener is called on the connection's thread, as in the original.
package com.codebutler.android_websockets;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;

public class WebSocketClient {

  public interface Listener {
    void onConnect();
    void onMessage(String message);
    void onMessage(byte[] data);
    void onDisconnect(int code, String reason);
    void onError(Exception error);
  }

  private final URI mURI;
  private final Listener mListener;
  private final List<BasicNameValuePair> mExtraHeaders;

  private org.java_websocket.client.WebSocketClient mConnection;

  public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
    mURI = uri;
    mListener = listener;
    mExtraHeaders = extraHeaders;
  }

  public synchronized void connect() {
    if (mConnection != null && mConnection.isOpen()) {
      return;
    }
    mConnection = new Connection(mURI);
    if (mExtraHeaders != null) {
      for (BasicNameValuePair header : mExtraHeaders) {
        mConnection.addHeader(header.getName(), header.getValue());
      }
    }
    mConnection.connect();
  }

  public synchronized void disconnect() {
    if (mConnection != null) {
      mConnection.close();
    }
  }

  /**
   * Only text can be sent: the android-websockets class also has send(byte[]) for binary frames,
   * which this class lacks.
   */
  public synchronized void send(String data) {
    if (mConnection == null || !mConnection.isOpen()) {
      mListener.onError(new IllegalStateException("Socket not connected"));
      return;
    }
    mConnection.send(data);
  }

  private final class Connection extends org.java_websocket.client.WebSocketClient {

    Connection(URI uri) {
      super(uri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
      mListener.onConnect();
    }

    @Override
    public void onMessage(String message) {
      mListener.onMessage(message);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
      byte[] data = new byte[bytes.remaining()];
      bytes.get(data);
      mListener.onMessage(data);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
      mListener.onDisconnect(code, reason);
    }

    @Override
    public void onError(Exception ex) {
      mListener.onError(ex);
    }
  }
}
