// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.MultiTrackChunkSource (not served): a source
// with several tracks, one selected by message MSG_SELECT_TRACK.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.ExoPlayer.ExoPlayerComponent;

public class MultiTrackChunkSource implements ExoPlayerComponent {

  public static final int MSG_SELECT_TRACK = 1;

  private final Format[] tracks;
  private int selectedTrack;

  public MultiTrackChunkSource(Format... tracks) {
    this.tracks = tracks;
  }

  public int getTrackCount() {
    return tracks.length;
  }

  @Override
  public void handleMessage(int what, Object msg) {
    if (what == MSG_SELECT_TRACK) {
      selectedTrack = (Integer) msg;
    }
  }
}
