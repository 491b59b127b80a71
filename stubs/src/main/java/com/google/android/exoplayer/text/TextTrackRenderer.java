// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.text.TextTrackRenderer (not served): the subtitle
// renderer. The stand-in reads no samples, so no cues are produced.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

public final class TextTrackRenderer extends SampleSourceTrackRenderer {

  public TextTrackRenderer(SampleSource source, TextRenderer textRenderer,
      Looper textRendererLooper, SubtitleParser... subtitleParsers) {
    super(source);
  }
}
