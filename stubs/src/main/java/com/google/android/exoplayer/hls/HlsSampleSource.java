// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.hls.HlsSampleSource (not served): the sample source
// over an HlsChunkSource. Preparing it prepares the chunk source; a load error also goes to the listener.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.chunk.BaseChunkSampleSourceEventListener;
import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;

public final class HlsSampleSource implements SampleSource {

  public interface EventListener extends BaseChunkSampleSourceEventListener {
  }

  private final HlsChunkSource chunkSource;
  private final Handler eventHandler;
  private final EventListener eventListener;
  private final int eventSourceId;

  /**
   * The load control, buffer size contribution and frame-accurate seeking flag are ignored here,
   * while ExoPlayer uses them to buffer chunks and to seek.
   */
  public HlsSampleSource(HlsChunkSource chunkSource, LoadControl loadControl,
      int bufferSizeContribution, boolean frameAccurateSeeking, Handler eventHandler,
      EventListener eventListener, int eventSourceId) {
    this.chunkSource = chunkSource;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.eventSourceId = eventSourceId;
  }

  @Override
  public void prepare(long positionUs) throws IOException {
    try {
      chunkSource.prepare();
    } catch (final IOException e) {
      if (eventHandler != null && eventListener != null) {
        eventHandler.post(new Runnable() {
          @Override
          public void run() {
            eventListener.onLoadError(eventSourceId, e);
          }
        });
      }
      throw e;
    }
  }

  @Override
  public long getDurationUs() {
    return chunkSource.getDurationUs();
  }

  @Override
  public Format getVideoFormat() {
    return chunkSource.getVideoFormat();
  }
}
