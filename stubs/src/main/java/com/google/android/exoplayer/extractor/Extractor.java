// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.extractor.Extractor (not served). The stand-in
// extracts no samples; an extractor only reads the duration and the video size of its container.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;
import java.io.InputStream;

public interface Extractor {

  /**
   * Reads the container's header. Returns the duration in microseconds, or TrackRenderer.UNKNOWN_TIME_US
   * when the stream does not say.
   */
  long readDurationUs(InputStream input) throws IOException;

  /**
   * The video track's format as read by readDurationUs, or null when there is none.
   */
  Format getVideoFormat();
}
