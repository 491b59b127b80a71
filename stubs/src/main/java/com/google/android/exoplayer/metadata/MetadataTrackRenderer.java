// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.metadata.MetadataTrackRenderer (not served): the
// renderer of timed metadata, with its MetadataRenderer callback. The stand-in reads no samples, so no metadata
// is produced.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

public final class MetadataTrackRenderer<T> extends SampleSourceTrackRenderer {

  public interface MetadataRenderer<T> {
    void onMetadata(T metadata);
  }

  public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
      MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
    super(source);
  }
}
