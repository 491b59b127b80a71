// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.audio.AudioTrack (not served): only its two
// exception types, which the audio renderer's listener receives. No audio is played.
package com.google.android.exoplayer.audio;

public final class AudioTrack {

  public static final class InitializationException extends Exception {
  }

  public static final class WriteException extends Exception {
  }

  private AudioTrack() {}
}
