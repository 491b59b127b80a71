/*
 * Carries one frame's data, pool id and track index out of FrameDropBuffer, and turns them into
 * MediaCodec.BufferInfo for a muxer.
 */
package com.norratia.app.encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class EncodedFrame {
	private MediaCodec.BufferInfo bufferInfo;

	public ByteBuffer data;
	public int uniqueId;
	public int trackIndex;
	private long timeUs;
	private int flags;

	public EncodedFrame(ByteBuffer frameData, int frameDataUniqueID,
			long time, int flags, int index) {
		this.data = frameData;
		this.uniqueId = frameDataUniqueID;
		this.trackIndex = index;

		this.timeUs = time;
		this.flags = flags;
	}

	/**
	 * Reuses one BufferInfo per frame. Offset and size come from the buffer's current position and
	 * limit, so a frame with null data reports size 0.
	 */
	public MediaCodec.BufferInfo toBufferInfo() {
		if (bufferInfo == null) {
			bufferInfo = new MediaCodec.BufferInfo();
		}

		int offset = 0;
		int size = 0;
		
		if (data != null) {
			offset = data.position();
			size = data.limit() - data.position();
		}

		bufferInfo.set(offset, size, timeUs, flags);

		return bufferInfo;
	}
}
