/*
 * Records the screen into numbered MP4 clips in the session directory for as long as the game
 * package stays in the foreground, reusing the encoder and muxer machinery of VideoEncoderThread.
 * runBody shows a recording notification, records one clip, signals the state handler with message
 * 3, then shows a paused notification. Within a clip the loop first waits for the encoder's output
 * format and starts the muxer, then encodes until a key frame is written, then keeps draining the
 * encoder.
 */
package com.norratia.app.camera;

import android.content.Context;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.encoder.MediaMuxerWrapper;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.utils.DebugUtils;
import com.norratia.app.utils.ForegroundDetector;
import com.norratia.app.utils.NotificationType;
import com.norratia.app.utils.NotificationUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeoutException;

public class ScreenRecordingThread extends VideoEncoderThread {
    private static final String TAG = ScreenRecordingThread.class.getSimpleName();
    /**
     * Index for the next clip file; it advances only after a clip that wrote frames, so an empty
     * clip's name is reused.
     */
    private int clipIndex;

    public ScreenRecordingThread(MediaProjection mediaProjection, int requestedBitRate, int requestedResolution, Context context,
                                 CaptureSession captureSession, CyclicBarrier syncBarrier, Handler stateHandler) {
        super("NorratiaRecordingThread", mediaProjection, requestedBitRate, requestedResolution, context, syncBarrier, captureSession, stateHandler);
        clipIndex = 0;
    }

    /**
     * Does nothing below Lollipop; resources are released only after the loop ends normally.
     */
    private void recordClip() throws BrokenBarrierException, InterruptedException, IOException, MuxerException, TimeoutException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startCapture();
            recordLoop();

            if (wroteFrames) {
                clipIndex++;
            }

            releaseResources();
        }
    }

    /**
     * Checks the foreground state once per step, so recording ends right after the game package
     * stops being active; the return value is always false.
     */
    private boolean recordLoop() throws MuxerException, BrokenBarrierException, InterruptedException, TimeoutException {
        while (ForegroundDetector.isPackageActive(session.getGamePackageName())) {
            if (!started) {
                // Until the muxer starts, each pass checks for a format change and starts the
                // muxer when handleFormatChange returns true.
                if (handleFormatChange(bufferInfo)) {
                    startMuxer();
                }
            } else if (!keyFrameWritten) {
                encodeOnce(bufferInfo);
            } else {
                drainEncoder(bufferInfo);
            }
        }

        return false;
    }

    /**
     * Removing any queued message 3 first leaves exactly one stop signal pending for the state
     * handler.
     */
    @Override
    protected void runBody() throws InterruptedException, BrokenBarrierException, MuxerException, IOException, TimeoutException {
        NotificationUtils.showNotification(String.format(context.getString(R.string.currentlyRecording), session.getGameServerName()), NotificationType.CURRENTLY_RECORDING);
        recordClip();
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
        NotificationUtils.showNotification(null, NotificationType.PAUSED);
    }

    @Override
    protected Muxer createMuxer() throws MuxerException {
        // clipIndex 7 gives video007.mp4; Locale.ENGLISH keeps the digits ASCII.
        String filename = String.format(Locale.ENGLISH, "video%03d.mp4", clipIndex);

        File file = new File(DebugUtils.getSessionDirectory(session), filename);
        return new MediaMuxerWrapper(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
