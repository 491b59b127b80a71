// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.UriDataSource (not served).
package com.google.android.exoplayer.upstream;

public interface UriDataSource extends DataSource {

  /**
   * The URI that was opened (after redirects), or null when not open.
   */
  String getUri();
}
