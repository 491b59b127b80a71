package com.norratia.app.camera;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.norratia.app.encoder.MediaMuxerWrapper;
import com.norratia.app.encoder.Muxer;
import com.norratia.app.encoder.MuxerException;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.utils.DebugUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Joins a recorded session's clips, video%03d.mp4 with the matching audio%03d.mp4, one after the
 * other into a single MP4. It runs on its own thread as prepare, then process passes until the
 * last clip is copied, then finish and release. onSessionSaved follows only when the file was
 * written completely.
 */
class CaptureLoop {
    private static final String TAG = CaptureLoop.class.getSimpleName();
    private static final int SAMPLES_PER_PASS = 64;
    // One frame at 30 fps between the end of a clip and the start of the next.
    private static final long CLIP_GAP_US = 33333L;

    private final CaptureSession session;
    private final File outputFile;
    private HandlerThread thread;
    private Handler handler;

    private Muxer muxer;
    private MediaExtractor videoExtractor;
    private MediaExtractor audioExtractor;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private int clipIndex;
    // Where the current clip starts in the output, its first sample time and its last one.
    private long clipOffsetUs;
    private long clipBaseUs;
    private long clipEndUs;
    private final ByteBuffer sampleBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private boolean saved;

    CaptureLoop(CaptureSession session, File outputFile) {
        this.session = session;
        this.outputFile = outputFile;
    }

    static File outputFileFor(CaptureSession session) {
        return new File(DebugUtils.getSessionDirectory(session), "session.mp4");
    }

    private File videoClip(int index) {
        return new File(DebugUtils.getSessionDirectory(session), String.format(Locale.ENGLISH, "video%03d.mp4", index));
    }

    private File audioClip(int index) {
        return new File(DebugUtils.getCaptureDirectory(session), String.format(Locale.ENGLISH, "audio%03d.mp4", index));
    }

    void start() {
        thread = new HandlerThread("NorratiaCaptureLoop");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new PrepareTask(this));
    }

    private static MediaExtractor openExtractor(File file) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(file.getAbsolutePath());
        if (extractor.getTrackCount() < 1) {
            extractor.release();
            throw new IOException("No track in " + file.getName());
        }
        extractor.selectTrack(0);
        return extractor;
    }

    /**
     * Opens clip clipIndex. The first clip also gives the output its tracks. False when there is
     * no such clip, or it can't be read, which ends the session.
     */
    private boolean openClip(boolean addTracks) throws MuxerException {
        File videoFile = videoClip(clipIndex);
        if (!videoFile.exists()) {
            return false;
        }
        try {
            videoExtractor = openExtractor(videoFile);
            File audioFile = audioClip(clipIndex);
            if (audioFile.exists()) {
                audioExtractor = openExtractor(audioFile);
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to read clip " + clipIndex, e);
            releaseExtractors();
            return false;
        }
        if (addTracks) {
            videoTrack = muxer.addTrack(videoExtractor.getTrackFormat(0));
            if (audioExtractor != null) {
                audioTrack = muxer.addTrack(audioExtractor.getTrackFormat(0));
            }
        }

        // Each clip keeps its own clock; it is shifted so it starts where the last one ended.
        clipBaseUs = videoExtractor.getSampleTime();
        if (audioExtractor != null && audioExtractor.getSampleTime() >= 0
                && (clipBaseUs < 0 || audioExtractor.getSampleTime() < clipBaseUs)) {
            clipBaseUs = audioExtractor.getSampleTime();
        }
        if (clipBaseUs < 0) {
            clipBaseUs = 0;
        }
        clipEndUs = clipBaseUs;
        return true;
    }

    private void releaseExtractors() {
        if (videoExtractor != null) {
            videoExtractor.release();
            videoExtractor = null;
        }
        if (audioExtractor != null) {
            audioExtractor.release();
            audioExtractor = null;
        }
    }

    /**
     * Copies the extractor's next sample. False once the extractor has no sample left.
     */
    private boolean copySample(MediaExtractor extractor, int track) throws MuxerException {
        int size = extractor.readSampleData(sampleBuffer, 0);
        if (size < 0) {
            return false;
        }
        long timeUs = extractor.getSampleTime();
        bufferInfo.set(0, size, clipOffsetUs + timeUs - clipBaseUs, extractor.getSampleFlags());
        muxer.writeSampleData(track, sampleBuffer, bufferInfo);
        clipEndUs = Math.max(clipEndUs, timeUs);
        extractor.advance();
        return true;
    }

    void prepare() {
        try {
            muxer = new MediaMuxerWrapper(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            clipIndex = 0;
            clipOffsetUs = 0;
            if (openClip(true)) {
                muxer.start();
                handler.post(new ProcessTask(this));
                return;
            }
            Log.w(TAG, "No clip to save");
        } catch (MuxerException e) {
            Log.e(TAG, "Unable to start saving the session", e);
        }
        handler.post(new ReleaseTask(this));
    }

    void process() {
        try {
            for (int i = 0; i < SAMPLES_PER_PASS; i++) {
                boolean copied = copySample(videoExtractor, videoTrack);
                // A clip without audio, or audio beyond the first clip's tracks, adds only video.
                if (audioExtractor != null && audioTrack >= 0) {
                    copied |= copySample(audioExtractor, audioTrack);
                }
                if (!copied) {
                    clipOffsetUs += clipEndUs - clipBaseUs + CLIP_GAP_US;
                    releaseExtractors();
                    clipIndex++;
                    if (!openClip(false)) {
                        handler.post(new FinishTask(this));
                        return;
                    }
                }
            }
            handler.post(new ProcessTask(this));
        } catch (MuxerException | IllegalArgumentException e) {
            Log.e(TAG, "Unable to copy clip " + clipIndex, e);
            handler.post(new ReleaseTask(this));
        }
    }

    void finish() {
        try {
            muxer.stop();
            saved = true;
        } catch (MuxerException e) {
            Log.e(TAG, "Unable to finish the session file", e);
        }
        handler.post(new ReleaseTask(this));
    }

    void release() {
        releaseExtractors();
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        // Reported only now, with the file closed.
        if (saved) {
            CaptureManager.notifySessionSaved(session);
        }
        thread.quitSafely();
    }
}
