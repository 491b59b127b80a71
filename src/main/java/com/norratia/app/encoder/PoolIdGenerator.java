package com.norratia.app.encoder;

/**
 * Hands out ids from the pool's nextId counter, so all buckets share one sequence.
 */
class PoolIdGenerator implements IdGenerator {
	final BufferPool pool;
	
	PoolIdGenerator(BufferPool pool) {
		this.pool = pool;
	}
	
	@Override
	public int nextId() {
		return pool.nextId++;
	}
}
