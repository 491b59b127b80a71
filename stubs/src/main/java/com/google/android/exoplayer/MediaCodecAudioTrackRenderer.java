// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.MediaCodecAudioTrackRenderer (not served). It plays
// nothing.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

  public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    void onAudioTrackInitializationError(AudioTrack.InitializationException e);
    void onAudioTrackWriteError(AudioTrack.WriteException e);
  }

  public MediaCodecAudioTrackRenderer(SampleSource source) {
    this(source, null, true, null, null);
  }

  /**
   * Every argument except source is ignored, so the listener is never called, unlike ExoPlayer's
   * renderer.
   */
  public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
      boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
    super(source);
  }
}
