// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.Variant (not served): one entry of a master
// playlist, its URL and format.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.chunk.FormatWrapper;

public final class Variant implements FormatWrapper {

  public final String url;
  public final Format format;

  public Variant(int index, String url, int bitrate, String codecs, int width, int height) {
    this.url = url;
    this.format = new Format(Integer.toString(index), "application/x-mpegURL", width, height, bitrate);
  }

  @Override
  public Format getFormat() {
    return format;
  }
}
