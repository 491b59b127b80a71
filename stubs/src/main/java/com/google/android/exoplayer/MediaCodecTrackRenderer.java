// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.MediaCodecTrackRenderer (not served): base of the
// audio and video renderers, with its EventListener and DecoderInitializationException. No decoder is run.
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends SampleSourceTrackRenderer {

  public interface EventListener {
    void onDecoderInitializationError(DecoderInitializationException e);
    void onCryptoError(MediaCodec.CryptoException e);
    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
        long initializationDurationMs);
  }

  public static class DecoderInitializationException extends Exception {
  }

  public MediaCodecTrackRenderer(SampleSource source) {
    super(source);
  }
}
