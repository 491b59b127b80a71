/*
 * Queued entry inside FrameDropBuffer: a copied frame buffer with its pool id, time in
 * microseconds, flags, track index and FrameType. The FrameType decides which packets a drop
 * removes.
 */
package com.norratia.app.encoder;

import java.nio.ByteBuffer;

class EncoderPacket {
	private ByteBuffer data;
	/**
	 * Package-visible so FrameDropBuffer can hand the id back to the pool when it drops a packet.
	 */
	int uniqueId;
	private long timeUs;
	private int flags;
	private int bufferOffset;
	private int bufferSize;
	private FrameType type;
	private int trackIndex;
	private int priority;

	public EncoderPacket(ByteBuffer bytes, int byteBufferUniqueID,
			long frameTime, int bufferOffset, int bufferSize, int flags,
			int trackIndex, FrameType type) {
		this.data = bytes;

		uniqueId = byteBufferUniqueID;

		timeUs = frameTime;
		this.bufferOffset = bufferOffset;
		this.bufferSize = bufferSize;
		this.flags = flags;

		this.type = type;
		this.trackIndex = trackIndex;

		priority = Integer.MAX_VALUE;
	}

	public ByteBuffer getData() {
		return data;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public long getTimeUs() {
		return timeUs;
	}

	public int getFlags() {
		return flags;
	}

	public int getTrackIndex() {
		return trackIndex;
	}

	public FrameType getType() {
		return type;
	}
}
