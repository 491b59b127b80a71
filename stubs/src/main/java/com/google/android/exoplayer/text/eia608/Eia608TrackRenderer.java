// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.eia608.Eia608TrackRenderer (not served): the
// closed-caption renderer. The stand-in reads no samples, so no cues are produced.
package com.google.android.exoplayer.text.eia608;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;

public final class Eia608TrackRenderer extends SampleSourceTrackRenderer {

  public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer,
      Looper textRendererLooper) {
    super(source);
  }
}
