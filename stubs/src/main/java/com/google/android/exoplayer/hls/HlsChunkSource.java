// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsChunkSource (not served). It loads no media
// chunks: preparing it loads the media playlist (for a master playlist, the variant that fits the bandwidth
// estimate among the selected ones, else the first selected) to learn the duration (a live playlist has none) and the variant's video size.
package com.google.android.exoplayer.hls;

import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

public class HlsChunkSource {

  private final DataSource dataSource;
  private final HlsPlaylist playlist;
  private final BandwidthMeter bandwidthMeter;
  private final int[] variantIndices;

  private HlsMediaPlaylist mediaPlaylist;
  private Variant selectedVariant;

  public HlsChunkSource(DataSource dataSource, String playlistUrl, HlsPlaylist playlist,
      BandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode,
      AudioCapabilities audioCapabilities) {
    this.dataSource = dataSource;
    this.playlist = playlist;
    this.bandwidthMeter = bandwidthMeter;
    this.variantIndices = variantIndices;
  }

  synchronized void prepare() throws IOException {
    if (mediaPlaylist != null) {
      return;
    }
    if (playlist instanceof HlsMediaPlaylist) {
      mediaPlaylist = (HlsMediaPlaylist) playlist;
      return;
    }
    Variant variant = selectVariant(((HlsMasterPlaylist) playlist));
    selectedVariant = variant;
    DataSourceInputStream inputStream =
        new DataSourceInputStream(dataSource, new DataSpec(Uri.parse(variant.url)));
    try {
      HlsPlaylist loaded = new HlsPlaylistParser().parse(variant.url, inputStream);
      if (!(loaded instanceof HlsMediaPlaylist)) {
        throw new IOException("Variant is not a media playlist: " + variant.url);
      }
      mediaPlaylist = (HlsMediaPlaylist) loaded;
    } finally {
      inputStream.close();
    }
  }

  long getDurationUs() {
    if (mediaPlaylist == null || mediaPlaylist.live) {
      return TrackRenderer.UNKNOWN_TIME_US;
    }
    return mediaPlaylist.durationUs;
  }

  /**
   * The selected variant's format when the master playlist gives its size, else null.
   */
  synchronized Format getVideoFormat() {
    if (selectedVariant == null || selectedVariant.format.width <= 0) {
      return null;
    }
    return selectedVariant.format;
  }

  private Variant selectVariant(HlsMasterPlaylist masterPlaylist) {
    int[] indices = variantIndices;
    if (indices == null || indices.length == 0) {
      indices = new int[masterPlaylist.variants.size()];
      for (int i = 0; i < indices.length; i++) {
        indices[i] = i;
      }
    }
    long bitrateEstimate = bandwidthMeter.getBitrateEstimate();
    Variant selected = masterPlaylist.variants.get(indices[0]);
    if (bitrateEstimate == BandwidthMeter.NO_ESTIMATE) {
      return selected;
    }
    for (int index : indices) {
      Variant variant = masterPlaylist.variants.get(index);
      if (variant.format.bitrate <= bitrateEstimate
          && variant.format.bitrate > selected.format.bitrate) {
        selected = variant;
      }
    }
    return selected;
  }
}
