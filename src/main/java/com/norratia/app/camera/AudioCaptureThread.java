/*
 * Records microphone audio into numbered MP4 files, one per stretch in which the session's game
 * package is in the foreground. Each pass sets up the recorder and AAC encoder, then feeds input
 * and advances the muxer phases until the game leaves the foreground. It then releases everything
 * and queues message 3 on its own handler, which waits for the game to return and runs the next
 * pass.
 */
package com.norratia.app.camera;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.MediaMuxerWrapper;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.utils.DebugUtils;
import com.norratia.app.utils.ForegroundDetector;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

public class AudioCaptureThread extends AudioEncoderThread {
	private static final String TAG = AudioCaptureThread.class.getSimpleName();
	/**
	 * Number in the next file name. It advances only after a pass that wrote frames, so a pass
	 * that wrote nothing reuses its file.
	 */
	private int fileIndex = 0;

	public AudioCaptureThread(boolean isMicEnabled, CaptureSession session,
			CyclicBarrier syncBarrier, Handler stateHandler) {
		super("NorratiaAudioThread", syncBarrier, session, stateHandler, isMicEnabled);
	}

	private void runCaptureLoop() throws BrokenBarrierException,
			InterruptedException, IOException, MuxerException, TimeoutException {
    final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

		startCapture();
    long startTime;
    while(ForegroundDetector.isPackageActive(this.session.getGamePackageName())) {

      // run for 300 ms
      startTime = System.nanoTime();
      // The foreground check runs once per 300 ms slice, so a pass can continue for up to that
      // long after the game leaves.
      while((System.nanoTime()-startTime) < 300000000L) {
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

    // start next save
    if(wroteFrames) {
      // This must run before releaseResources, which clears wroteFrames. Example: a pass that
      // wrote audio000.mp4 leaves the next pass writing audio001.mp4.
      fileIndex++;
    }
    releaseResources();
	}

	@Override
	protected void runBody() throws InterruptedException,
			BrokenBarrierException, MuxerException, IOException,
			TimeoutException {
    runCaptureLoop();
    // Removing any pending message 3 first keeps a single foreground poll queued.
    handler.removeMessages(3);
    handler.sendEmptyMessage(3);
	}

	@Override
	protected Muxer createMuxer() throws MuxerException {
		File audioFile = new File(DebugUtils.getCaptureDirectory(session), String.format(Locale.ENGLISH, "audio%03d.mp4", fileIndex));
		return new MediaMuxerWrapper(audioFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
	}
}
