/*
 * Holds the options chosen for one broadcast: title, target stream, quality, and flags for the
 * face camera, microphone, Wi-Fi-only, Twitter auto-share and stopping the service when capture
 * finishes. It is a plain mutable holder. Nothing is validated, and each setter just overwrites
 * its field, so callers read back exactly what was last set. The nested StreamQuality enum
 * supplies the quality levels and their display text.
 */
package com.norratia.app.model.broadcast;

import com.norratia.app.R;
import com.norratia.app.application.NorratiaApplication;
import com.norratia.app.server.model.Stream;

public class BroadcastSettings {
    /**
     * Stays null after construction until setStream is called, because the constructor does not
     * take a stream.
     */
    private Stream mStream;
    private String mTitle;
    private boolean mIsTwitterAutoShare;
    private boolean mIsFaceKamEnabled;
    private boolean mIsMicrophoneEnabled;
    private boolean mIsWifiOnly;
    private boolean mStopServiceOnCaptureFinish;
    private StreamQuality mStreamQuality;

    /**
     * Starts with the face camera and microphone on, Wi-Fi-only off and MEDIUM quality. Twitter
     * auto-share and stop-service-on-finish keep Java's default of false.
     */
    public BroadcastSettings(String videoTitle) {
        mTitle = videoTitle;
        mIsFaceKamEnabled = true;
        mIsMicrophoneEnabled = true;
        mIsWifiOnly = false;
        mStreamQuality = StreamQuality.MEDIUM;
    }

    public Stream getStream() {
        return mStream;
    }

    public StreamQuality getStreamQuality() {
        return mStreamQuality;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isFaceKamEnabled() {
        return mIsFaceKamEnabled;
    }

    public boolean isMicrophoneEnabled() {
        return mIsMicrophoneEnabled;
    }

    public boolean isTwitterAutoShareEnabled() {
        return mIsTwitterAutoShare;
    }

    public boolean isWifiOnly() {
        return mIsWifiOnly;
    }

    public void setFaceKamEnabled(boolean isFaceKamEnabled) {
        mIsFaceKamEnabled = isFaceKamEnabled;
    }

    public void setIsTwitterAutoShare(boolean isTwitterAutoShare) {
        mIsTwitterAutoShare = isTwitterAutoShare;
    }

    public void setMicrophoneEnabled(boolean isMicrophoneEnabled) {
        mIsMicrophoneEnabled = isMicrophoneEnabled;
    }

    public void setStopServiceOnCaptureFinish(boolean stopService) {
        mStopServiceOnCaptureFinish = stopService;
    }

    public void setStream(Stream stream) {
        mStream = stream;
    }

    public void setStreamQuality(StreamQuality streamQuality) {
        mStreamQuality = streamQuality;
    }

    public void setTitle(String videoTitle) {
        mTitle = videoTitle;
    }

    public void setWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
    }

    /**
     * Returns the flag stored by setStopServiceOnCaptureFinish, which is false unless it was set.
     */
    public boolean stopServiceOnCaptureFinish() {
        return mStopServiceOnCaptureFinish;
    }

    public enum StreamQuality {
        LOW, MEDIUM, HIGH;

        /**
         * The label is a localized string read through NorratiaApplication.getContext() on every
         * call. Anything that turns a quality into text, such as string concatenation or a list
         * adapter, therefore needs that context.
         */
        @Override
        public String toString() {
            String text;
            // Each of the three constants maps to its own string resource. LOW, MEDIUM and HIGH
            // never reach the default branch, which throws only for a constant that has no case
            // here.
            switch (this) {
                case LOW :
                    text = NorratiaApplication.getContext().getString(R.string.broadcastQualitySettingLow);
                    break;
                case MEDIUM :
                    text = NorratiaApplication.getContext().getString(R.string.broadcastQualitySettingMedium);
                    break;
                case HIGH :
                    text = NorratiaApplication.getContext().getString(R.string.broadcastQualitySettingHigh);
                    break;
                default :
                    throw new IllegalArgumentException();
            }
            return text;
        }
    }
}
