/*
 * Supplies the audio side of an encoder thread: a mono, 16-bit, 44100 Hz microphone feeding an AAC
 * encoder at 65536 bit/s. The microphone can be switched on and off during capture. setMicEnabled
 * only records the wish under the lock, and each feedAudioInput applies it by creating or
 * releasing the recorder. Without a recorder no input reaches the codec, and drainEncoder pauses
 * instead of spinning.
 */
package com.norratia.app.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.MuxerException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

public abstract class AudioEncoderThread extends EncoderThread {
	private AudioRecord audioRecord = null;
	/**
	 * Guards audioRecord and micEnabled, which are shared between the capture thread and
	 * setMicEnabled callers.
	 */
	protected final Object lock = new Object();
	protected boolean micEnabled;

	public AudioEncoderThread(String name, CyclicBarrier syncBarrier,
			CaptureSession session, Handler stateHandler, boolean isMicEnabled) {
		super(name, syncBarrier, session, stateHandler);
		this.micEnabled = isMicEnabled;
	}

	/**
	 * A mono 16-bit microphone recorder; 44100 Hz matches the AAC format set in configureAudioCodec.
	 */
	private static AudioRecord createMicRecord() {
		return new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT));
	}

	/**
	 * Runs on every feed, so a mic toggle takes effect within one loop pass.
	 */
	private void updateAudioRecord() {
		synchronized (lock) {
			if (this.micEnabled && audioRecord == null) {
				audioRecord = createMicRecord();
				audioRecord.startRecording();
			} else if (!this.micEnabled && this.audioRecord != null) {
				this.audioRecord.stop();
				this.audioRecord.release();
				this.audioRecord = null;
			}
		}
	}
	
	@Override
	protected void addDuration(long durationUsec) {
		// audio does not count toward the session duration
	}
	
	@Override
	protected void drainEncoder(MediaCodec.BufferInfo bufferInfo) throws MuxerException {
		if(audioRecord == null) {
			// no recorder: wait a bit before the next pass
			wroteFrames = true;
			try {
				Thread.sleep(100);
			} catch(InterruptedException ie) {}
		} else {
			super.drainEncoder(bufferInfo);
		}
	}

	@Override
	protected void configureFormat(MediaFormat format) {
		// Applied to the codec's output format before its track is added to the muxer.
		format.setInteger("bitrate", 65536);
	}

	public void setMicEnabled(boolean isEnabled) {
		synchronized (lock) {
			if (this.micEnabled != isEnabled)
				this.micEnabled = isEnabled;
		}
	}

	@Override
	protected void releaseResources() {
		synchronized (lock) {
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
			}
		}
		super.releaseResources();
	}

	protected void startCapture() throws BrokenBarrierException,
			InterruptedException, IOException, MuxerException, TimeoutException {
		synchronized (lock) {
			if (micEnabled)
				audioRecord = createMicRecord();
			configureAudioCodec();
			// startEncoder waits at the shared barrier while this lock is held, so setMicEnabled
			// blocks until every party arrives. Recording starts only after that sync.
			startEncoder();
			if (micEnabled)
				audioRecord.startRecording();
		}
	}

	protected void configureAudioCodec() throws IOException {
		codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
		MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm",
				44100, 1);
		format.setInteger("bitrate", 65536);
		format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	}

	@Override
	protected void stopCapture() {
	}

	protected void feedAudioInput() {
		updateAudioRecord();
		if (audioRecord != null) {
			// Waits at most 1000 µs for a free input buffer; if none is free, this call feeds
			// nothing.
			int inputIndex = codec.dequeueInputBuffer(1000L);
			if (inputIndex >= 0) {
				ByteBuffer inputBuf = codec.getInputBuffer(inputIndex);
				int numBytesRead = audioRecord.read(inputBuf,
						inputBuf.capacity());
				// The sample is stamped with the current System.nanoTime converted to
				// microseconds.
				codec.queueInputBuffer(inputIndex, 0, numBytesRead,
						System.nanoTime() / 1000L, 0);
			}
		}
	}
}
