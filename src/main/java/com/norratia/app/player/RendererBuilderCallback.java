package com.norratia.app.player;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.MultiTrackChunkSource;
import com.google.android.exoplayer.upstream.BandwidthMeter;

/**
 * Receives the result of a RendererBuilder's build: the renderers in slots 0 video, 1 audio,
 * 2 text, 3 metadata (null names and sources are allowed), or the error that stopped the build.
 */
public interface RendererBuilderCallback {
  void onRenderersBuilt(String[][] trackNames, MultiTrackChunkSource[] multiTrackSources,
      TrackRenderer[] renderers, BandwidthMeter bandwidthMeter);
  void onError(Exception e);
}
