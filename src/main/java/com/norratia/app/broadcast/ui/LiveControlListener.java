/*
 * Receives clicks on the go-live, update and stop-streaming controls.
 */
package com.norratia.app.broadcast.ui;

public interface LiveControlListener {
	public void onGoLiveClicked();
	public void onUpdateClicked();
	public void onStopStreamingClicked();
}
