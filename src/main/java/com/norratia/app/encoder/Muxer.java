/*
 * Contract for writing encoded tracks to a container: register each track's format to get an
 * index, start, write samples by that index, then stop and release, with failures raised as
 * MuxerException.
 */
package com.norratia.app.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Muxer {
    public int addTrack(MediaFormat trackFormat) throws MuxerException;

    public void start() throws MuxerException;

    public void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws
            MuxerException;

    public boolean isAsync() throws MuxerException;

    public boolean isReady() throws MuxerException;

    public void stop() throws MuxerException;

    public void release();
}
