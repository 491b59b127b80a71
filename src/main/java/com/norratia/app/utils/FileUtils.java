package com.norratia.app.utils;

import com.norratia.app.model.CaptureSession;

import java.io.File;

/**
 * Removes local recordings from the device.
 */
public class FileUtils {

    /**
     * Deletes the session's directory with every clip in it.
     */
    public static void delete(CaptureSession session) {
        deleteRecursively(DebugUtils.getSessionDirectory(session));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
