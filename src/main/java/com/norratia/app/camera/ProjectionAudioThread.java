package com.norratia.app.camera;

import android.media.MediaCodec;
import android.os.Handler;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.encoder.MuxerHandoff;

import java.io.IOException;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

/**
 * Audio side of a broadcast. It shares the muxer that VideoCaptureThread gets from the same
 * MuxerHandoff and runs until a stop (message 2) is queued on its handler.
 */
public class ProjectionAudioThread extends AudioEncoderThread {
	private MuxerHandoff muxerCreator = null;

	public ProjectionAudioThread(MuxerHandoff muxerCreator, CaptureSession session,
			CyclicBarrier syncBarrier, Handler stateHandler, boolean isMicEnabled) {
		super("NorratiaAudioBroadcastThread", syncBarrier, session, stateHandler, isMicEnabled);
		this.muxerCreator = muxerCreator;
	}

	private void encodeLoop() throws MuxerException, BrokenBarrierException,
			InterruptedException, TimeoutException {
		final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		// Like VideoCaptureThread, the loop only checks for the stop message and leaves it queued.
		while (!this.handler.hasMessages(2)) {
			feedAudioInput();

			if (!started) {
				if (handleFormatChange(bufferInfo))
					startMuxer();
			} else if (!keyFrameWritten) {
				encodeOnce(bufferInfo);
			} else {
				drainEncoder(bufferInfo);
			}
		}
	}

	@Override
	protected void runBody() throws InterruptedException,
			BrokenBarrierException, MuxerException, IOException,
			TimeoutException {
		startCapture();
		encodeLoop();
		releaseResources();
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		// Resetting the handoff releases a video thread still waiting for the muxer, so it fails
		// instead of waiting for this thread.
		if (this.muxerCreator != null) {
			synchronized (this.muxerCreator) {
				this.muxerCreator.reset();
				this.muxerCreator = null;
			}
		}
	}

	@Override
	protected Muxer createMuxer() throws MuxerException {
		try {
			return this.muxerCreator.waitForMuxer();
		} catch (InterruptedException | BrokenBarrierException e) {
			throw new MuxerException("Unable to create muxer for audio");
		}
	}
}
