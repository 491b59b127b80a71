// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DataSpec (not served): what to open.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {

  public final Uri uri;

  public DataSpec(Uri uri) {
    this.uri = uri;
  }
}
