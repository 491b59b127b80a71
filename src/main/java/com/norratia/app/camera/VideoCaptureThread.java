/*
 * Runs screen capture as one encoder thread whose muxer comes from a shared MuxerHandoff. Each run
 * sets up the display and encoder, loops through the encoding phases until a stop message is
 * queued, then releases everything and resets the handoff.
 */
package com.norratia.app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.encoder.MuxerHandoff;
import com.norratia.app.utils.NotificationType;
import com.norratia.app.utils.NotificationUtils;

import java.io.IOException;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

@TargetApi(21)
public class VideoCaptureThread extends VideoEncoderThread {
	private static final String TAG = VideoCaptureThread.class.getSimpleName();
	private MuxerHandoff muxerCreator = null;

	public VideoCaptureThread(MuxerHandoff muxerCreator,
			MediaProjection mediaProjection, int bitRate, int resolution,
			Context context, CaptureSession session, CyclicBarrier syncBarrier,
			Handler stateHandler) {
		super("NorratiaVideoBroadcastThread", mediaProjection, bitRate,
				resolution, context, syncBarrier, session, stateHandler);
		this.muxerCreator = muxerCreator;
	}

	private void runCapture() throws BrokenBarrierException,
			InterruptedException, IOException, MuxerException, TimeoutException {
		// Below API 21 the body does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startCapture();
			encodeLoop();
			releaseResources();
		}
	}

	private boolean encodeLoop() throws MuxerException, BrokenBarrierException,
			InterruptedException, TimeoutException {
		// This loop runs inside message 1, so a message 2 stays queued. Its presence ends the loop
		// here, and it is handled afterwards, calling stopCapture.
		while (!this.handler.hasMessages(2)) {
			if (!started) {
				if (handleFormatChange(bufferInfo)) {
					startMuxer();
				}
				// Each continue skips drainEncoder until the muxer has started and codec config
				// has been seen.
				continue;
			}
			if (!keyFrameWritten) {
				encodeOnce(bufferInfo);
				continue;
			}
			drainEncoder(bufferInfo);
		}
		return false;
	}

	@Override
	protected void runBody() throws BrokenBarrierException,
			InterruptedException, IOException, MuxerException,
			TimeoutException {
		runCapture();
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		if (this.muxerCreator != null) {
			// Reset under the handoff's monitor, then nulled so a later release skips it.
			synchronized (this.muxerCreator) {
				this.muxerCreator.reset();
				this.muxerCreator = null;
			}
		}
	}

	@Override
	protected Muxer createMuxer() throws MuxerException {
		try {
			return this.muxerCreator.getMuxer();
		} catch (InterruptedException | BrokenBarrierException e) {
			// Rewrapped so that startEncoder's MuxerException path resets the barrier.
			throw new MuxerException("Unable to create muxer for video");
		}
	}

	@Override
	protected void stopCapture() {
		super.stopCapture();
		NotificationUtils.showNotification(null, NotificationType.IDLE);
	}
}
