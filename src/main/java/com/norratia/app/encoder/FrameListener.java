/*
 * Callback that receives each frame's type, duration in microseconds and buffer size in bytes.
 */
package com.norratia.app.encoder;

public interface FrameListener {

    void onFrame(FrameType framePriority, long durationUs, int bufferSizeBytes);
}
