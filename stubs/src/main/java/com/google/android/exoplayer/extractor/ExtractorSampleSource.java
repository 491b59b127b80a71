// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.extractor.ExtractorSampleSource (not served): a
// sample source over a URI read through a DataSource and an Extractor. Preparing it reads the media's duration and video size.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

/**
 * Preparing reads only the container header, once, closing the stream even on failure; the
 * allocator and buffer size are ignored, whereas ExoPlayer buffers samples with them.
 */
public final class ExtractorSampleSource implements SampleSource {

  private final Uri uri;
  private final DataSource dataSource;
  private final Extractor extractor;

  private boolean prepared;
  private long durationUs = TrackRenderer.UNKNOWN_TIME_US;

  public ExtractorSampleSource(Uri uri, DataSource dataSource, Extractor extractor,
      Allocator allocator, int requestedBufferSize) {
    this.uri = uri;
    this.dataSource = dataSource;
    this.extractor = extractor;
  }

  @Override
  public synchronized void prepare(long positionUs) throws IOException {
    if (prepared) {
      return;
    }
    DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, new DataSpec(uri));
    try {
      durationUs = extractor.readDurationUs(inputStream);
    } finally {
      inputStream.close();
    }
    prepared = true;
  }

  @Override
  public synchronized long getDurationUs() {
    return durationUs;
  }

  @Override
  public synchronized Format getVideoFormat() {
    return prepared ? extractor.getVideoFormat() : null;
  }
}
