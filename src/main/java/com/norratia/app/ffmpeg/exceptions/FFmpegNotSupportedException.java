/*
 * Checked exception that carries only a detail message to its caller.
 */
package com.norratia.app.ffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(final String detailMessage) {
        super(detailMessage);
    }
}
