// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DataSource (not served).
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

  /**
   * Returns the length in bytes, or -1 when not known.
   */
  long open(DataSpec dataSpec) throws IOException;

  /**
   * Returns the number of bytes read, or -1 at the end.
   */
  int read(byte[] buffer, int offset, int readLength) throws IOException;

  void close() throws IOException;
}
