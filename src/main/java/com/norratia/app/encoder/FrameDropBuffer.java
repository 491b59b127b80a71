/*
 * Time-ordered queue of encoded frames between encoder and muxer that drops frames when it holds
 * too long a span of time. addFrame first checks the queued span against the thresholds, then
 * copies the frame into a pooled buffer and inserts it by frame time. poll hands out the oldest
 * frame, and its buffer goes back to the pool through releaseBuffer. Drops follow FrameType order,
 * so dropping one type also removes every type with a lower ordinal. bufferedBytes sums the
 * capacities of queued buffers for logging and listener notices.
 */
package com.norratia.app.encoder;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class FrameDropBuffer {
	private int bufferedBytes;
	private LinkedList<EncoderPacket> packets;
	private long frameDropThreshold;
	private long bFrameDropThreshold;
	private long lastKeyFrameDropTime;
	private long lastBFrameDropTime;

	private BufferPool bufferPool;

	/**
	 * The general threshold is raised to at least the B-frame threshold. The pool cleans every
	 * five B-frame thresholds: 200000 us gives 1000000 us.
	 */
	public FrameDropBuffer(long bFrameDropThresholdUs, long frameDropThresholdUs) {
		this.frameDropThreshold = frameDropThresholdUs;
		this.bFrameDropThreshold = bFrameDropThresholdUs;

		if (this.frameDropThreshold < this.bFrameDropThreshold) {
			this.frameDropThreshold = this.bFrameDropThreshold;
		}

		bufferedBytes = 0;
		lastKeyFrameDropTime = 0;
		lastBFrameDropTime = 0;

		bufferPool = new BufferPool(64 * 1024, this.bFrameDropThreshold * 5);
		packets = new LinkedList<EncoderPacket>();
	}

	/**
	 * Copies frameData's remaining bytes into a pooled buffer of at least that capacity, rewinds
	 * the copy to 0 and restores frameData's position, leaving the caller's buffer unchanged.
	 */
	private SampleData obtainBuffer(ByteBuffer frameData, long frameTimeUs) {
		SampleData buff = bufferPool.acquire(frameData.remaining(), frameTimeUs);

		ByteBuffer muxerInput = buff.buffer;
		
		int oldPosition = frameData.position();

		if (frameData.remaining() > muxerInput.capacity()) {
			muxerInput = ByteBuffer.allocateDirect(frameData.remaining());
		}

		// Pooled buffers keep the limit from their last use, so position and limit are reset
		// before copying; afterwards 0 to limit spans exactly this frame.
		muxerInput.position(0);
		muxerInput.limit(frameData.remaining());

		muxerInput.put(frameData);
		muxerInput.position(0);
		
		frameData.position(oldPosition);

		return buff;
	}

	/**
	 * Collects every FrameType whose ordinal is at or below the given one. VIDEO_KEY_FRAME drops
	 * VIDEO and VIDEO_KEY_FRAME; AUDIO drops all three.
	 */
	private void dropFramesUpTo(FrameType typePriority) {
		ArrayList<FrameType> typesToDrop = new ArrayList<FrameType>();

		// Determine the priorities that need dropped
		FrameType[] types = FrameType.values();

		for (int i = 0; i < FrameType.values().length; i++) {
			FrameType type = types[i];

			if (type.ordinal() > typePriority.ordinal()) {
				break;
			} else {
				typesToDrop.add(type);
			}
		}

		Iterator<FrameType> iter = typesToDrop.iterator();
		while (iter.hasNext()) {
			removeFramesOfType(iter.next());
		}
	}

	/**
	 * Used when a packet is dropped instead of polled: the capacity leaves the byte count and the
	 * buffer goes straight back to the pool.
	 */
	private void releasePacket(EncoderPacket packet) {
		ByteBuffer bytes = packet.getData();
		subtractBytes(bytes);
		releaseBuffer(bytes, packet.uniqueId);
	}

	/**
	 * Counts capacity, not frame length, matching the addition in insertPacket.
	 */
	private void subtractBytes(ByteBuffer bytes) {
		bufferedBytes -= bytes.capacity();
	}

	private void insertPacket(ByteBuffer frameData, int byteBufferUniqueID,
			long frameTimeUs, int flags, int trackIndex, FrameType frameType) {
		
		// A zero time would sort before everything, so it takes the newest queued time instead. On
		// an empty queue it stays 0.
		if (0 == frameTimeUs && !packets.isEmpty()) {
			Log.d("FrameBacketBuffer", "Received 0  frame time, setting to be the last known time");
			
			frameTimeUs = packets.peekLast().getTimeUs();
		}
		
		// Insert the packet into the buffer in sorted order by frame time
		// Note: this typically will mean that the newly inserted buffer will be
		// inserted at the end
		// of the linked list
		ListIterator<EncoderPacket> listIter = packets.listIterator(packets
				.size());
		// Walks back from the tail to the first packet no later than the new one, then steps
		// forward so the add lands after it; equal times keep arrival order. If every packet is
		// later, the iterator ends at the head and the new packet goes first.
		while (listIter.hasPrevious()) {
			EncoderPacket packetData = listIter.previous();

			if (packetData.getTimeUs() <= frameTimeUs) {
				listIter.next(); // will be inserted after current before next
				break;
			}
		}

		listIter.add(new EncoderPacket(frameData, byteBufferUniqueID,
				frameTimeUs, frameData.position(), frameData.remaining(),
				flags, trackIndex, frameType));
		bufferedBytes += frameData.capacity();
	}

	private int removeFramesOfType(FrameType type) {
		ListIterator<EncoderPacket> iter = packets.listIterator();

		int count = 0;

		while (iter.hasNext()) {
			EncoderPacket packet = iter.next();

			if (type == packet.getType()) {
				releasePacket(packet);
				iter.remove();

				++count;
			}
		}

		return count;
	}

	/**
	 * Callers must check for an empty queue first, since pop throws on an empty list. The buffer
	 * stays out of the pool until releaseBuffer is called with it and its id.
	 */
	private EncodedFrame pollPacket() {
		EncoderPacket packetData = packets.pop();
		subtractBytes(packetData.getData());

		return new EncodedFrame(packetData.getData(),
				packetData.getUniqueId(), packetData.getTimeUs(),
				packetData.getFlags(), packetData.getTrackIndex());
	}

	/**
	 * The span is the newest time minus the first non-zero time. With thresholds of 200000 and
	 * 500000 us, a span over 1500000 drops everything. Once the oldest frame is later than the
	 * last key-frame drop, a span over 500000 drops all video. Otherwise a span over 200000 drops
	 * non-key video, as long as over 200000 us have passed since the last such drop.
	 */
	private void checkDropThreshold() {
		long durationUs = 0;
		long firstFrameTimeUs = 0;
		long lastFrameTimeUs = 0;
		
		if (!packets.isEmpty()) {
			Iterator<EncoderPacket> iter = packets.iterator();
			// Skips leading packets stamped 0; if every packet is 0, firstFrameTimeUs stays 0.
			while (0 == firstFrameTimeUs && iter.hasNext()) {
				firstFrameTimeUs = iter.next().getTimeUs();
			}
			lastFrameTimeUs = packets.peekLast().getTimeUs();
			
			durationUs = lastFrameTimeUs - firstFrameTimeUs;
		}
		
		// Nothing is dropped when the queue is empty or its first and last times match.
		if (0 == durationUs) return;
		
		boolean dropped = false;

		// Drop all frames in heavy load case
		if (durationUs > frameDropThreshold * 3) {
			FrameListenerRegistry.notifyFrame(FrameType.AUDIO, durationUs,
					bufferedBytes);
			Log.w("FrameBacketBuffer",
					"Buffer over absolute allowed maximum, dropping all frames "
							+ durationUs);

			dropFramesUpTo(FrameType.AUDIO);
			dropped = true;
		} else if (lastKeyFrameDropTime < firstFrameTimeUs) {
			// Only drop video frames again once the buffer starts after the
			// last key frame drop
			if (durationUs > frameDropThreshold) {
				FrameListenerRegistry.notifyFrame(FrameType.VIDEO_KEY_FRAME,
						durationUs, bufferedBytes);
				Log.w("FrameBacketBuffer",
						"Buffer over frame drop threshold, dropping all video frames "
								+ durationUs);

				// Records the newest time, so no video is dropped again until the oldest queued
				// frame is later than this.
				lastKeyFrameDropTime = lastFrameTimeUs; // drops all key frames
														// up to this frame
				dropFramesUpTo(FrameType.VIDEO_KEY_FRAME);
				dropped = true;
			}

			// Dropping non-key video frames greedily
			else if (durationUs > bFrameDropThreshold
					&& lastFrameTimeUs - lastBFrameDropTime > bFrameDropThreshold) {
				FrameListenerRegistry.notifyFrame(FrameType.VIDEO, durationUs,
						bufferedBytes);
				Log.w("FrameBacketBuffer",
						"Buffer of b-frame drop threshold, dropping non key frame video frames");

				// Spaces non-key drops at least bFrameDropThreshold apart, measured by newest
				// frame time.
				lastBFrameDropTime = lastFrameTimeUs; // drops all frames up to
														// this frame
				dropFramesUpTo(FrameType.VIDEO);
				dropped = true;
			}
		}

		if (dropped) {
			Log.d("FrameBacketBuffer", "After drop, size in bytes is "
					+ bufferedBytes);
		}
	}

	/**
	 * The pool finds the bucket by the buffer's capacity, so pass the same buffer and id carried
	 * by the polled EncodedFrame.
	 */
	public void releaseBuffer(ByteBuffer bytes, int byteBufferUniqueID) {
		bufferPool.release(bytes, byteBufferUniqueID);
	}

	/**
	 * The drop check runs before this frame is inserted, so this call never drops the new frame.
	 */
	public void addFrame(ByteBuffer frameData, long frameTimeUs, int flags,
			int trackIndex, FrameType frameType) {
		checkDropThreshold();

		SampleData buffer = obtainBuffer(frameData, frameTimeUs);
		insertPacket(buffer.buffer, buffer.uniqueId, frameTimeUs, flags,
				trackIndex, frameType);
	}

	public boolean isEmpty() {
		return packets.isEmpty();
	}

	/**
	 * Returns null on an empty queue instead of throwing.
	 */
	public EncodedFrame poll() {
		EncodedFrame packet = null;

		if (!packets.isEmpty()) {
			packet = pollPacket();
		}

		return packet;
	}
}
