/*
 * Drives an ExoPlayer with five renderer slots. prepare() hands the RendererBuilder a new
 * RendererBuildTask; setRenderers installs a finished build and notifyError handles a failed one.
 * Track choices, mute and surface are stored on their own and pushed to the renderers once those
 * exist, so they can be set at any time. rendererState covers the player's own state while a build
 * runs. notifyStateChanged tells PlaybackListeners only about real changes. Renderer and load
 * events are relayed to the optional debug, error and metadata listeners.
 */
package com.norratia.app.player;

import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.MediaCodecTrackRenderer.DecoderInitializationException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A wrapper around the player that simplifies listening to renderer state changes.
 * Renderer slots: 0 video, 1 audio, 2 text, 3 metadata.
 */
public class VideoPlayer implements ExoPlayer.Listener, com.google.android.exoplayer.chunk.BaseChunkSampleSourceEventListener, HlsSampleSource.EventListener,
    com.google.android.exoplayer.metadata.MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>, com.google.android.exoplayer.upstream.BandwidthMeter.EventListener,
    com.google.android.exoplayer.MediaCodecAudioTrackRenderer.EventListener, com.google.android.exoplayer.text.TextRenderer, MediaCodecVideoTrackRenderer.EventListener {

  private final RendererBuilder rendererBuilder;
  private final com.google.android.exoplayer.ExoPlayer exoPlayer;
  private final PlayerControl playerControl;
  /**
   * new Handler() binds to the constructing thread's Looper, so the player must be constructed on
   * a looper thread. Builders post renderer and bandwidth events through it.
   */
  private final Handler eventHandler;
  /**
   * Each notification loop runs over a snapshot, so adding a listener during a callback does not
   * disturb the loop in progress.
   */
  private final CopyOnWriteArrayList<PlaybackListener> listeners;

  // 1 = idle, 2 = building renderers, 3 = renderers prepared
  private int rendererState;
  /**
   * Last values reported to listeners; notifyStateChanged compares against these and the
   * playbackState field to skip repeats.
   */
  private boolean lastPlayWhenReady;
  private int playbackState;

  private Surface surface;
  /**
   * Stays null until setRenderers runs; while null, updateRendererTrack only leaves the stored
   * selection in place.
   */
  private com.google.android.exoplayer.chunk.MultiTrackChunkSource[] trackSources;
  private TrackRenderer videoRenderer;
  private TrackRenderer audioRenderer;

  private String[][] trackNames;
  /**
   * Selected track per slot, indexed 0 to 4, where -1 means the renderer is disabled.
   */
  private int[] selectedTracks;
  private boolean backgrounded;
  /**
   * Video track index remembered while backgrounded and restored on return.
   */
  private int savedVideoTrack;

  /**
   * Callback of the build in flight, or null when no build is pending.
   */
  private RendererBuildTask currentBuild;
  private com.google.android.exoplayer.chunk.Format videoFormat;
  /**
   * Kept even without an audio renderer, so setRenderers can apply it once one exists.
   */
  private boolean muted = false;

  private TextTrackListener subtitleListener;
  MetadataListener metadataListener;
  private ErrorListener errorListener;
  private DebugListener debugListener;
  private final MetadataForwarder metadataForwarder = new MetadataForwarder();

  public VideoPlayer(RendererBuilder rendererBuilder) {
    this.rendererBuilder = rendererBuilder;
    // Five renderer slots, matching the 5-element arrays used throughout. 1000 and 5000 are the
    // minimum buffer and rebuffer durations in milliseconds.
    exoPlayer = com.google.android.exoplayer.ExoPlayer.Factory.newInstance(5, 1000, 5000);
    exoPlayer.addListener(this);
    playerControl = new PlayerControl(exoPlayer);
    eventHandler = new Handler();
    listeners = new CopyOnWriteArrayList<PlaybackListener>();
    // The forwarder reads metadataListener through this back-reference, so it is set before any
    // metadata can arrive.
    metadataForwarder.player = this;
    playbackState = ExoPlayer.STATE_IDLE;
    rendererState = 1;
    // Other slots stay at 0, so video and audio start on their first track.
    selectedTracks = new int[5];
    // Disable text initially.
    selectedTracks[2] = -1;
  }

  public PlayerControl getPlayerControl() {
    return playerControl;
  }

  public int getSelectedTrack(int type) {
    // type is a slot index from 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
    return selectedTracks[type];
  }

  public void setMetadataListener(MetadataListener listener) {
    metadataListener = listener;
  }

  public void selectTrack(int type, int index) {
    // Selecting the index already in use does nothing, so the renderer is not disabled and
    // re-enabled.
    if (selectedTracks[type] == index) {
      return;
    }
    selectedTracks[type] = index;
    // Before preparation this returns at once, and setRenderers applies the stored index later.
    updateRendererTrack(type, true);

    // Turning text off also sends null cues, so captions already on screen are cleared.
    if (type == 2 && index == -1 && subtitleListener != null) {
      subtitleListener.onCues(null);
    }
  }

  public void setBackgrounded(boolean backgrounded) {
    // Example: with video track 2 selected, backgrounding saves 2 and selects -1, and returning
    // selects 2 again.
    if (this.backgrounded != backgrounded) {
      this.backgrounded = backgrounded;
      if (backgrounded) {
        savedVideoTrack = getSelectedTrack(0);
        selectTrack(0, -1);
        clearSurface();
      } else {
        // Restoring the track does not restore a surface; setSurface has to supply one.
        selectTrack(0, savedVideoTrack);
      }
    }
  }

  public void addListener(PlaybackListener listener) {
    listeners.add(listener);
  }

  public void setSurface(Surface surface) {
    this.surface = surface;
    // Non-blocking. Before the renderers exist, the surface is only stored here and later pushed
    // by setRenderers.
    pushSurface(false);
  }

  public void setMuted(boolean mute) {
    this.muted = mute;
    // No audio renderer yet: the flag takes effect when setRenderers calls setMuted(muted).
    if (audioRenderer == null) {
      return;
    }
    // Message 1 sets the volume on the audio renderer.
    exoPlayer.sendMessage(audioRenderer,
        1, mute ? 0f : 1f);
  }

  public void clearSurface() {
    surface = null;
    // Blocks until the playback thread has handled the message, so the old surface is no longer
    // used when this returns.
    pushSurface(true);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    exoPlayer.setPlayWhenReady(playWhenReady);
  }

  public void seekTo(long positionMs) {
    exoPlayer.seekTo(positionMs);
  }

  /**
   * Can be called again. On a prepared player (state 3) it first calls stop(). It then cancels any
   * build in flight and clears the renderer fields before starting a new build.
   */
  public void prepare() {
    if (rendererState == 3) {
      exoPlayer.stop();
    }

    if (currentBuild != null) {
      currentBuild.cancel();
    }

    videoFormat = null;
    videoRenderer = null;
    trackSources = null;
    // Set before notifying, so listeners see STATE_PREPARING while the build runs.
    rendererState = 2;
    notifyStateChanged();
    // Each build gets a fresh task object as its callback.
    currentBuild = new RendererBuildTask(this);
    rendererBuilder.buildRenderers(this, currentBuild);
  }

  public void release() {
    if (currentBuild != null) {
      currentBuild.cancel();
      currentBuild = null;
    }
    // State returns to idle without notifying listeners.
    rendererState = 1;
    surface = null;
    exoPlayer.release();
  }

  public int getPlaybackState() {
    // While renderers are being built, this reports STATE_PREPARING whatever the player's own state is.
    if (rendererState == 2) {
      return ExoPlayer.STATE_PREPARING;
    }
    return exoPlayer.getPlaybackState();
  }

  public long getCurrentPosition() {
    return exoPlayer.getCurrentPosition();
  }

  public long getDuration() {
    return exoPlayer.getDuration();
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int state) {
    // notifyStateChanged drops callbacks that change neither playWhenReady nor the reported state.
    notifyStateChanged();
  }

  @Override
  public void onPlayWhenReadyCommitted() {

  }

  void notifyError(Exception e) {
    // Error listeners are told first. Then the state drops to idle, so the state report that
    // follows shows the player's own state instead of STATE_PREPARING.
    currentBuild = null;
    if (errorListener != null) {
      errorListener.onRendererError(e);
    }
    for (PlaybackListener listener : listeners) {
      listener.onError(e);
    }
    rendererState = 1;
    notifyStateChanged();
  }

  /**
   * Null names or sources are replaced by 5-slot arrays. Empty renderer slots get a placeholder
   * renderer. A renderer without names gets one unnamed track, or as many as trackSources[i].getTrackCount()
   * returns.
   */
  void setRenderers(String[][] trackNames, com.google.android.exoplayer.chunk.MultiTrackChunkSource[] trackSources, TrackRenderer[] renderers) {
    // Clearing this marks the build as finished.
    currentBuild = null;

    if (trackNames == null) {
      trackNames = new String[5][];
    }
    if (trackSources == null) {
      trackSources = new com.google.android.exoplayer.chunk.MultiTrackChunkSource[5];
    }

    for (int i = 0; i < 5; i++) {
      if (renderers[i] == null) {
        renderers[i] = new DummyTrackRenderer();
      } else if (trackNames[i] == null) {
        // Example: if slot 1 has a renderer and trackSources[1] reports 3 tracks, it gets 3 null
        // names; with no source it gets one.
        trackNames[i] = new String[trackSources[i] == null ? 1 : trackSources[i].getTrackCount()];
      }
    }
    this.trackNames = trackNames;

    videoRenderer = renderers[0];
    audioRenderer = renderers[1];

    // Applies a mute requested before the audio renderer existed.
    setMuted(muted);

    this.trackSources = trackSources;
    // Pushes a surface that was set before preparation.
    pushSurface(false);
    // Applies selections made earlier. Slot 2 starts at -1, so text is disabled unless a text
    // track was chosen.
    updateRendererTrack(0, true);
    updateRendererTrack(1, true);
    updateRendererTrack(2, true);
    exoPlayer.prepare(renderers);
    // Set after prepare, with no direct notifyStateChanged call here.
    rendererState = 3;
  }

  // Internal methods.

  private void pushSurface(boolean blockForSurfacePush) {
    // Nothing to push before setRenderers; the surface field keeps the value until then.
    if (videoRenderer == null) {
      return;
    }
    // Message 1 sets the surface on the video renderer.
    if (blockForSurfacePush) {
      exoPlayer.blockingSendMessage(videoRenderer, 1, surface);
    } else {
      exoPlayer.sendMessage(videoRenderer, 1, surface);
    }
  }

  private void updateRendererTrack(int type, boolean allowRendererEnable) {
    if (trackSources == null) {
      return;
    }

    int trackIndex = selectedTracks[type];
    // Three cases: -1 disables the slot, a slot without a chunk source is only enabled or not, and
    // a slot with a source switches tracks.
    if (trackIndex == -1) {
      exoPlayer.setRendererEnabled(type, false);
    } else if (trackSources[type] == null){
      exoPlayer.setRendererEnabled(type, allowRendererEnable);
    } else {
      // Playback is paused around the switch: disable, send the index as message 1 to the
      // MultiTrackChunkSource, re-enable, then restore playWhenReady. For example, choosing audio
      // track 2 while playing pauses, switches, then resumes.
      boolean playWhenReady = exoPlayer.getPlayWhenReady();
      exoPlayer.setPlayWhenReady(false);
      exoPlayer.setRendererEnabled(type, false);
      exoPlayer.sendMessage(trackSources[type], 1, trackIndex);
      exoPlayer.setRendererEnabled(type, allowRendererEnable);
      exoPlayer.setPlayWhenReady(playWhenReady);
    }
  }

  private void notifyStateChanged() {
    boolean playWhenReady = exoPlayer.getPlayWhenReady();
    // Goes through getPlaybackState, so STATE_PREPARING is reported while a build runs.
    int playbackState = getPlaybackState();
    if (lastPlayWhenReady != playWhenReady || this.playbackState != playbackState) {
      for (PlaybackListener listener : listeners) {
        listener.onStateChanged(playWhenReady, playbackState);
      }
      // Saved only when something changed, after the listeners have run.
      lastPlayWhenReady = playWhenReady;
      this.playbackState = playbackState;
    }
  }

  @Override
  public void onMetadata(Map<String, Object> metadata) {
    // Reaches metadataListener only if one is set.
    metadataForwarder.onMetadata(metadata);
  }
  
  @Override
  public void onCues(List<com.google.android.exoplayer.text.Cue> cues) {

  }

  @Override
  public void onLoadCanceled(int sourceId, long bytesLoaded) {
    // Do nothing.
  }

  @Override
  public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
    // Each debug callback is dropped when no debugListener is set.
    if (debugListener != null) {
      debugListener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
    }
  }

  @Override
  public void onLoadStarted(int sourceId, long length, int type, int trigger, com.google.android.exoplayer.chunk.Format format,
      int mediaStartTimeMs, int mediaEndTimeMs) {
    if (debugListener != null) {
      debugListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs,
          mediaEndTimeMs);
    }
  }

  @Override
  public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger,
      com.google.android.exoplayer.chunk.Format format, int mediaStartTimeMs, int mediaEndTimeMs,
      long elapsedRealtimeMs, long loadDurationMs) {
    if (debugListener != null) {
      debugListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format, mediaStartTimeMs,
          mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
    }
  }

  @Override
  public void onLoadError(int sourceId, IOException e) {
    // Load errors go only to errorListener; PlaybackListeners and the state are not affected.
    if (errorListener != null) {
      errorListener.onLoadError(sourceId, e);
    }
  }

  @Override
  public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
      long initializationDurationMs) {
    if (debugListener != null) {
      debugListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
    }
  }

  @Override
  public void onDroppedFrames(int count, long elapsed) {
    if (debugListener != null) {
      debugListener.onDroppedFrames(count, elapsed);
    }
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    for (PlaybackListener listener : listeners) {
      listener.onVideoSizeChanged(width, height,
          pixelWidthHeightRatio);
    }
  }

  @Override
  public void onDrawnToSurface(Surface surface) {
  }

  @Override
  public void onDownstreamFormatChanged(int sourceId, com.google.android.exoplayer.chunk.Format format, int trigger, int mediaTimeMs) {
    // Without a debug listener, videoFormat is not updated either.
    if (debugListener == null) {
      return;
    }
    // Source id 0 is treated as video and 1 as audio; other ids are ignored.
    if (sourceId == 0) {
      videoFormat = format;
      debugListener.onVideoFormatEnabled(format, trigger, mediaTimeMs);
    } else if (sourceId == 1) {
      debugListener.onAudioFormatEnabled(format, trigger, mediaTimeMs);
    }
  }

  @Override
  public void onDecoderInitializationError(DecoderInitializationException e) {
    // Renderer errors here go only to errorListener; the state and PlaybackListeners are left as
    // they are.
    if (errorListener != null) {
      errorListener.onRendererError(e);
    }
  }

  @Override
  public void onAudioTrackWriteError(com.google.android.exoplayer.audio.AudioTrack.WriteException e) {
    if (errorListener != null) {
      errorListener.onRendererError(e);
    }
  }

  @Override
  public void onCryptoError(MediaCodec.CryptoException e) {
    if (errorListener != null) {
      errorListener.onRendererError(e);
    }
  }

  @Override
  public void onAudioTrackInitializationError(com.google.android.exoplayer.audio.AudioTrack.InitializationException e) {
    if (errorListener != null) {
      errorListener.onRendererError(e);
    }
  }

  @Override
  public void onPlayerError(com.google.android.exoplayer.ExoPlaybackException error) {
    // The state drops to idle and PlaybackListeners get the error, but errorListener and
    // notifyStateChanged are not called here.
    rendererState = 1;
    for (PlaybackListener listener : listeners) {
      listener.onError(error);
    }
  }

  Handler getMainHandler() {
    return eventHandler;
  }
}
