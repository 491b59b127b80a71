/*
 * Callback contract for broadcast settings changes, with one method each for the title, FaceKam,
 * microphone, stream quality, auto-share and Wi-Fi-only settings.
 */
package com.norratia.app.adapter.viewholder;

import com.norratia.app.model.broadcast.BroadcastSettings;

public interface BroadcastSettingsListener {
    void onBroadcastTitleUpdated(String title);

    void onFaceKamEnabled(boolean enabled);

    void onMicrophoneEnabled(boolean enabled);

    void onQualitySelected(BroadcastSettings.StreamQuality streamQuality);

    void onTwitterAutoShareEnabled(boolean enabled);

    void onWifiOnlyEnabled(boolean enabled);
}
