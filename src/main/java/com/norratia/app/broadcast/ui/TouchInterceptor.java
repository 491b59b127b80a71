package com.norratia.app.broadcast.ui;

import android.view.MotionEvent;

/**
 * Lets a view claim touches inside a region and consume them.
 */
public interface TouchInterceptor {
	public boolean isInteractive();
	public boolean isInsideRegion(int x, int y, int width, int height);
	public boolean onTouchEvent(MotionEvent event);
}
