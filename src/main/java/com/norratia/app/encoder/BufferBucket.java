package com.norratia.app.encoder;

import java.util.HashMap;

/**
 * List of equal-capacity buffers. Free nodes always gather at the oldest end, so checking
 * oldestNode shows whether any is free.
 */
class BufferBucket {
	private int capacity;
	private BufferNode newestNode;
	private BufferNode oldestNode;
	
	private HashMap<Integer, BufferNode> nodesById;
	private IdGenerator idGenerator;
	
	public BufferBucket(int byteBufferCapacity, IdGenerator idGenerator) {
		this.capacity = byteBufferCapacity;
		
		this.idGenerator = idGenerator;
		nodesById = new HashMap<Integer, BufferNode>();
		
		newestNode = null;
		oldestNode = null;
	}
	
	private SampleData registerNode(BufferNode node) {
		nodesById.put(node.getBuffer().uniqueId, node);
		return node.getBuffer();
	}
	
	private SampleData appendNode() {
		BufferNode node = new BufferNode(capacity, idGenerator.nextId());
		
		node.prev = newestNode;
		// Runs only when size is nonzero, so newestNode is set.
		newestNode.next = node;
		newestNode = node;
		
		return registerNode(node);
	}
	
	private SampleData recycleOldest() {
		SampleData buffer = oldestNode.getBuffer();
		oldestNode.setInUse(true);
		
		// With one node, it is both oldest and newest, so nothing moves.
		if (1 != size()) {
			BufferNode node = oldestNode;
			
			BufferNode newLastNode = oldestNode.next;
			newLastNode.prev = null;
			oldestNode = newLastNode;
			
			node.next = null;
			node.prev = newestNode; //newestNode cannot be null, already asserted size != 0, size != 1
			newestNode.next = node;
			newestNode = node;
		}
		
		return buffer;
	}
	
	public int size() {
		return nodesById.size();
	}
	
	public void release(int uniqueID) {
		if (nodesById.containsKey(uniqueID)) {
			BufferNode node = nodesById.get(uniqueID);
			node.setInUse(false);
			
			//If this is a 1 or less sized LRU, we are done
			if (1 == size()) return;
				
			//Move this node to the oldest end of the list so it is reused next
			
			//Already the oldest, we are done
			if (oldestNode == node) return;
			
			//Cut this node out of the list
			BufferNode previous = node.next;
			BufferNode next = node.prev;
			
			if (previous != null) previous.prev = next;
			if (next != null) next.next = previous;
			
			//Insert into list before the oldestNode
			node.next = oldestNode;
			node.prev = null;
			oldestNode.prev = node;
			oldestNode = node;
			
			//If we moved the newest node, lets just make the second node the newest
			if (newestNode == node) newestNode = next;
		}
	}
	
	public SampleData acquire() {
		SampleData result;
		
		if (size() == 0) {
			newestNode = new BufferNode(capacity, idGenerator.nextId());
			oldestNode = newestNode;
			result = registerNode(newestNode);
		}
		else if (oldestNode.isInUse()) {
			//All buffers are in use, append a new buffer
			result = appendNode();
		}
		else {
			//Move the oldest node to the end
			result = recycleOldest();
		}
		
		return result;
	}
	
	/**
	 * Removes from the oldest end, where free buffers gather. A negative size is ignored.
	 */
	public void trimTo(int requestedSize) {
		if (requestedSize >= 0) {
			int size = size();
			BufferNode node = oldestNode;
			
			while (size > requestedSize) {
				nodesById.remove(node.getBuffer().uniqueId);
				
				if (node.next != null) {
					oldestNode = node.next;
					oldestNode.prev = null;
				}
				else {
					oldestNode = null;
					newestNode = null;
				}
				
				node = oldestNode;
				--size;
			}
		}
	}
}
