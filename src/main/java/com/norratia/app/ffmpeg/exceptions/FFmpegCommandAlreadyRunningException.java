/*
 * Checked exception that carries only a detail message to its caller.
 */
package com.norratia.app.ffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(final String detailMessage) {
        super(detailMessage);
    }
}
