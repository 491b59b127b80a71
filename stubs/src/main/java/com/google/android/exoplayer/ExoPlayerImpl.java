// Stand-in for ExoPlayer r1.x's player (com.google.android.exoplayer.ExoPlayerImpl, not served). It renders
// nothing. It keeps playWhenReady, the playback state, the position (a clock that runs while the player is
// ready and playing) and the duration (the longest of its renderers' media, or UNKNOWN_TIME), prepares the
// renderers on a playback thread, and calls its listeners back on the thread that created it, as the real
// player does. States: prepare -> PREPARING, then READY (or IDLE with onPlayerError); the clock reaching a
// known duration -> ENDED; stop -> IDLE.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {

  private final Handler eventHandler;
  private final HandlerThread playbackThread;
  private final Handler playbackHandler;
  private final CopyOnWriteArraySet<Listener> listeners;
  private final boolean[] rendererEnabledFlags;
  private final Runnable endOfMedia = new Runnable() {
    @Override
    public void run() {
      onClockReachedDuration();
    }
  };

  private boolean playWhenReady;
  private int playbackState;
  /** A later prepare, stop or release drops the result of an earlier prepare. */
  private int prepareCount;
  private long durationMs = UNKNOWN_TIME;
  private long positionMs;
  /** SystemClock.elapsedRealtime() when the clock last started, or -1 while it stands. */
  private long clockStartMs = -1;

  ExoPlayerImpl(int rendererCount, int minBufferMs, int minRebufferMs) {
    Looper eventLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    eventHandler = new Handler(eventLooper);
    playbackThread = new HandlerThread("ExoPlayerImplInternal:Handler");
    playbackThread.start();
    playbackHandler = new Handler(playbackThread.getLooper());
    listeners = new CopyOnWriteArraySet<>();
    rendererEnabledFlags = new boolean[rendererCount];
    Arrays.fill(rendererEnabledFlags, true);
    playbackState = STATE_IDLE;
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override
  public int getPlaybackState() {
    return playbackState;
  }

  @Override
  public void prepare(final TrackRenderer... renderers) {
    final int prepareId = ++prepareCount;
    durationMs = UNKNOWN_TIME;
    // No call in this class ever sets STATE_BUFFERING. A prepare goes from PREPARING straight to
    // READY, and a seek leaves the state as it is or turns ENDED back into READY, whereas
    // ExoPlayer's player buffers after either before it is ready.
    setState(STATE_PREPARING);
    final long positionUs = positionMs * 1000;
    playbackHandler.post(new Runnable() {
      @Override
      public void run() {
        long durationUs = TrackRenderer.UNKNOWN_TIME_US;
        ExoPlaybackException error = null;
        try {
          for (TrackRenderer renderer : renderers) {
            renderer.doPrepare(positionUs);
            durationUs = Math.max(durationUs, renderer.getDurationUs());
          }
        } catch (ExoPlaybackException e) {
          error = e;
        } catch (RuntimeException e) {
          error = new ExoPlaybackException(e);
        }
        final long preparedDurationUs = durationUs;
        final ExoPlaybackException prepareError = error;
        eventHandler.post(new Runnable() {
          @Override
          public void run() {
            onPrepared(prepareId, preparedDurationUs, prepareError);
          }
        });
      }
    });
  }

  @Override
  public void setRendererEnabled(int index, boolean enabled) {
    // The flag is stored, but nothing reads it: every renderer passed to prepare is still prepared
    // and counted in the duration, unlike ExoPlayer, where a disabled renderer takes no part in
    // playback.
    rendererEnabledFlags[index] = enabled;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady != playWhenReady) {
      this.playWhenReady = playWhenReady;
      updateClock();
      for (Listener listener : listeners) {
        listener.onPlayerStateChanged(playWhenReady, playbackState);
      }
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
          }
        }
      });
    }
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public void seekTo(long positionMs) {
    boolean clockRunning = clockStartMs != -1;
    this.positionMs = durationMs == UNKNOWN_TIME ? Math.max(0, positionMs)
        : Math.max(0, Math.min(positionMs, durationMs));
    if (clockRunning) {
      clockStartMs = SystemClock.elapsedRealtime();
      scheduleEndOfMedia();
    }
    if (playbackState == STATE_ENDED && (durationMs == UNKNOWN_TIME || this.positionMs < durationMs)) {
      setState(STATE_READY);
    }
  }

  @Override
  public void stop() {
    prepareCount++;
    setState(STATE_IDLE);
  }

  @Override
  public void release() {
    prepareCount++;
    positionMs = getCurrentPosition();
    clockStartMs = -1;
    playbackState = STATE_IDLE;
    eventHandler.removeCallbacksAndMessages(null);
    playbackThread.quit();
  }

  /**
   * Components are sent messages at once, on the calling thread.
   */
  @Override
  public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
    deliverMessage(target, messageType, message);
  }

  /**
   * This works the same as sendMessage here, whereas ExoPlayer's player blocks the caller until
   * its playback thread has handled the message.
   */
  @Override
  public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
    deliverMessage(target, messageType, message);
  }

  @Override
  public long getDuration() {
    return durationMs;
  }

  @Override
  public long getCurrentPosition() {
    if (clockStartMs == -1) {
      return positionMs;
    }
    long position = positionMs + SystemClock.elapsedRealtime() - clockStartMs;
    return durationMs == UNKNOWN_TIME ? position : Math.min(position, durationMs);
  }

  /**
   * Nothing is loaded ahead, so a known duration counts as all buffered once ready.
   */
  @Override
  public int getBufferedPercentage() {
    if (durationMs == UNKNOWN_TIME || durationMs == 0
        || (playbackState != STATE_READY && playbackState != STATE_ENDED)) {
      return 0;
    }
    return 100;
  }

  private void deliverMessage(ExoPlayerComponent target, int messageType, Object message) {
    try {
      target.handleMessage(messageType, message);
    } catch (ExoPlaybackException e) {
      onError(e);
    }
  }

  private void onPrepared(int prepareId, long durationUs, ExoPlaybackException error) {
    if (prepareId != prepareCount) {
      return;
    }
    if (error != null) {
      onError(error);
      return;
    }
    durationMs = durationUs == TrackRenderer.UNKNOWN_TIME_US ? UNKNOWN_TIME : durationUs / 1000;
    if (durationMs != UNKNOWN_TIME && positionMs >= durationMs) {
      positionMs = durationMs;
      setState(STATE_ENDED);
    } else {
      setState(STATE_READY);
    }
  }

  private void onError(ExoPlaybackException error) {
    prepareCount++;
    for (Listener listener : listeners) {
      listener.onPlayerError(error);
    }
    setState(STATE_IDLE);
  }

  private void onClockReachedDuration() {
    if (clockStartMs == -1 || durationMs == UNKNOWN_TIME) {
      return;
    }
    if (getCurrentPosition() < durationMs) {
      scheduleEndOfMedia();
      return;
    }
    positionMs = durationMs;
    clockStartMs = -1;
    setState(STATE_ENDED);
  }

  private void setState(int state) {
    if (playbackState == state) {
      return;
    }
    playbackState = state;
    updateClock();
    for (Listener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, state);
    }
  }

  /**
   * The clock runs while the player is ready and playWhenReady is set.
   */
  private void updateClock() {
    boolean run = playWhenReady && playbackState == STATE_READY;
    if (run && clockStartMs == -1) {
      clockStartMs = SystemClock.elapsedRealtime();
      scheduleEndOfMedia();
    } else if (!run && clockStartMs != -1) {
      positionMs = getCurrentPosition();
      clockStartMs = -1;
      eventHandler.removeCallbacks(endOfMedia);
    }
  }

  private void scheduleEndOfMedia() {
    eventHandler.removeCallbacks(endOfMedia);
    if (durationMs != UNKNOWN_TIME) {
      eventHandler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
    }
  }
}
