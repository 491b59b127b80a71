package com.norratia.app.player;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.MultiTrackChunkSource;
import com.google.android.exoplayer.upstream.BandwidthMeter;

/**
 * One renderer build of a VideoPlayer. After cancel() its results are dropped, so a build that
 * finishes after a newer prepare() or a release() leaves the player alone.
 */
class RendererBuildTask implements RendererBuilderCallback {

  private final VideoPlayer player;
  private boolean canceled;

  RendererBuildTask(VideoPlayer player) {
    this.player = player;
  }

  public void cancel() {
    canceled = true;
  }

  @Override
  public void onRenderersBuilt(String[][] trackNames, MultiTrackChunkSource[] multiTrackSources,
      TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
    if (!canceled) {
      player.setRenderers(trackNames, multiTrackSources, renderers);
    }
  }

  @Override
  public void onError(Exception e) {
    if (!canceled) {
      player.notifyError(e);
    }
  }
}
