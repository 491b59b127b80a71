// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.DataSourceInputStream (not served): an
// InputStream over a DataSource, opened on the first read.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library class, which fails a read made after close, this stub passes such a read on
 * to the data source.
 */
public final class DataSourceInputStream extends InputStream {

  private final DataSource dataSource;
  private final DataSpec dataSpec;
  private final byte[] singleByteArray = new byte[1];

  private boolean opened;
  private boolean closed;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
  }

  public void open() throws IOException {
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public int read() throws IOException {
    int length = read(singleByteArray, 0, 1);
    return length == -1 ? -1 : (singleByteArray[0] & 0xFF);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    open();
    return dataSource.read(buffer, offset, length);
  }

  @Override
  public void close() throws IOException {
    if (!closed) {
      if (opened) {
        dataSource.close();
      }
      closed = true;
    }
  }
}
