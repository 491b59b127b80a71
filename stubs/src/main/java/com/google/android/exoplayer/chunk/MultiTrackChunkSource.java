// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.MultiTrackChunkSource (not served): a source
// with several tracks. It loads nothing, so a track selection has no effect.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.ExoPlayer.ExoPlayerComponent;

public class MultiTrackChunkSource implements ExoPlayerComponent {

  private final Format[] tracks;

  public MultiTrackChunkSource(Format... tracks) {
    this.tracks = tracks;
  }

  public int getTrackCount() {
    return tracks.length;
  }

  @Override
  public void handleMessage(int what, Object msg) {
  }
}
