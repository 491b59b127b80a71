package com.norratia.app.stream;

import android.media.MediaCodec;
import android.util.Log;

import com.norratia.app.encoder.EncodedFrame;
import com.norratia.app.encoder.FrameDropBuffer;
import com.norratia.app.encoder.FrameType;
import com.norratia.app.encoder.OutputFormat;
import com.norratia.app.ffmpeg.FFmpegBroadcast;
import com.norratia.app.ffmpeg.exceptions.FFmpegException;

import java.nio.ByteBuffer;

/**
 * Writes the encoded samples of both tracks to FFmpeg on its own thread. The encoder threads only
 * copy samples into a FrameDropBuffer, so a slow output drops frames there instead of holding up
 * the encoders. A write error is thrown to the next caller of writeSampleData.
 */
public class FFmpegStreamThread extends Thread {
	private static final String TAG = FFmpegStreamThread.class.getSimpleName();

	// Non-key video frames are dropped once half a second is buffered, all video after a second
	// (and everything after three).
	private static final long B_FRAME_DROP_THRESHOLD_US = 500 * 1000;
	private static final long FRAME_DROP_THRESHOLD_US = 1000 * 1000;

	private static final int ADTS_HEADER_SIZE = 7;
	// AAC LC, the profile AudioEncoderThread configures.
	private static final int AAC_PROFILE = 2;

	private final int audioRateIndex;
	private final int audioChannelIndex;
	private final FFmpegBroadcast.AVOptions options;
	private final OutputFormat format;

	private final Object lock = new Object();
	private final FrameDropBuffer frameBuffer;
	private FFmpegBroadcast broadcast;
	private boolean finishing;
	private FFmpegException error;

	public FFmpegStreamThread(int audioRateIndex, int audioChannelIndex,
			FFmpegBroadcast.AVOptions options, OutputFormat format) {
		super("NorratiaStreamThread");
		this.audioRateIndex = audioRateIndex;
		this.audioChannelIndex = audioChannelIndex;
		this.options = options;
		this.format = format;

		frameBuffer = new FrameDropBuffer(B_FRAME_DROP_THRESHOLD_US, FRAME_DROP_THRESHOLD_US);
		finishing = false;
		error = null;
	}

	/**
	 * Opens the output, then starts the writer thread. An output that can't be opened throws here
	 * and no thread is started.
	 */
	public void begin() throws FFmpegException {
		broadcast = new FFmpegBroadcast();
		broadcast.open(options);
		start();
	}

	private static FrameType frameTypeOf(int trackIndex, int flags) {
		// Track indices are fixed by FFmpegMuxer: 0 is video and 1 is audio. Codec config counts
		// as a key frame, because the stream can't be decoded without it.
		if (trackIndex != 0) {
			return FrameType.AUDIO;
		}
		if ((flags & (MediaCodec.BUFFER_FLAG_KEY_FRAME | MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) != 0) {
			return FrameType.VIDEO_KEY_FRAME;
		}
		return FrameType.VIDEO;
	}

	/**
	 * Prepends an ADTS header to one raw AAC frame. HLS writes audio into MPEG-TS, which needs it;
	 * FLV and MP4 carry the codec config instead.
	 */
	private ByteBuffer withAdtsHeader(ByteBuffer sample) {
		int packetLength = sample.remaining() + ADTS_HEADER_SIZE;
		ByteBuffer packet = ByteBuffer.allocate(packetLength);
		packet.put((byte) 0xFF);
		packet.put((byte) 0xF1);
		packet.put((byte) (((AAC_PROFILE - 1) << 6) + (audioRateIndex << 2) + (audioChannelIndex >> 2)));
		packet.put((byte) (((audioChannelIndex & 3) << 6) + (packetLength >> 11)));
		packet.put((byte) ((packetLength & 0x7FF) >> 3));
		packet.put((byte) (((packetLength & 7) << 5) + 0x1F));
		packet.put((byte) 0xFC);
		packet.put(sample);
		packet.flip();
		return packet;
	}

	/**
	 * Copies one sample into the frame buffer. The caller's buffer is left as it was, so the codec
	 * can take it back right after.
	 */
	public void writeSampleData(int trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo)
			throws FFmpegException {
		ByteBuffer sample = encodedData.duplicate();
		sample.limit(bufferInfo.offset + bufferInfo.size);
		sample.position(bufferInfo.offset);

		boolean isCodecConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
		if (trackIndex == 1 && format == OutputFormat.HLS && !isCodecConfig && sample.hasRemaining()) {
			sample = withAdtsHeader(sample);
		}

		synchronized (lock) {
			if (error != null) {
				throw error;
			}
			if (finishing) {
				return;
			}
			frameBuffer.addFrame(sample, bufferInfo.presentationTimeUs, bufferInfo.flags,
					trackIndex, frameTypeOf(trackIndex, bufferInfo.flags));
			lock.notifyAll();
		}
	}

	/**
	 * Frames already buffered are still written; later samples are ignored.
	 */
	public void finish() {
		synchronized (lock) {
			finishing = true;
			lock.notifyAll();
		}
	}

	public void awaitCompletion() throws InterruptedException {
		join();
	}

	@Override
	public void run() {
		try {
			while (true) {
				EncodedFrame frame;
				synchronized (lock) {
					while (frameBuffer.isEmpty() && !finishing) {
						lock.wait();
					}
					if (frameBuffer.isEmpty()) {
						// finishing, and everything buffered has been written
						break;
					}
					frame = frameBuffer.poll();
				}

				try {
					MediaCodec.BufferInfo info = frame.toBufferInfo();
					// Zero-size samples only mark the end of a track; close() ends the output.
					if (info.size > 0) {
						broadcast.writePacket(frame.data, info.offset, info.size,
								info.presentationTimeUs, info.flags, frame.trackIndex == 0);
					}
				} finally {
					synchronized (lock) {
						frameBuffer.releaseBuffer(frame.data, frame.uniqueId);
					}
				}
			}
		} catch (InterruptedException e) {
			Log.w(TAG, "Interrupted, closing the output");
		} catch (FFmpegException e) {
			Log.e(TAG, "Unable to write to the output", e);
			synchronized (lock) {
				error = e;
			}
		} finally {
			broadcast.close();
		}
	}
}
