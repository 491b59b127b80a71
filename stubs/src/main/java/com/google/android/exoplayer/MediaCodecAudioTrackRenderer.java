// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.MediaCodecAudioTrackRenderer (not served). It plays
// nothing; it keeps the volume it is sent (message MSG_SET_VOLUME).
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

  public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    void onAudioTrackInitializationError(AudioTrack.InitializationException e);
    void onAudioTrackWriteError(AudioTrack.WriteException e);
  }

  public static final int MSG_SET_VOLUME = 1;

  private float volume = 1f;

  public MediaCodecAudioTrackRenderer(SampleSource source) {
    this(source, null, true, null, null);
  }

  public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
      boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
    super(source);
  }

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    if (messageType == MSG_SET_VOLUME) {
      volume = (Float) message;
    } else {
      super.handleMessage(messageType, message);
    }
  }
}
