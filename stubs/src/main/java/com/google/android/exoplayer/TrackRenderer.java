// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.TrackRenderer (not served). Nothing is decoded:
// a renderer is prepared by the player (on its playback thread) and reports the duration of its media.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

  public static final long UNKNOWN_TIME_US = -1;

  /**
   * Called on the player's playback thread when the player is prepared.
   */
  protected void doPrepare(long positionUs) throws ExoPlaybackException {
  }

  /**
   * The duration of the media in microseconds, or UNKNOWN_TIME_US (live or not known).
   */
  protected long getDurationUs() {
    return UNKNOWN_TIME_US;
  }

  @Override
  public void handleMessage(int what, Object object) throws ExoPlaybackException {
  }
}
