/*
 * Checked exception that carries only a message, raised by Muxer operations.
 */
package com.norratia.app.encoder;

public class MuxerException extends Exception {
    public MuxerException(String msg) {
        super(msg);
    }
}
