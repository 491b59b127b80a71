/*
 * Three lifecycle notifications a broadcast sends: ready, finished and failed.
 */
package com.norratia.app.broadcast;

public interface BroadcastCallback {
	public void onReady();
	public void onFinished();
	public void onFailed();
}
