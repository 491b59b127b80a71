/*
 * Tracks how often one buffer bucket is used over a sliding window of cycles. recordUse counts
 * into the newest cycle, and rotateCycle opens a new one; once the window is full, it drops the
 * oldest count from the running total.
 */
package com.norratia.app.encoder;

import java.util.LinkedList;

public class BucketInfo {
	private BufferBucket bucket;
	
	private int useCount;
	private LinkedList<Integer> cycles;
	
	BucketInfo(BufferBucket bucket) {
		this.bucket = bucket;
		useCount = 0;
		cycles = new LinkedList<Integer>();
		cycles.add(new Integer(0));
	}
	
	public BufferBucket getBucket() {
		return bucket;
	}
	
	/**
	 * With minCycles 10 and ten cycles held, the oldest count leaves useCount before a fresh zero
	 * is added, so the window stays at ten.
	 */
	public void rotateCycle(int minCycles) {
		if (minCycles == cycles.size()) {
			Integer first = cycles.pop();
			useCount -= first;
		}
		
		cycles.add(new Integer(0));
	}
	
	public void recordUse() {
		Integer newInt = cycles.getLast();
		Integer newInt1 = new Integer(newInt+1);
		cycles.removeLast();
		cycles.addLast(newInt1);
		++useCount;
	}
	
	public int getUseCount() {
		return useCount;
	}
	
	public int getCycleCount() {
		return cycles.size();
	}
}
