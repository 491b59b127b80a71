/*
 * Receives diagnostic playback events that VideoPlayer passes on when a debug listener is set.
 * These are audio and video format changes, dropped frames, bandwidth samples, decoder setup
 * times, and chunk load starts and completions.
 */
package com.norratia.app.player;

public interface DebugListener {
  /**
   * VideoPlayer calls the audio variant for source id 1 and the video variant for source id 0.
   */
  void onAudioFormatEnabled(com.google.android.exoplayer.chunk.Format format, int trigger, int mediaTimeMs);
  void onVideoFormatEnabled(com.google.android.exoplayer.chunk.Format format, int trigger, int mediaTimeMs);
  void onDroppedFrames(int count, long elapsed);
  void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);
  void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
  void onLoadStarted(int sourceId, long length, int type, int trigger,
      com.google.android.exoplayer.chunk.Format format, int mediaStartTimeMs, int mediaEndTimeMs);
  void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger,
      com.google.android.exoplayer.chunk.Format format, int mediaStartTimeMs, int mediaEndTimeMs,
      long elapsedRealtimeMs, long loadDurationMs);
}
