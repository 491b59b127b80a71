package com.norratia.app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.exoplayer.af;
import com.google.android.exoplayer.aj;
import com.google.android.exoplayer.ax;
import com.google.android.exoplayer.g.n;
import com.google.android.exoplayer.q;
import com.google.android.exoplayer.s;

import java.io.IOException;

/**
 * A {@link PlayerListener} for HLS streams.
 */
public class HlsRendererBuilder implements com.google.android.exoplayer.h.i<com.google.android.exoplayer.e.j>,
    PlayerListener {

  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private final com.google.android.exoplayer.a.a_2 audioCapabilities;

  private TextView debugTextView;
  private VideoPlayer player;
  private PlayerCallback callback;
  private float qualityMultiplier = 1f;

  /**
   * qualityMultiplier scales every bandwidth estimate. For example, 0.5 turns 2,000,000 into
   * 1,000,000.
   */
  public HlsRendererBuilder(Context context, String userAgent, Uri uri, TextView debugTextView,
      com.google.android.exoplayer.a.a_2 audioCapabilities, float qualityMultiplier) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.debugTextView = debugTextView;
    this.audioCapabilities = audioCapabilities;
    this.qualityMultiplier = qualityMultiplier;
  }

  /**
   * Only starts the playlist fetch, with this object as the callback. The renderers are built
   * later, in a(manifest), on the main handler's looper.
   */
  @Override
  public void buildRenderers(VideoPlayer player, PlayerCallback callback) {
    // Kept for the later manifest callback, so calling this again replaces them.
    this.player = player;
    this.callback = callback;
    com.google.android.exoplayer.e.k playlistParser = new com.google.android.exoplayer.e.k();
    com.google.android.exoplayer.h.e playlistFetcher = new com.google.android.exoplayer.h.e<>(uri.toString(),
        new com.google.android.exoplayer.g.q(context, userAgent), playlistParser);
    playlistFetcher.a(player.getMainHandler().getLooper(), this);
  }

  @Override
  public void a(com.google.android.exoplayer.e.j manifest) {
    Handler mainHandler = player.getMainHandler();
    q loadControl = new com.google.android.exoplayer.d_2(new com.google.android.exoplayer.g.m(262144));
    // Uses the quality-scaled meter, unlike ExtractorRendererBuilder, which uses the plain one.
    n bandwidthMeter = new QualityBandwidthMeter(qualityMultiplier);

    // Obtain the variant indices for a master playlist.
    int[] variantIndices = null;
    // Only a master playlist yields variant indices. For any other playlist, null is passed on.
    if (manifest instanceof com.google.android.exoplayer.e.f) {
      com.google.android.exoplayer.e.f masterPlaylist = (com.google.android.exoplayer.e.f) manifest;
      try {
        variantIndices = com.google.android.exoplayer.b.k.a(context,
            masterPlaylist.a, null, false);
      } catch (af e) {
        // A failure here stops the build before any renderer is created.
        callback.onError(e);
        return;
      }
    }

    // Build the video/audio/metadata renderers.
    com.google.android.exoplayer.g.j dataSource = new com.google.android.exoplayer.g.q(context, bandwidthMeter,
        userAgent);
    // The data source and the chunk source share the scaled meter.
    com.google.android.exoplayer.e.a_2 chunkSource = new com.google.android.exoplayer.e.a_2(dataSource,
        uri.toString(), manifest, bandwidthMeter, variantIndices, 1, audioCapabilities);
    com.google.android.exoplayer.e.m sampleSource = new com.google.android.exoplayer.e.m(chunkSource, loadControl,
        16777216, true, mainHandler, player, 0);

    aj videoRenderer = new aj(sampleSource,
        1, 5000L, mainHandler, player, 50);
    s audioRenderer = new s(sampleSource);
    com.google.android.exoplayer.f.d_2 id3Renderer = new com.google.android.exoplayer.f.d_2<>(sampleSource,
        new com.google.android.exoplayer.f.b_2(), player, mainHandler.getLooper());
    com.google.android.exoplayer.text.a.f closedCaptionRenderer = new com.google.android.exoplayer.text.a.f(
        sampleSource, player, mainHandler.getLooper());

    // Invoke the callback.
    // Renderer slots: 0 video, 1 audio, 2 text, 3 metadata.
    ax[] renderers = new ax[5];
    // Five slots, to match VideoPlayer. Slot 4 stays empty.
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = closedCaptionRenderer;
    renderers[3] = id3Renderer;
    callback.onRenderersBuilt(null, null, renderers, bandwidthMeter);
  }

  /**
   * Playlist load failures go straight to the callback, and no renderers are built.
   */
  @Override
  public void a(IOException e) {
    callback.onError(e);
  }
}
