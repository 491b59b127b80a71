/*
 * Captures the screen through a MediaProjection into an AVC encoder. startCapture sizes the frame
 * from the display, builds the encoder with surface input and meets the other threads at the
 * barrier. It then starts a SurfaceRenderer on the encoder surface and a virtual display that
 * mirrors into the renderer's own surface. Frame size and orientation are fixed on the first run
 * and reused later. Gaps between video frames count toward the session duration.
 */
package com.norratia.app.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.MuxerException;

import java.io.IOException;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

@TargetApi(21)
public abstract class VideoEncoderThread extends EncoderThread {
	protected MediaProjection mediaProjection;
	protected Context context;
	private VirtualDisplay virtualDisplay;
	private int bitRate;
	private int resolution;
	private Orientation orientation = Orientation.INDETERMINATE;
	private FrameSize frameSize = null;
	protected MediaCodec.BufferInfo bufferInfo;
	private SurfaceRenderer surfaceRenderer;
	private Surface inputSurface;

	public VideoEncoderThread(String name, MediaProjection mediaProjection,
			int bitRate, int resolution, Context context,
			CyclicBarrier syncBarrier, CaptureSession session, Handler stateHandler) {
		super(name, syncBarrier, session, stateHandler);
		this.mediaProjection = mediaProjection;
		this.context = context;
		this.bitRate = bitRate;
		this.resolution = resolution;
	}

	private void setupEncoder(int surfaceWidth, int surfaceHeight)
			throws IOException {
		bufferInfo = new MediaCodec.BufferInfo();
		codec = MediaCodec.createEncoderByType("video/avc");
		// Computed once; later runs reuse this aligned size even if the screen size changes.
		if (frameSize == null) {
			MediaCodecInfo.CodecCapabilities capabilities = codec
					.getCodecInfo().getCapabilitiesForType("video/avc");
			if (capabilities != null) {
				MediaCodecInfo.VideoCapabilities videoCaps = capabilities
						.getVideoCapabilities();
				if (videoCaps != null) {
					int xModulus = videoCaps.getWidthAlignment();
					int yModulus = videoCaps.getHeightAlignment();
					frameSize = new FrameSize(alignToModulus(surfaceWidth,
							xModulus), alignToModulus(surfaceHeight, yModulus));
				}
			}
			if (frameSize == null)
				frameSize = new FrameSize(surfaceWidth, surfaceHeight);
		}
		if (orientation == Orientation.INDETERMINATE) {
			orientation = frameSize.width > frameSize.height ? Orientation.LANDSCAPE
					: Orientation.PORTRAIT;
		}

		MediaFormat format = MediaFormat.createVideoFormat("video/avc",
				frameSize.width, frameSize.height);
		format.setInteger("color-format",
				MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger("bitrate", this.bitRate);
		// Surface input at 30 fps with a key frame every second.
		format.setInteger("frame-rate", 30);
		format.setInteger("i-frame-interval", 1);
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		// The input surface must be created after configure and before startEncoder starts the
		// codec.
		inputSurface = codec.createInputSurface();
	}

	/**
	 * Because remainder / 2 is always below modulus, the value is rounded down to a multiple of
	 * modulus. Example: 1080 with modulus 16 has remainder 8 and becomes 1072. A modulus of 0 or
	 * less returns the value unchanged.
	 */
	private int alignToModulus(int intToRound, int modulus) {
		int ret = intToRound;
		if (modulus > 0) {
			int remainder = intToRound % modulus;
			int result = remainder / 2;
			if (result < modulus) {
				ret = intToRound - remainder;
			} else {
				ret = intToRound + (modulus - remainder);
			}
		}
		return ret;
	}

	@Override
	protected void addDuration(long durationUsec) {
		session.incrementDurationUs(durationUsec);
	}

	@Override
	protected void configureFormat(MediaFormat format) {
		format.setInteger("bitrate", bitRate);
		format.setInteger("frame-rate", 30);
	}

	@Override
	protected void releaseResources() {
		if (virtualDisplay != null) {
			virtualDisplay.release();
			virtualDisplay = null;
		}
		// Nulled here, so the encode loop must not run again until setupEncoder rebuilds it.
		bufferInfo = null;
		if (surfaceRenderer != null) {
			surfaceRenderer.release();
		}
		super.releaseResources();
	}

	protected void startCapture() throws BrokenBarrierException,
			InterruptedException, IOException, MuxerException, TimeoutException {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager window = (WindowManager) context
				.getSystemService("window");
		Display display = window.getDefaultDisplay();
		if (display != null) {
			display.getMetrics(metrics);
		} else {
			throw new RuntimeException("No display available");
		}
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		int density = metrics.densityDpi;
		// Keeps later runs in the first run's orientation: a portrait capture that sees a
		// 2340x1080 screen uses 1080x2340.
		if ((orientation == Orientation.PORTRAIT && screenWidth > screenHeight)
				|| (orientation == Orientation.LANDSCAPE && screenHeight > screenWidth)) {
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}
		int shortSide = Math.min(screenWidth, screenHeight);
		// Scales so the short side fits resolution: 1080x2340 with resolution 720 scales by 0.667
		// to 720x1560.
		if (shortSide > resolution) {
			float scale = (float) resolution / shortSide;
			screenWidth = (int) (screenWidth * scale);
			screenHeight = (int) (screenHeight * scale);
		}
		// The renderer and virtual display get these scaled sizes, not the aligned frame size.
		setupEncoder(screenWidth, screenHeight);
		startEncoder();
		// With lastPtsUs at 0, the first sample adds no duration, because drainEncoder adds
		// duration only when lastPtsUs is above 0.
		this.lastPtsUs = 0L;
		this.firstPtsUs = -1L;
		surfaceRenderer = new SurfaceRenderer(inputSurface,
				screenWidth, screenHeight, 30);
		surfaceRenderer.start();
		// Waits for the renderer before the virtual display is pointed at its surface.
		surfaceRenderer.awaitReady();
		virtualDisplay = this.mediaProjection.createVirtualDisplay(
				"NorratiaVirtualDisplay", screenWidth, screenHeight, density,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
				surfaceRenderer.getSurface(), null, null);
	}

	@Override
	protected void stopCapture() {
		mediaProjection.stop();
	}

	@Override
	protected void awaitSync() throws BrokenBarrierException,
			InterruptedException, TimeoutException {
		super.awaitSync();
		// Resets the shared barrier after each wait; any party already waiting at it then gets
		// BrokenBarrierException.
		syncBarrier.reset();
	}

	protected void abortWithError() {
		if (mediaProjection != null) {
			mediaProjection.stop();
		}
		super.abortWithError();
	}
}
