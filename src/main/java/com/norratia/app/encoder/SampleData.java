package com.norratia.app.encoder;

import java.nio.ByteBuffer;

/**
 * Wrapper class for sample data and the id it belongs to.
 */
public class SampleData {
    /**
     * Keeps the caller's buffer object itself, so later writes to that buffer show here.
     */
    int uniqueId;

    ByteBuffer buffer;

    SampleData(ByteBuffer buffer, int id) {
        this.buffer = buffer;
        this.uniqueId = id;
    }
}
