// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.chunk.BaseChunkSampleSourceEventListener (not
// served): load events of a chunked sample source.
package com.google.android.exoplayer.chunk;

import java.io.IOException;

/**
 * Callbacks on chunked-source load start, completion, cancellation, error and downstream format
 * change.
 */
public interface BaseChunkSampleSourceEventListener {
  void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
      int mediaStartTimeMs, int mediaEndTimeMs);
  void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
      int mediaStartTimeMs, int mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);
  void onLoadCanceled(int sourceId, long bytesLoaded);
  void onLoadError(int sourceId, IOException e);
  void onDownstreamFormatChanged(int sourceId, Format format, int trigger, int mediaTimeMs);
}
