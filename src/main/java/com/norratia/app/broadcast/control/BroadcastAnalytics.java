/*
 * Builds broadcast analytics events from the capture and broadcast settings given to create and
 * sends them through AppEventTracker. Standby events carry the game id, the broadcast toggles and
 * the quality. Broadcast start and end events also add the stream session id when a stream exists.
 * Packet drops are tracked under their own event name with only the buffer duration, frame type
 * and session id.
 */
package com.norratia.app.broadcast.control;

import android.os.Bundle;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.encoder.FrameType;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.analytics.Event;

public class BroadcastAnalytics {

    private CaptureSettings captureSettings;
    private BroadcastSettings broadcastSettings;

    /**
     * The settings objects are kept by reference, so each event reads their values at the moment
     * it is logged.
     */
    private BroadcastAnalytics(CaptureSettings captureSettings, BroadcastSettings broadcastSettings) {
        this.captureSettings = captureSettings;
        this.broadcastSettings = broadcastSettings;
    }

    public static BroadcastAnalytics create(CaptureSettings captureSettings, BroadcastSettings broadcastSettings) {
        return new BroadcastAnalytics(captureSettings, broadcastSettings);
    }

    private void logEvent(final Event.BroadcastEventType eventName) {
        Bundle analyticsBundle = buildEventBundle(eventName);
        AppEventTracker.track(Event.Name.BROADCAST_STREAM, analyticsBundle);
    }

    /**
     * Same as logEvent, but also puts stream_session_id when the broadcast settings hold a stream.
     */
    private void logStreamEvent(final Event.BroadcastEventType eventName) {
        Bundle analyticsBundle = buildEventBundle(eventName);
        Stream stream = broadcastSettings.getStream();
        if (stream != null) {
            analyticsBundle.putString("stream_session_id", stream.stream_session_id);
        }
        AppEventTracker.track(Event.Name.BROADCAST_STREAM, analyticsBundle);
    }

    /**
     * A null captureSettings, game or broadcastSettings throws inside the try and stops the
     * remaining puts, so an event can carry only the keys set before the failure. event_type_key
     * is added after the try, so it is in every bundle.
     */
    private Bundle buildEventBundle(final Event.BroadcastEventType eventType) {
        Bundle analyticsBundle = new Bundle();
        try {
            // the settings or the game may be null
            analyticsBundle.putString("game_id", captureSettings.getGame().game_primary_id);
            analyticsBundle.putInt("face_cam_enabled_key", broadcastSettings.isFaceKamEnabled() ? 1 : 0);
            analyticsBundle.putInt("mic_enabled_key", broadcastSettings.isMicrophoneEnabled() ? 1 : 0);
            analyticsBundle.putInt("twitter_share_enabled", broadcastSettings.isTwitterAutoShareEnabled() ? 1 : 0);
            analyticsBundle.putSerializable("stream_quality", broadcastSettings.getStreamQuality());
        } catch (NullPointerException ignore) {
            // avoid null pointer errors
        }
        analyticsBundle.putSerializable("event_type_key", eventType);
        return analyticsBundle;
    }

    public void onStandbyStart() {
        logEvent(Event.BroadcastEventType.STANDBY_START);
    }

    public void logPacketDrop(FrameType packetType, long currentBufferDurationUs) {
        Bundle analyticsBundle = new Bundle();
        // Converts microseconds to seconds; for example, 2,500,000 µs becomes 2.5.
        analyticsBundle.putFloat("packet_buffer_duration", (float) (currentBufferDurationUs / 1E6));
        analyticsBundle.putSerializable("packet_type", packetType);
        Stream stream = broadcastSettings.getStream();
        if (stream != null) {
            analyticsBundle.putString("stream_session_id", stream.stream_session_id);
        }
        AppEventTracker.track(Event.Name.BROADCAST_PACKET_DROP, analyticsBundle);
    }

    public void onStandbyEnd() {
        logEvent(Event.BroadcastEventType.STANDBY_END);
    }

    public void onBroadcastStart() {
        logStreamEvent(Event.BroadcastEventType.BROADCAST_START);
    }

    public void onBroadcastEnd() {
        logStreamEvent(Event.BroadcastEventType.BROADCAST_END);
    }

}
