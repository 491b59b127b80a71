// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.BandwidthMeter (not served).
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter extends TransferListener {

  interface EventListener {
    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
  }

  long NO_ESTIMATE = -1;

  long getBitrateEstimate();
}
