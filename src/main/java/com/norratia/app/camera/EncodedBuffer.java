/*
 * Pairs an encoder output buffer with the index used to release it.
 */
package com.norratia.app.camera;

import java.nio.ByteBuffer;

class EncodedBuffer {
    ByteBuffer data;
    int index;

    public EncodedBuffer(ByteBuffer data, int index) {
        this.data = data;
        this.index = index;
    }
}
