/*
 * Adapts Android's MediaMuxer to the Muxer interface. Each call goes straight to the wrapped
 * muxer, and an IllegalStateException is logged at debug level and rethrown as the checked
 * MuxerException. MediaMuxer's own call order still applies: addTrack for each track, then start,
 * writeSampleData, stop, and finally release. The wrapper reports itself as synchronous and always
 * ready.
 */
package com.norratia.app.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaMuxerWrapper implements Muxer {
    private static final String TAG = MediaMuxerWrapper.class.getSimpleName();

    /**
     * Assigned once in the constructor; if creation fails the constructor throws, so no wrapper
     * exists with a null muxer.
     */
    private MediaMuxer muxer;

    /**
     * mp4 is passed to MediaMuxer as its output format constant. An IOException, such as an
     * unwritable path, becomes a MuxerException that keeps its message.
     */
    public MediaMuxerWrapper(String outPath, int mp4) throws MuxerException {
        try {
            muxer = new MediaMuxer(outPath, mp4);
        } catch (IOException ioe) {
            throw new MuxerException("Muxer creation failed. " + ioe.getMessage());
        }
    }

    @Override
    public int addTrack(MediaFormat format) throws MuxerException {
        int id;
        try {
            // The returned index is the id that writeSampleData expects for this track's samples.
            id = muxer.addTrack(format);
        } catch (IllegalStateException e) {
            // Only this fixed text is kept; the message of the caught exception is not passed on.
            String msg = "Unable to addTrack to MediaMuxer. IllegalStateException";
            Log.d(TAG, msg);
            throw new MuxerException(msg);
        }
        return id;
    }

    @Override
    public void start() throws MuxerException {
        try {
            muxer.start();
        } catch (IllegalStateException e) {
            String msg = "Unable to start MediaMuxer. IllegalStateException";
            Log.d(TAG, msg);
            throw new MuxerException(msg);
        }
    }

    @Override
    public void writeSampleData(int id, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) throws MuxerException {
        try {
            muxer.writeSampleData(id, byteBuffer, bufferInfo);
        } catch (IllegalStateException e) {
            String msg = "Unable to writeSampleData to MediaMuxer. IllegalStateException";
            Log.d(TAG, msg);
            throw new MuxerException(msg);
        }
    }

    @Override
    public boolean isAsync() throws MuxerException {
        // Always false; each write runs on the calling thread through the wrapped muxer.
        return false;
    }

    @Override
    public boolean isReady() throws MuxerException {
        // Always true, so callers never wait before writing.
        return true;
    }

    @Override
    public void stop() throws MuxerException {
        try {
            muxer.stop();
        } catch (IllegalStateException e) {
            String msg = "Unable to stop MediaMuxer. IllegalStateException";
            Log.d(TAG, msg);
            throw new MuxerException(msg);
        }
    }

    @Override
    public void release() {
        // Not wrapped in a try block; callers can invoke it after a stop that failed.
        muxer.release();
    }
}
