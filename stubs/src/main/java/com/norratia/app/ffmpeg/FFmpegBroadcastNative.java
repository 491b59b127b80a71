// Stand-in for the device-side native FFmpeg library behind com.norratia.app.ffmpeg.FFmpegBroadcast (JNI, not
// available off the device). It takes the muxed output: it counts the packets and bytes of each output, and when
// the output URL is a local file (a path or file://) it writes the packets there as they come (no container).
// Network outputs (rtmp://...) are only counted. Results: a handle > 0 from open, 0 or more from writePacket,
// negative on error.
package com.norratia.app.ffmpeg;

import android.net.Uri;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class FFmpegBroadcastNative {

  private static final String TAG = "FFmpegBroadcastNative";
  private static final int ERROR_IO = -5;
  private static final int ERROR_NOT_OPEN = -9;

  private static final AtomicLong lastHandle = new AtomicLong();
  private static final Map<Long, Output> outputs = new HashMap<>();

  private static final class Output {
    final String url;
    final OutputStream file;
    long videoPackets;
    long audioPackets;
    long bytes;

    Output(String url, OutputStream file) {
      this.url = url;
      this.file = file;
    }
  }

  private FFmpegBroadcastNative() {}

  static long open(String formatName, String url, int videoWidth, int videoHeight, int videoFps,
      int videoBitRate, int audioSampleRate, int audioNumChannels, int audioBitRate) {
    OutputStream file = null;
    String path = localPath(url);
    if (path != null) {
      try {
        file = new FileOutputStream(path);
      } catch (IOException e) {
        Log.e(TAG, "Unable to open " + url, e);
        return ERROR_IO;
      }
    }
    long handle = lastHandle.incrementAndGet();
    synchronized (outputs) {
      outputs.put(handle, new Output(url, file));
    }
    Log.i(TAG, "Opened " + formatName + " output " + url + " (" + videoWidth + "x" + videoHeight + "@"
        + videoFps + ", " + audioSampleRate + " Hz x" + audioNumChannels + ")");
    return handle;
  }

  static int writePacket(long handle, ByteBuffer data, int offset, int size, long presentationTimeUs,
      int flags, boolean isVideo) {
    Output output;
    synchronized (outputs) {
      output = outputs.get(handle);
    }
    if (output == null) {
      return ERROR_NOT_OPEN;
    }
    if (output.file != null) {
      byte[] packet = new byte[size];
      ByteBuffer source = data.duplicate();
      source.position(offset);
      source.get(packet, 0, size);
      try {
        output.file.write(packet);
      } catch (IOException e) {
        Log.e(TAG, "Unable to write to " + output.url, e);
        return ERROR_IO;
      }
    }
    if (isVideo) {
      output.videoPackets++;
    } else {
      output.audioPackets++;
    }
    output.bytes += size;
    return 0;
  }

  static void close(long handle) {
    Output output;
    synchronized (outputs) {
      output = outputs.remove(handle);
    }
    if (output == null) {
      return;
    }
    if (output.file != null) {
      try {
        output.file.close();
      } catch (IOException e) {
        Log.e(TAG, "Unable to close " + output.url, e);
      }
    }
    Log.i(TAG, "Closed " + output.url + ": " + output.videoPackets + " video and "
        + output.audioPackets + " audio packets, " + output.bytes + " bytes");
  }

  private static String localPath(String url) {
    if (url.startsWith("/")) {
      return url;
    }
    Uri uri = Uri.parse(url);
    return "file".equals(uri.getScheme()) ? uri.getPath() : null;
  }
}
