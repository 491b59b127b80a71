// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.audio.AudioCapabilities (not served): the encodings
// and channel count the audio output supports, compared with equals.
package com.google.android.exoplayer.audio;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

public final class AudioCapabilities {

  private final int[] supportedEncodings;
  private final int maxChannelCount;

  /**
   * From an ACTION_HDMI_AUDIO_PLUG intent; null or unplugged gives PCM in stereo.
   */
  static AudioCapabilities getCapabilities(Intent intent) {
    if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
      return new AudioCapabilities(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 2);
    }
    int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
    // A missing encodings extra gives PCM here, and a missing channel count gives 2, while
    // ExoPlayer defaults these to no encodings and a count of 0.
    return new AudioCapabilities(encodings == null ? new int[] {AudioFormat.ENCODING_PCM_16BIT} : encodings,
        intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2));
  }

  AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
    this.supportedEncodings = supportedEncodings.clone();
    Arrays.sort(this.supportedEncodings);
    this.maxChannelCount = maxChannelCount;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AudioCapabilities)) {
      return false;
    }
    AudioCapabilities audioCapabilities = (AudioCapabilities) other;
    return Arrays.equals(supportedEncodings, audioCapabilities.supportedEncodings)
        && maxChannelCount == audioCapabilities.maxChannelCount;
  }

  @Override
  public int hashCode() {
    return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
  }
}
