// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.audio.AudioCapabilitiesReceiver (not served): watches
// HDMI audio plugs. register() tells the listener the current capabilities at once, and again on each change.
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

  public interface Listener {
    void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
  }

  private final Context context;
  private final Listener listener;
  private final BroadcastReceiver receiver;

  private AudioCapabilities audioCapabilities;

  public AudioCapabilitiesReceiver(Context context, Listener listener) {
    this.context = context;
    this.listener = listener;
    // The receiver is made on every API level here, while ExoPlayer makes none below API 21 and
    // there reports the default capabilities without registering.
    this.receiver = new HdmiAudioPlugBroadcastReceiver();
  }

  public void register() {
    Intent initialStickyIntent =
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    audioCapabilities = AudioCapabilities.getCapabilities(initialStickyIntent);
    listener.onAudioCapabilitiesChanged(audioCapabilities);
  }

  public void unregister() {
    context.unregisterReceiver(receiver);
  }

  private final class HdmiAudioPlugBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (isInitialStickyBroadcast()) {
        return;
      }
      AudioCapabilities newAudioCapabilities = AudioCapabilities.getCapabilities(intent);
      if (!newAudioCapabilities.equals(audioCapabilities)) {
        audioCapabilities = newAudioCapabilities;
        listener.onAudioCapabilitiesChanged(newAudioCapabilities);
      }
    }
  }
}
