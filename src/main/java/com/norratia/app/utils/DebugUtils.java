package com.norratia.app.utils;

import android.os.Environment;
import android.util.Log;

import com.norratia.app.application.NorratiaApplication;
import com.norratia.app.model.CaptureSession;

import java.io.File;

/**
 * Where the app keeps its files on the device, and log lines for the recording sessions.
 */
public class DebugUtils {
    private static final String TAG = DebugUtils.class.getSimpleName();

    /**
     * A folder on shared storage, so what is kept there (the device token) outlives a reinstall.
     */
    public static File getPrimaryDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Norratia");
        dir.mkdirs();
        return dir;
    }

    /**
     * The app's own folder on shared storage.
     */
    public static File getSecondaryDir() {
        return NorratiaApplication.getContext().getExternalFilesDir(null);
    }

    /**
     * The app's internal files folder.
     */
    public static File getTertiaryDir() {
        return NorratiaApplication.getContext().getFilesDir();
    }

    /**
     * One folder per recording session, named by the session's global id; its video clips and
     * the joined session file are written here.
     */
    public static File getSessionDirectory(CaptureSession session) {
        File dir = new File(new File(getPrimaryDir(), "sessions"), session.getGlobalId());
        dir.mkdirs();
        return dir;
    }

    /**
     * The audio clips go beside the video clips of the same session.
     */
    public static File getCaptureDirectory(CaptureSession session) {
        return getSessionDirectory(session);
    }

    public static void onRecordingStart() {
        Log.i(TAG, "Recording started");
    }

    public static void logSession(CaptureSession session) {
        Log.i(TAG, "Sharing session " + session.getGlobalId() + " (" + session.getGameServerName() + ", "
                + session.getDurationUs() + " us)");
    }

    public static void logDeletedSession(CaptureSession session) {
        Log.i(TAG, "Deleted session " + session.getGlobalId());
    }
}
