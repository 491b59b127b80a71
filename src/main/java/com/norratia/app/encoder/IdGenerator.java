package com.norratia.app.encoder;

/**
 * Source of the ids BufferBucket gives each new buffer.
 */
interface IdGenerator {
	public int nextId();
}
