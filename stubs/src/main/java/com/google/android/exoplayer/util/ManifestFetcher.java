// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.util.ManifestFetcher (not served): loads a manifest
// (an HLS playlist) once on a loader thread and answers on the given looper.
package com.google.android.exoplayer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

public class ManifestFetcher<T> {

  public interface ManifestCallback<T> {
    void onSingleManifest(T manifest);
    void onSingleManifestError(IOException e);
  }

  private final String manifestUri;
  private final UriDataSource uriDataSource;
  private final UriLoadable.Parser<T> parser;

  public ManifestFetcher(String manifestUri, UriDataSource uriDataSource,
      UriLoadable.Parser<T> parser) {
    this.manifestUri = manifestUri;
    this.uriDataSource = uriDataSource;
    this.parser = parser;
  }

  public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
    final Handler callbackHandler = new Handler(callbackLooper);
    // Each call starts its own plain thread, which nothing can cancel; the library runs this load
    // on its Loader instead.
    new Thread("Loader:ManifestFetcher") {
      @Override
      public void run() {
        T manifest = null;
        IOException error = null;
        DataSourceInputStream inputStream =
            new DataSourceInputStream(uriDataSource, new DataSpec(Uri.parse(manifestUri)));
        try {
          inputStream.open();
          String connectionUrl = uriDataSource.getUri();
          manifest = parser.parse(connectionUrl != null ? connectionUrl : manifestUri, inputStream);
        } catch (IOException e) {
          error = e;
        } finally {
          try {
            inputStream.close();
          } catch (IOException ignored) {
            // The manifest, if any, is already read.
          }
        }
        final T loadedManifest = manifest;
        final IOException loadError = error;
        callbackHandler.post(new Runnable() {
          @Override
          public void run() {
            if (loadError != null) {
              callback.onSingleManifestError(loadError);
            } else {
              callback.onSingleManifest(loadedManifest);
            }
          }
        });
      }
    }.start();
  }
}
