/*
 * Builds renderers for an HLS stream in two steps. First buildRenderers stores the player and
 * callback and starts an asynchronous playlist load. Then onSingleManifest or
 * onSingleManifestError runs on the main looper. On success, the variants the default display can
 * show are chosen from a master playlist. One HLS sample source is then shared by the video,
 * audio, caption and ID3 renderers, which go to the callback. Bandwidth is measured by a
 * QualityBandwidthMeter that scales estimates by qualityMultiplier. Both failure paths end in
 * callback.onError without building renderers.
 */
package com.norratia.app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.exoplayer.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;

import java.io.IOException;

/**
 * A {@link RendererBuilder} for HLS streams.
 */
public class HlsRendererBuilder implements com.google.android.exoplayer.util.ManifestFetcher.ManifestCallback<com.google.android.exoplayer.hls.HlsPlaylist>,
    RendererBuilder {

  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private final com.google.android.exoplayer.audio.AudioCapabilities audioCapabilities;

  private TextView debugTextView;
  /**
   * Set by buildRenderers and read by the manifest callbacks, so those callbacks depend on
   * buildRenderers having run first.
   */
  private VideoPlayer player;
  private RendererBuilderCallback callback;
  /**
   * Scale factor for bandwidth estimates; 1 leaves them as measured.
   */
  private float qualityMultiplier = 1f;

  public HlsRendererBuilder(Context context, String userAgent, Uri uri, TextView debugTextView,
      com.google.android.exoplayer.audio.AudioCapabilities audioCapabilities, float qualityMultiplier) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.debugTextView = debugTextView;
    this.audioCapabilities = audioCapabilities;
    this.qualityMultiplier = qualityMultiplier;
  }

  /**
   * Only starts the playlist fetch, with this object as the callback. The renderers are built
   * later, in onSingleManifest(manifest), on the main handler's looper.
   */
  @Override
  public void buildRenderers(VideoPlayer player, RendererBuilderCallback callback) {
    this.player = player;
    this.callback = callback;
    com.google.android.exoplayer.hls.HlsPlaylistParser playlistParser = new com.google.android.exoplayer.hls.HlsPlaylistParser();
    // The playlist download uses a data source with no bandwidth meter, so it does not count
    // toward the estimate.
    com.google.android.exoplayer.util.ManifestFetcher playlistFetcher = new com.google.android.exoplayer.util.ManifestFetcher<>(uri.toString(),
        new com.google.android.exoplayer.upstream.DefaultUriDataSource(context, userAgent), playlistParser);
    playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
  }

  @Override
  public void onSingleManifest(com.google.android.exoplayer.hls.HlsPlaylist manifest) {
    Handler mainHandler = player.getMainHandler();
    // The load control's buffer memory comes in 262144-byte allocations.
    LoadControl loadControl = new com.google.android.exoplayer.DefaultLoadControl(new com.google.android.exoplayer.upstream.DefaultAllocator(262144));
    // Example: with a multiplier of 0.5, a measured 4,000,000 bit/s is reported as 2,000,000, so
    // adaptive selection sees half the real bandwidth.
    DefaultBandwidthMeter bandwidthMeter = new QualityBandwidthMeter(qualityMultiplier);

    // Obtain the variant indices for a master playlist.
    int[] variantIndices = null;
    // A media playlist has no variants, so variantIndices stays null when passed to the chunk
    // source.
    if (manifest instanceof com.google.android.exoplayer.hls.HlsMasterPlaylist) {
      com.google.android.exoplayer.hls.HlsMasterPlaylist masterPlaylist = (com.google.android.exoplayer.hls.HlsMasterPlaylist) manifest;
      try {
        // Keeps only the variants suitable for the default display. If the decoder query fails,
        // the build ends here and no renderers are handed over.
        variantIndices = com.google.android.exoplayer.chunk.VideoFormatSelectorUtil.selectVideoFormatsForDefaultDisplay(context,
            masterPlaylist.variants, null, false);
      } catch (DecoderQueryException e) {
        callback.onError(e);
        return;
      }
    }

    // Build the video/audio/metadata renderers.
    com.google.android.exoplayer.upstream.DataSource dataSource = new com.google.android.exoplayer.upstream.DefaultUriDataSource(context, bandwidthMeter,
        userAgent);
    com.google.android.exoplayer.hls.HlsChunkSource chunkSource = new com.google.android.exoplayer.hls.HlsChunkSource(dataSource,
        uri.toString(), manifest, bandwidthMeter, variantIndices, 1, audioCapabilities);
    // 16777216 bytes is 64 allocations of 262144. Load events reach the player through
    // mainHandler.
    com.google.android.exoplayer.hls.HlsSampleSource sampleSource = new com.google.android.exoplayer.hls.HlsSampleSource(chunkSource, loadControl,
        16777216, true, mainHandler, player, 0);

    // Video events such as dropped frames and decoder setup reach VideoPlayer on mainHandler.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
        1, 5000L, mainHandler, player, 50);
    // Built without a handler or listener, so audio errors from this renderer never reach
    // VideoPlayer's audio callbacks.
    MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
    // ID3 tags are parsed into maps and delivered to player.onMetadata on the main looper.
    com.google.android.exoplayer.metadata.MetadataTrackRenderer id3Renderer = new com.google.android.exoplayer.metadata.MetadataTrackRenderer<>(sampleSource,
        new com.google.android.exoplayer.metadata.Id3Parser(), player, mainHandler.getLooper());
    // EIA-608 closed captions are delivered to player.onCues on the main looper.
    com.google.android.exoplayer.text.eia608.Eia608TrackRenderer closedCaptionRenderer = new com.google.android.exoplayer.text.eia608.Eia608TrackRenderer(
        sampleSource, player, mainHandler.getLooper());

    // Invoke the callback.
    // Renderer slots: 0 video, 1 audio, 2 text, 3 metadata.
    TrackRenderer[] renderers = new TrackRenderer[5];
    // Slot 4 stays null; VideoPlayer.setRenderers fills it with a placeholder.
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = closedCaptionRenderer;
    renderers[3] = id3Renderer;
    // With null names and sources, VideoPlayer builds 5-slot arrays and gives each built renderer
    // one unnamed track.
    callback.onRenderersBuilt(null, null, renderers, bandwidthMeter);
  }

  @Override
  public void onSingleManifestError(IOException e) {
    // A failed playlist fetch ends the build with no renderers.
    callback.onError(e);
  }
}
