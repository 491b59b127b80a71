/*
 * Checked exception that carries only a detail message to its caller.
 */
package com.norratia.app.ffmpeg.exceptions;

public class FFmpegException extends Exception {
    public FFmpegException(final String detailMessage) {
        super(detailMessage);
    }
}
