/*
 * Joins the chat-user, broadcast-settings and live-control listener callbacks with calls that show
 * or hide the controls and an overlay.
 */
package com.norratia.app.broadcast.ui;

import com.norratia.app.adapter.viewholder.BroadcastSettingsListener;
import com.norratia.app.adapter.viewholder.StreamChatUserListener;

public interface BroadcastControls extends StreamChatUserListener, BroadcastSettingsListener, LiveControlListener {
	public void showControls();
	public void hideControls();
	
	public void showOverlay();
	public void hideOverlay();
}
