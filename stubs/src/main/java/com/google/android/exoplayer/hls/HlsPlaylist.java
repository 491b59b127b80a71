// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsPlaylist (not served): a master or a media
// playlist, with the URL it was loaded from (relative URIs in it resolve against that).
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {

  public static final int TYPE_MASTER = 0;
  public static final int TYPE_MEDIA = 1;

  protected HlsPlaylist(String baseUri, int type) {
  }
}
