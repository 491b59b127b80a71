// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.Format (not served): a media format (an HLS
// variant's size and bitrate). -1 means not known.
package com.google.android.exoplayer.chunk;

public class Format {

  public final String mimeType;
  public final int width;
  public final int height;
  public final int bitrate;

  public Format(String id, String mimeType, int width, int height, int bitrate) {
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
  }
}
