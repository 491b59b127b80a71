// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.SampleSource (not served): a source of media that
// the renderers read. The stand-in only prepares it (loads what tells the media's duration and video size).
package com.google.android.exoplayer;

import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;

public interface SampleSource {

  /**
   * Blocking; called on the player's playback thread. Preparing a prepared source does nothing.
   */
  void prepare(long positionUs) throws IOException;

  /**
   * Microseconds, or TrackRenderer.UNKNOWN_TIME_US.
   */
  long getDurationUs();

  /**
   * The video format found while preparing (its size), or null when not known.
   */
  Format getVideoFormat();
}
