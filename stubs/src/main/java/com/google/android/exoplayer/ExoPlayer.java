// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.ExoPlayer (not served): the player interface,
// its Factory, Listener and ExoPlayerComponent, with the members the app calls.
package com.google.android.exoplayer;

public interface ExoPlayer {

  final class Factory {

    private Factory() {}

    /**
     * The buffer times are passed on to ExoPlayerImpl, which ignores them, whereas ExoPlayer's
     * player waits for that much media before it starts or resumes playing.
     */
    public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
      return new ExoPlayerImpl(rendererCount, minBufferMs, minRebufferMs);
    }
  }

  interface Listener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onPlayWhenReadyCommitted();
    void onPlayerError(ExoPlaybackException error);
  }

  interface ExoPlayerComponent {
    void handleMessage(int messageType, Object message) throws ExoPlaybackException;
  }

  int STATE_IDLE = 1;
  int STATE_PREPARING = 2;
  int STATE_BUFFERING = 3;
  int STATE_READY = 4;
  int STATE_ENDED = 5;

  long UNKNOWN_TIME = -1;

  void addListener(Listener listener);
  int getPlaybackState();
  void prepare(TrackRenderer... renderers);
  void setRendererEnabled(int index, boolean enabled);
  void setPlayWhenReady(boolean playWhenReady);
  boolean getPlayWhenReady();
  void seekTo(long positionMs);
  void stop();
  void release();
  void sendMessage(ExoPlayerComponent target, int messageType, Object message);
  void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);
  long getDuration();
  long getCurrentPosition();
  int getBufferedPercentage();
}
