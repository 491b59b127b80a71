/*
 * Holds the face cam view, the popup panel view and a TrashView built from the face cam's context
 * and window manager.
 */
package com.norratia.app.broadcast.control;

import com.norratia.app.adapter.BroadcastViewType;
import com.norratia.app.view.broadcast.FaceKamView;
import com.norratia.app.view.broadcast.PopupPanelView;
import com.norratia.app.view.broadcast.TrashView;

public class FaceKamPanelController
{
	public FaceKamView faceKamView;
	public PopupPanelView panelView;
	public TrashView trashView;

	public FaceKamPanelController(FaceKamView faceKamView, PopupPanelView panelView)
	{
		this.faceKamView = faceKamView;
		this.panelView = panelView;
		this.trashView = new TrashView(faceKamView.getContext(), faceKamView.getWindowManager());
	}

	public void showPanel(BroadcastViewType viewType)
	{
		// The panel's scale is reset before it opens for the requested view type, and the face
		// cam's unread message count is cleared once the open is requested.
		panelView.resetScale();
		panelView.openPanel(viewType);
		this.faceKamView.clearUnreadMessageCount();

	}
}
