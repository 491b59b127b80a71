/*
 * Base for a HandlerThread that runs one media encoder into a muxer, driven by integer messages on
 * its own handler. Message 3 polls every 100 ms until the game package is in the foreground, then
 * sends 1. Message 1 waits 3 s, sends 2 to the state handler and runs the subclass body; 2 stops
 * capture, and 4 forwards 3 to the state handler. Capture loops pass through three phases tracked
 * by started and keyFrameWritten: wait for the output format, then for codec config, then drain
 * samples. The encoder threads meet at the shared CyclicBarrier at each step.
 */
package com.norratia.app.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.utils.ForegroundDetector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class EncoderThread extends HandlerThread implements Handler.Callback {
	protected Handler handler;
	private Handler stateHandler;
	protected boolean wroteFrames = false;
	protected boolean keyFrameWritten = false;
	protected boolean started = false;
	protected MediaCodec codec = null;
	protected CyclicBarrier syncBarrier = null;
	protected CaptureSession session;
	/**
	 * Presentation times in µs of the first and last written samples; both are -1 until set.
	 */
	protected long firstPtsUs = -1L;
	protected long lastPtsUs = -1L;

	private Muxer muxer = null;
	/**
	 * Muxer track returned by addTrack; -1 until the output format arrives.
	 */
	private int trackIndex = -1;

	public EncoderThread(String name, CyclicBarrier syncBarrier,
			CaptureSession session, Handler stateHandler) {
		super(name);
		this.syncBarrier = syncBarrier;
		this.session = session;
		this.stateHandler = stateHandler;
	}

	protected abstract void runBody() throws InterruptedException,
			BrokenBarrierException, MuxerException, IOException,
			TimeoutException;

	protected abstract void addDuration(long durationUsec);

	protected void drainEncoder(MediaCodec.BufferInfo bufferInfo)
			throws MuxerException {
		boolean wroteData = true;
		// Pulls at most 1000 buffers per call and stops at the first pass where none is ready,
		// since dequeuing does not wait.
		for (int i = 0; (i < 1000) && (wroteData); i++) {
			EncodedBuffer encodedBuffer = dequeueEncodedBuffer(bufferInfo);
			if (encodedBuffer != null) {
				int bufferIndex = encodedBuffer.index;
				wroteData = true;
				if (bufferInfo.size >= 0) {
					ByteBuffer bb = encodedBuffer.data;
					if (this.firstPtsUs < 0L)
						this.firstPtsUs = bufferInfo.presentationTimeUs;
					// Only strictly increasing timestamps are written; a repeated or earlier
					// sample is dropped. Example: last 1,000,000 µs and next 1,033,333 µs adds
					// 33,333 µs. No duration is added while lastPtsUs is 0 or less.
					if (bufferInfo.presentationTimeUs > this.lastPtsUs) {
						if (lastPtsUs > 0L)
							addDuration(bufferInfo.presentationTimeUs
									- this.lastPtsUs);
						muxer.writeSampleData(trackIndex, bb, bufferInfo);
						lastPtsUs = bufferInfo.presentationTimeUs;
						wroteFrames = true;
						session.setRecordedFrames(true);
					}
				}
				// Every dequeued buffer goes back to the codec, whether written or not.
				codec.releaseOutputBuffer(bufferIndex, false);
			} else
				wroteData = false;
		}
	}

	protected abstract void configureFormat(MediaFormat format);

	/**
	 * Set the handler that the capture thread will use.
	 * 
	 * @param handler
	 *            The capture thread handler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected void releaseResources() {
		if (this.codec != null) {
			this.codec.stop();
			this.codec.release();
			this.codec = null;
		}
		if (this.muxer != null) {
			// The muxer is stopped only if it was started. The phase flags are reset here, so the
			// next run begins again at the format phase.
			if (this.started)
				try {
					this.muxer.stop();
				} catch (MuxerException e) {
					e.printStackTrace();
				}
			this.wroteFrames = false;
			this.started = false;
			this.keyFrameWritten = false;
			this.muxer.release();
			this.muxer = null;
		}
	}

	protected abstract void stopCapture();

	protected boolean handleFormatChange(MediaCodec.BufferInfo bufferInfo)
			throws MuxerException {
		// Zero timeout: returns false at once when the codec has no format change ready.
		int index = codec.dequeueOutputBuffer(bufferInfo, 0L);
		if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
		{
			MediaFormat format = codec.getOutputFormat();
			configureFormat(format);
			trackIndex = muxer.addTrack(format);
			return true;
		}
		return false;
	}

	protected abstract Muxer createMuxer() throws MuxerException;

	protected EncodedBuffer dequeueEncodedBuffer(MediaCodec.BufferInfo bufferInfo) {
		EncodedBuffer result = null;
		int index = codec.dequeueOutputBuffer(bufferInfo, 0L);
		if (index >= 0) {
			ByteBuffer buffer = this.codec.getOutputBuffer(index);
			if (buffer == null) {
				throw new RuntimeException("Could not fetch buffer." + index);
			}
			if (bufferInfo.size >= 0) {
				// Narrows the buffer to the valid bytes [offset, offset + size) before it is
				// written.
				buffer.position(bufferInfo.offset);
				buffer.limit(bufferInfo.offset + bufferInfo.size);
			}
			result = new EncodedBuffer(buffer, index);
		}
		return result;
	}

	protected void encodeOnce(MediaCodec.BufferInfo bufferInfo)
			throws MuxerException, BrokenBarrierException, InterruptedException,
			TimeoutException {
		try {
			boolean shouldAwaitSync = writeCodecConfig(bufferInfo);
			if (shouldAwaitSync)
				awaitSync();			
		} catch (MuxerException e) {
			// Resetting the barrier makes parties already waiting at it fail with
			// BrokenBarrierException instead of waiting out the 30 s timeout.
			if (syncBarrier.getNumberWaiting() != 0)
				syncBarrier.reset();
			throw e;
		}
	}

	protected boolean writeCodecConfig(MediaCodec.BufferInfo bufferInfo)
			throws MuxerException {
		boolean returnValue = false;
		EncodedBuffer encodedBuffer = dequeueEncodedBuffer(bufferInfo);
		if (encodedBuffer != null) {
			int index = encodedBuffer.index;
			if (bufferInfo.size >= 0) {
				ByteBuffer buffer = encodedBuffer.data;
				// BUFFER_FLAG_CODEC_CONFIG marks codec-config data. It is written only to an async
				// muxer, but it sets keyFrameWritten either way.
				boolean isCodecConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;

				if (isCodecConfig) {
					if (this.muxer.isAsync())
						this.muxer.writeSampleData(this.trackIndex, buffer, bufferInfo);
					this.keyFrameWritten = true;
					returnValue = true;
				}
			}
			// Buffers seen in this phase that are not codec config are released without being
			// written.
			this.codec.releaseOutputBuffer(index, false);
		}
		return returnValue;
	}

	protected void startEncoder() throws BrokenBarrierException, InterruptedException, MuxerException, TimeoutException {
		try {
			this.muxer = createMuxer();
			// The codec starts before the barrier wait, so every party's codec is running before
			// any of them proceeds.
			this.codec.start();
			awaitSync();
		} catch (MuxerException e) {
			if (syncBarrier.getNumberWaiting() != 0)
				syncBarrier.reset();
			throw e;
		} 
	}

	@Override
	public boolean handleMessage(Message message) {
		try {
			switch (message.what) {
			case 1:
				// wait before starting the capture
				Thread.sleep(3000);
				if (stateHandler != null)
					stateHandler.sendEmptyMessage(2);
				// The whole capture body runs inside this message, so no other message on this
				// handler is handled until it returns.
				runBody();
				return true;
			case 2:
				stopCapture();
				return true;
      case 3:
        // poll until the game is in the foreground, then start
        if(!ForegroundDetector.isPackageActive(this.session.getGamePackageName())) {
          this.handler.removeMessages(3);
          this.handler.sendEmptyMessageDelayed(3, 100L);
        } else {
          this.handler.removeMessages(1);
          this.handler.sendEmptyMessage(1);
        }
        return true;
      case 4:
        // notify the state handler
        if(this.stateHandler != null) {
          this.stateHandler.sendEmptyMessage(3);
        }
        return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a broken or timed-out barrier, stops capture, releases
			// resources, quits the looper and sends 1 to the state handler.
			abortWithError();
		}
		return false;
	}

	protected void startMuxer() throws MuxerException, BrokenBarrierException,
			InterruptedException, TimeoutException {
		try {
			// The barrier wait happens whether or not the muxer was ready, and started is set only
			// after it.
			if (this.muxer.isReady())
				this.muxer.start();
			awaitSync();
		} catch (MuxerException e) {
			if (this.syncBarrier.getNumberWaiting() != 0)
				this.syncBarrier.reset();
			throw e;
		} 
		this.started = true;
	}

	protected void awaitSync() throws BrokenBarrierException,
			InterruptedException, TimeoutException {
		this.syncBarrier.await(30L, TimeUnit.SECONDS);
	}

	protected void abortWithError() {
		stopCapture();
		releaseResources();
		quit();
		stateHandler.sendEmptyMessage(1);
	}
}
