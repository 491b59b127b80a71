package com.norratia.app.player;

/**
 * Playback listener registered with VideoPlayer.addListener. States are the player's: 1 idle,
 * 2 preparing, 3 buffering, 4 ready, 5 ended.
 */
public interface PlaybackListener {
  void onStateChanged(boolean playWhenReady, int playbackState);
  void onError(Exception e);
  void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
}
