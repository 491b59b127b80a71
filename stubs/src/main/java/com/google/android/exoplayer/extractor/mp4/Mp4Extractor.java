// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.extractor.mp4.Mp4Extractor (not served): reads the
// MP4 movie box (moov): the duration from mvhd (duration / timescale) and the video size from the first track
// header (tkhd) with a size. It extracts no samples.
package com.google.android.exoplayer.extractor.mp4;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.extractor.Extractor;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Mp4Extractor implements Extractor {

  private static final int TYPE_MOOV = 0x6D6F6F76;
  private static final int TYPE_MVHD = 0x6D766864;
  private static final int TYPE_TRAK = 0x7472616B;
  private static final int TYPE_TKHD = 0x746B6864;
  private static final int MAX_MOOV_SIZE = 64 * 1024 * 1024;

  private Format videoFormat;

  @Override
  public long readDurationUs(InputStream input) throws IOException {
    DataInputStream data = new DataInputStream(input);
    byte[] moov;
    try {
      moov = readTopLevelBox(data, TYPE_MOOV);
    } catch (EOFException e) {
      return TrackRenderer.UNKNOWN_TIME_US;
    }
    if (moov == null) {
      return TrackRenderer.UNKNOWN_TIME_US;
    }
    long durationUs = TrackRenderer.UNKNOWN_TIME_US;
    ByteBuffer children = ByteBuffer.wrap(moov);
    while (children.remaining() >= 8) {
      int start = children.position();
      long size = children.getInt() & 0xFFFFFFFFL;
      int type = children.getInt();
      if (size < 8 || start + size > moov.length) {
        break;
      }
      ByteBuffer payload = ByteBuffer.wrap(moov, start + 8, (int) size - 8).slice();
      if (type == TYPE_MVHD) {
        durationUs = parseMvhd(payload);
      } else if (type == TYPE_TRAK && videoFormat == null) {
        videoFormat = parseTrak(payload);
      }
      children.position(start + (int) size);
    }
    return durationUs;
  }

  @Override
  public Format getVideoFormat() {
    return videoFormat;
  }

  private static long parseMvhd(ByteBuffer mvhd) {
    int version = mvhd.getInt() >>> 24;
    long timescale;
    long duration;
    if (version == 1) {
      mvhd.position(mvhd.position() + 16);
      timescale = mvhd.getInt() & 0xFFFFFFFFL;
      duration = mvhd.getLong();
    } else {
      mvhd.position(mvhd.position() + 8);
      timescale = mvhd.getInt() & 0xFFFFFFFFL;
      duration = mvhd.getInt() & 0xFFFFFFFFL;
    }
    if (timescale == 0 || duration < 0 || (version == 0 && duration == 0xFFFFFFFFL)) {
      return TrackRenderer.UNKNOWN_TIME_US;
    }
    return duration * 1000000 / timescale;
  }

  /**
   * The size in the trak's tkhd, or null for a track without one (audio).
   */
  private static Format parseTrak(ByteBuffer trak) {
    while (trak.remaining() >= 8) {
      int start = trak.position();
      long size = trak.getInt() & 0xFFFFFFFFL;
      int type = trak.getInt();
      if (size < 8 || start + size > trak.limit()) {
        return null;
      }
      if (type == TYPE_TKHD) {
        int version = trak.getInt() >>> 24;
        // Times and ids, then reserved, layer, group, volume, reserved and the 3x3 matrix.
        trak.position(trak.position() + (version == 1 ? 32 : 20) + 8 + 8 + 36);
        int width = trak.getInt() >>> 16;
        int height = trak.getInt() >>> 16;
        return width > 0 && height > 0 ? new Format("0", "video/mp4", width, height, -1) : null;
      }
      trak.position(start + (int) size);
    }
    return null;
  }

  /**
   * Skips top-level boxes until one of the type, and returns its payload, or null when it is too large.
   */
  private static byte[] readTopLevelBox(DataInputStream data, int type) throws IOException {
    while (true) {
      long size = data.readInt() & 0xFFFFFFFFL;
      int boxType = data.readInt();
      int headerSize = 8;
      if (size == 1) {
        size = data.readLong();
        headerSize = 16;
      } else if (size == 0) {
        // The box runs to the end of the stream.
        size = Long.MAX_VALUE;
      }
      if (size < headerSize) {
        return null;
      }
      if (boxType == type) {
        if (size - headerSize > MAX_MOOV_SIZE) {
          return null;
        }
        byte[] payload = new byte[(int) (size - headerSize)];
        data.readFully(payload);
        return payload;
      }
      skipFully(data, size - headerSize);
    }
  }

  private static void skipFully(DataInputStream data, long bytes) throws IOException {
    while (bytes > 0) {
      long skipped = data.skip(bytes);
      if (skipped <= 0) {
        if (data.read() == -1) {
          throw new EOFException();
        }
        skipped = 1;
      }
      bytes -= skipped;
    }
  }
}
