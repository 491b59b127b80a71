/*
 * Pools direct buffers in buckets keyed by capacity. acquire rounds the request up to a bucket,
 * records the use in that bucket's BucketInfo and takes a buffer from its BufferBucket. release
 * finds the bucket by the buffer's capacity and returns the buffer by id. Frame times passed to
 * acquire drive a periodic cleanup, which shrinks or removes buckets according to recent use. All
 * buckets draw buffer ids from the shared nextId counter through PoolIdGenerator.
 */
package com.norratia.app.encoder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BufferPool {
	private int bucketSize;
	private long cleaningPeriodUs;
	private long lastCleanupTimeUs;
	
	int nextId;
	
	private HashMap<Integer, BucketInfo> buckets;
	private IdGenerator idGenerator;
	
	public BufferPool(int bucketSize, long periodOfCleaningUs) {
		this.bucketSize = bucketSize;
		this.cleaningPeriodUs = periodOfCleaningUs;
		
		nextId = 0;
		
		// Sizes are floored: anything up to 1024 bytes becomes 1024, and cleaning periods up to
		// 500000 us become 500000 us.
		if (this.bucketSize <= 1 * 1024) {
			this.bucketSize = 1 * 1024;
		}
		
		if (this.cleaningPeriodUs <= 500 * 1000) {
			this.cleaningPeriodUs = 500 * 1000;
		}
		
		// -1 means no reference time yet; the next acquire takes its frame time as the start of
		// the period.
		lastCleanupTimeUs = -1;
		
		buckets = new HashMap<Integer, BucketInfo>();
		idGenerator = new PoolIdGenerator(this);
	}
	
	/**
	 * Rounds up to a whole multiple of bucketSize. With 65536, a request of 70000 maps to 131072,
	 * while 65536 stays 65536.
	 */
	private BucketInfo bucketFor(int minCapacity) {
		boolean isEvenMultiple = (minCapacity % bucketSize == 0);
		
		int bufferCapacity = minCapacity;
		if (!isEvenMultiple) {
			bufferCapacity = ((minCapacity / bucketSize) + 1) * bucketSize;
		}
		
		BucketInfo newInfo = null;
		
		Integer capacity = new Integer(bufferCapacity);
		if (buckets.containsKey(capacity)) {
			newInfo = buckets.get(capacity);
		}
		else {
			BufferBucket newBucket = new BufferBucket(bufferCapacity, idGenerator);
			newInfo = new BucketInfo(newBucket);
			buckets.put(capacity, newInfo);
		}
		
		return newInfo;
	}
	
	private void cleanupBuckets() {
		Set<Map.Entry<Integer, BucketInfo>> entries = buckets.entrySet();
		Iterator<Map.Entry<Integer, BucketInfo>> iter = entries.iterator();
		
		while (iter.hasNext()) {
			Map.Entry<Integer, BucketInfo> entry = iter.next();
			BucketInfo bInfo = entry.getValue();
			
			if (bInfo.getCycleCount() >= 10) {
				BufferBucket bucket = bInfo.getBucket();
				
				// Averages the uses over ten cycles, rounding up: 23 uses keeps 3 buffers. A
				// bucket with no use in the window is removed from the map.
				int average = (int)Math.ceil(bInfo.getUseCount() / 10.0);
				
				if (average == 0) {
					iter.remove();
				}
				else {
					bucket.trimTo(average);
				}
			}
			
			// Runs for every bucket, so each cleanup closes one cycle. Trimming waits until ten
			// cycles have been collected.
			bInfo.rotateCycle(10);
		}
	}
	
	public SampleData acquire(int minCapacity, long requestFrameTime) {
		if (-1 == lastCleanupTimeUs) {
			lastCleanupTimeUs = requestFrameTime;
		}
		
		// Times are in microseconds. With the 500000 us floor, cleanup runs on the first request
		// at least that long after the period started.
		long duration = requestFrameTime - lastCleanupTimeUs;
		if (duration >= cleaningPeriodUs) {
			cleanupBuckets();
			
			//Reset last cleanup time
			lastCleanupTimeUs = -1;
		}
		
		BucketInfo bucketInfo = bucketFor(minCapacity);
		bucketInfo.recordUse();
		return bucketInfo.getBucket().acquire();
	}
	
	/**
	 * Only a buffer whose capacity matches an existing bucket is returned; any other buffer is
	 * ignored.
	 */
	public void release(ByteBuffer bytes, int byteBufferUniqueID) {
		//Find the associated bucket, if it exists
		Integer capacity = new Integer(bytes.capacity());
		if (buckets.containsKey(capacity)) {
			buckets.get(capacity).getBucket().release(byteBufferUniqueID);
		}
	}

}
