/*
 * Meeting point where two threads wait for one shared muxer. Each calls getMuxer or waitForMuxer,
 * and when both have arrived the barrier runs MuxerInitializer, which builds an FFmpegMuxer for
 * the URL before either thread returns. reset marks the handoff as not running and breaks the
 * barrier, so current and later callers fail.
 */
package com.norratia.app.encoder;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MuxerHandoff {
	private final Object lock = new Object();
	String outputUrl;
	FFmpegMuxer muxer;
	
	private boolean running;
	private CyclicBarrier barrier;
	
	public MuxerHandoff(String url) {
		outputUrl = url;
		muxer = null;
		running = true;
		
		barrier = new CyclicBarrier(2, new MuxerInitializer(this));
	}
	
	/**
	 * The barrier action finishes before any waiting thread is released, so both callers return
	 * the same new muxer.
	 */
	private Muxer awaitBarrier() throws BrokenBarrierException, InterruptedException {
		barrier.await();
		return muxer;
	}
	
	public Muxer getMuxer() throws InterruptedException, BrokenBarrierException {
		synchronized (lock) {
			if (!running) {
				throw new InterruptedException("Not all threads still alive");
			}
		}
		return awaitBarrier();
	}
	
	public Muxer waitForMuxer() throws InterruptedException, BrokenBarrierException {
		synchronized (lock) {
			if (!running) {
				throw new InterruptedException("Not all threads still alive");
			}
		}
		return awaitBarrier();
	}
	
	/**
	 * Resetting first wakes any current waiters with BrokenBarrierException; later callers are
	 * stopped by the running check.
	 */
	public void reset() {
		barrier.reset();
		
		synchronized (lock) {
			running = false;
		}
		
		// Leave the barrier broken so a caller that passed the running check fails on await.
		try {
			barrier.await(0, TimeUnit.NANOSECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (BrokenBarrierException | TimeoutException e) {
			// The barrier is broken now.
		}
	}
}
