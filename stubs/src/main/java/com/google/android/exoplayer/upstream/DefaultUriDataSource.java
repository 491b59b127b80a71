// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DefaultUriDataSource (not served): reads
// http(s) URIs with the given user agent, and file URIs or plain paths; reports transfers to the listener.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultUriDataSource implements UriDataSource {

  private final String userAgent;
  private final TransferListener listener;

  private URLConnection connection;
  private InputStream inputStream;

  public DefaultUriDataSource(Context context, String userAgent) {
    this(context, null, userAgent);
  }

  public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
    this.userAgent = userAgent;
    this.listener = listener;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // A URI with no scheme is read as a file path and any other scheme goes to java.net.URL, so
    // the content and asset URIs that the library's source reads fail here.
    connection = (dataSpec.uri.getScheme() == null ? new File(dataSpec.uri.getPath()).toURI().toURL()
        : new URL(dataSpec.uri.toString())).openConnection();
    connection.setRequestProperty("User-Agent", userAgent);
    if (connection instanceof HttpURLConnection) {
      int responseCode = ((HttpURLConnection) connection).getResponseCode();
      if (responseCode < 200 || responseCode > 299) {
        ((HttpURLConnection) connection).disconnect();
        connection = null;
        // The library throws its own InvalidResponseCodeException, an IOException subclass, for
        // this case; this stub throws a plain IOException.
        throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
      }
    }
    inputStream = connection.getInputStream();
    if (listener != null) {
      listener.onTransferStart();
    }
    return connection.getContentLengthLong();
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    int read = inputStream.read(buffer, offset, readLength);
    if (read > 0 && listener != null) {
      listener.onBytesTransferred(read);
    }
    return read;
  }

  @Override
  public void close() throws IOException {
    if (inputStream == null) {
      return;
    }
    try {
      inputStream.close();
    } finally {
      inputStream = null;
      if (connection instanceof HttpURLConnection) {
        ((HttpURLConnection) connection).disconnect();
      }
      connection = null;
      if (listener != null) {
        listener.onTransferEnd();
      }
    }
  }

  @Override
  public String getUri() {
    return connection == null ? null : connection.getURL().toString();
  }
}
