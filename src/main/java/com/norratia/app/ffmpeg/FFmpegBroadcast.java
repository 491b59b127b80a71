package com.norratia.app.ffmpeg;

import com.norratia.app.ffmpeg.exceptions.FFmpegException;

import java.nio.ByteBuffer;

/**
 * Java side of the native FFmpeg muxer: open() opens options.outputUrl in options.outputFormatName with the
 * video and audio settings, writePacket() hands it one encoded sample, close() writes the trailer. One instance
 * per broadcast, used from one thread. The native calls go to FFmpegBroadcastNative.
 */
public class FFmpegBroadcast {

	/**
	 * Output settings, filled by MuxerConfig.toAVOptions().
	 */
	public static class AVOptions {
		public String outputFormatName;
		public String outputUrl;
		public int videoHeight;
		public int videoWidth;
		public int videoFps;
		public int videoBitRate;
		public int audioSampleRate;
		public int audioNumChannels;
		public int audioBitRate;
	}

	/**
	 * Handle of the open native output, 0 while none is open.
	 */
	private long nativeOutput;

	public FFmpegBroadcast() {
	}

	/**
	 * Throws if an output is already open, if the options name no output, or if the native side can't open
	 * it.
	 */
	public void open(AVOptions options) throws FFmpegException {
		if (nativeOutput != 0) {
			throw new FFmpegException("Output already open");
		}
		if (options.outputUrl == null || options.outputFormatName == null) {
			throw new FFmpegException("No output url or format");
		}
		long output = FFmpegBroadcastNative.open(options.outputFormatName, options.outputUrl,
				options.videoWidth, options.videoHeight, options.videoFps, options.videoBitRate,
				options.audioSampleRate, options.audioNumChannels, options.audioBitRate);
		if (output <= 0) {
			throw new FFmpegException("Unable to open " + options.outputUrl + " (" + output + ")");
		}
		nativeOutput = output;
	}

	/**
	 * data holds the sample at offset, size bytes long. flags are MediaCodec.BufferInfo flags.
	 */
	public void writePacket(ByteBuffer data, int offset, int size, long presentationTimeUs, int flags,
			boolean isVideo) throws FFmpegException {
		if (nativeOutput == 0) {
			throw new FFmpegException("Output not open");
		}
		int result = FFmpegBroadcastNative.writePacket(nativeOutput, data, offset, size,
				presentationTimeUs, flags, isVideo);
		if (result < 0) {
			throw new FFmpegException("Unable to write packet (" + result + ")");
		}
	}

	/**
	 * Does nothing when no output is open, so it is safe after a failed open().
	 */
	public void close() {
		if (nativeOutput != 0) {
			FFmpegBroadcastNative.close(nativeOutput);
			nativeOutput = 0;
		}
	}
}
