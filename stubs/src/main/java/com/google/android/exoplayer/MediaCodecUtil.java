// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.MediaCodecUtil (not served): only its
// DecoderQueryException, which the format selection declares.
package com.google.android.exoplayer;

public final class MediaCodecUtil {

  public static class DecoderQueryException extends Exception {
  }

  private MediaCodecUtil() {}
}
