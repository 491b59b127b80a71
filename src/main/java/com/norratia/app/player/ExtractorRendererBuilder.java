/*
 * Builds renderers synchronously for one media URI read with the given extractor. A single
 * ExtractorSampleSource feeds the video, audio and tx3g text renderers. The result is handed to
 * the callback before buildRenderers returns, with no track names or sources.
 */
package com.norratia.app.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;

/**
 * A {@link RendererBuilder} with a pluggable extractor.
 */
public class ExtractorRendererBuilder implements RendererBuilder {
  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private final com.google.android.exoplayer.extractor.Extractor extractor;

  public ExtractorRendererBuilder(Context context, String userAgent, Uri uri,
      com.google.android.exoplayer.extractor.Extractor extractor) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.extractor = extractor;
  }

  @Override
  public void buildRenderers(VideoPlayer player, RendererBuilderCallback callback) {
    // Sample memory is handed out in 65536-byte allocations.
    com.google.android.exoplayer.upstream.Allocator allocator = new com.google.android.exoplayer.upstream.DefaultAllocator(65536);

    // Build the video and audio renderers.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), null);
    // Downloads report to bandwidthMeter, which was given a null listener, so this builder sends
    // no bandwidth samples to the player.
    com.google.android.exoplayer.upstream.DataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    // 10485760 bytes is 160 allocations of 65536 bytes.
    com.google.android.exoplayer.extractor.ExtractorSampleSource sampleSource = new com.google.android.exoplayer.extractor.ExtractorSampleSource(uri, dataSource,
        extractor, allocator, 10485760);

    // Video events, such as dropped frames and decoder setup, reach VideoPlayer on its main
    // handler.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, null, true, 1, 5000L, null, player.getMainHandler(),
        player, 50);
    // Audio events here do reach VideoPlayer's audio error callbacks, unlike in the HLS builder.
    MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, null, true, player.getMainHandler(), player);

    // Build the text renderer for any text encountered in the stream.
    TrackRenderer textRenderer = new com.google.android.exoplayer.text.TextTrackRenderer(sampleSource, player,
        player.getMainHandler().getLooper(), new com.google.android.exoplayer.text.tx3g.Tx3gParser());

    // Renderer slots: 0 video, 1 audio, 2 text.
    TrackRenderer[] renderers = new TrackRenderer[5];
    // Slots 3 and 4 stay null; VideoPlayer.setRenderers puts placeholder renderers there.
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = textRenderer;

    // Invoke the callback.
    callback.onRenderersBuilt(null, null, renderers, bandwidthMeter);
  }

}
