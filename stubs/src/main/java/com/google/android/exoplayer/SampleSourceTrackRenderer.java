// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.SampleSourceTrackRenderer (not served): the base of
// the renderers that read a SampleSource; it prepares the source and reports its duration.
package com.google.android.exoplayer;

import java.io.IOException;

public abstract class SampleSourceTrackRenderer extends TrackRenderer {

  private final SampleSource source;

  public SampleSourceTrackRenderer(SampleSource source) {
    this.source = source;
  }

  @Override
  protected void doPrepare(long positionUs) throws ExoPlaybackException {
    try {
      source.prepare(positionUs);
    } catch (IOException e) {
      throw new ExoPlaybackException(e);
    }
  }

  @Override
  protected long getDurationUs() {
    return source.getDurationUs();
  }

  protected SampleSource getSource() {
    return source;
  }
}
