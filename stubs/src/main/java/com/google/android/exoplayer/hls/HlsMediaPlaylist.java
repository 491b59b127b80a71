// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsMediaPlaylist (not served): the segments'
// total duration and whether the list is live (no #EXT-X-ENDLIST).
package com.google.android.exoplayer.hls;

public final class HlsMediaPlaylist extends HlsPlaylist {

  public final long durationUs;
  public final boolean live;

  public HlsMediaPlaylist(String baseUri, int segmentCount, long durationUs, boolean live) {
    super(baseUri, TYPE_MEDIA);
    this.durationUs = durationUs;
    this.live = live;
  }
}
