// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DefaultBandwidthMeter (not served): measures
// each transfer of the data sources it is given to; the estimate is the mean bitrate of all transfers so far
// (bits per second, NO_ESTIMATE before the first). Each transfer's sample goes to the listener on its handler.
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.SystemClock;

public class DefaultBandwidthMeter implements BandwidthMeter {

  private final Handler eventHandler;
  private final EventListener eventListener;

  private long transferStartMs;
  private long transferBytes;
  private long totalBytes;
  private long totalElapsedMs;
  private long bitrateEstimate = NO_ESTIMATE;

  public DefaultBandwidthMeter() {
    this(null, null);
  }

  public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
  }

  @Override
  public synchronized long getBitrateEstimate() {
    return bitrateEstimate;
  }

  @Override
  public synchronized void onTransferStart() {
    transferStartMs = SystemClock.elapsedRealtime();
    transferBytes = 0;
  }

  @Override
  public synchronized void onBytesTransferred(int bytes) {
    transferBytes += bytes;
  }

  @Override
  public synchronized void onTransferEnd() {
    final int elapsedMs = (int) (SystemClock.elapsedRealtime() - transferStartMs);
    final long bytes = transferBytes;
    totalBytes += bytes;
    totalElapsedMs += elapsedMs;
    if (totalElapsedMs > 0) {
      bitrateEstimate = totalBytes * 8000 / totalElapsedMs;
    }
    final long bitrate = bitrateEstimate;
    if (eventHandler != null && eventListener != null) {
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          eventListener.onBandwidthSample(elapsedMs, bytes, bitrate);
        }
      });
    }
  }
}
