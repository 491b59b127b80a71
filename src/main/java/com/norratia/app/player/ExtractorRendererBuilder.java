package com.norratia.app.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.aj;
import com.google.android.exoplayer.ax;
import com.google.android.exoplayer.g.n;
import com.google.android.exoplayer.g.q;
import com.google.android.exoplayer.s;

/**
 * A {@link PlayerListener} with a pluggable extractor.
 */
public class ExtractorRendererBuilder implements PlayerListener {
  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private final com.google.android.exoplayer.d.c_2 extractor;

  public ExtractorRendererBuilder(Context context, String userAgent, Uri uri,
      com.google.android.exoplayer.d.c_2 extractor) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.extractor = extractor;
  }

  /**
   * Builds synchronously and hands the renderers to the callback before returning. Track names and
   * sources are passed as null, so VideoPlayer fills in defaults.
   */
  @Override
  public void buildRenderers(VideoPlayer player, PlayerCallback callback) {
    com.google.android.exoplayer.g.c_2 allocator = new com.google.android.exoplayer.g.m(65536);

    // Build the video and audio renderers.
    n bandwidthMeter = new n(player.getMainHandler(), null);
    com.google.android.exoplayer.g.j dataSource = new q(context, bandwidthMeter, userAgent);
    // The video, audio and text renderers all read from this one sample source.
    com.google.android.exoplayer.d.f sampleSource = new com.google.android.exoplayer.d.f(uri, dataSource,
        extractor, allocator, 10485760);

    // The video renderer reports its events to the player on the player's main handler.
    aj videoRenderer = new aj(sampleSource, null, true, 1, 5000L, null, player.getMainHandler(),
        player, 50);
    s audioRenderer = new s(sampleSource, null, true, player.getMainHandler(), player);

    // Build the text renderer for any text encountered in the stream.
    ax textRenderer = new com.google.android.exoplayer.text.h(sampleSource, player,
        player.getMainHandler().getLooper(), new com.google.android.exoplayer.text.b.a_2());

    // Renderer slots: 0 video, 1 audio, 2 text.
    ax[] renderers = new ax[5];
    // The array must have 5 entries, because VideoPlayer reads slots 0 to 4 and fills the empty
    // ones itself.
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = textRenderer;

    // Invoke the callback.
    callback.onRenderersBuilt(null, null, renderers, bandwidthMeter);
  }

}
