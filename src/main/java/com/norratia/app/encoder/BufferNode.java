/*
 * Doubly linked list node that owns one direct byte buffer, wrapped as SampleData with its id.
 * BufferBucket links the nodes by prev and next and flips the in-use flag.
 */
package com.norratia.app.encoder;

import java.nio.ByteBuffer;

class BufferNode {
	SampleData buffer;
	private boolean inUse;
	
	BufferNode prev;
	BufferNode next;
	
	BufferNode(int capacity, int uniqueID) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity);
		buffer = new SampleData(byteBuffer, uniqueID);
		// Starts in use because BufferBucket creates a node only when it is about to hand that
		// buffer out.
		inUse = true;
		
		prev = null;
		next = null;
	}
	
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	
	public boolean isInUse() {
		return inUse;
	}
	
	public SampleData getBuffer() {
		return buffer;
	}
}
