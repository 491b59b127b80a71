// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.MediaCodecVideoTrackRenderer (not served). It decodes
// nothing; it reports the source's video size.
package com.google.android.exoplayer;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

  public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    void onDroppedFrames(int count, long elapsed);
    void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    void onDrawnToSurface(Surface surface);
  }

  private final Handler eventHandler;
  private final EventListener eventListener;

  public MediaCodecVideoTrackRenderer(SampleSource source, int videoScalingMode,
      long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
      int maxDroppedFrameCountToNotify) {
    this(source, null, true, videoScalingMode, allowedJoiningTimeMs, null, eventHandler,
        eventListener, maxDroppedFrameCountToNotify);
  }

  /**
   * Only source, eventHandler and eventListener are kept; the other arguments have no effect, and
   * onVideoSizeChanged is the only listener method ever called.
   */
  public MediaCodecVideoTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
      boolean playClearSamplesWithoutKeys, int videoScalingMode, long allowedJoiningTimeMs,
      FrameReleaseTimeHelper frameReleaseTimeHelper, Handler eventHandler,
      EventListener eventListener, int maxDroppedFrameCountToNotify) {
    super(source);
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
  }

  /**
   * Tells the listener the video size once the source knows it, as a decoder's first output would.
   */
  @Override
  protected void doPrepare(long positionUs) throws ExoPlaybackException {
    super.doPrepare(positionUs);
    final Format format = getSource().getVideoFormat();
    if (format != null && format.width > 0 && format.height > 0 && eventHandler != null
        && eventListener != null) {
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          // The pixel ratio is fixed at 1, where ExoPlayer's renderer passes the format's own
          // ratio.
          eventListener.onVideoSizeChanged(format.width, format.height, 1f);
        }
      });
    }
  }
}
