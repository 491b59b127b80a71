package com.norratia.app.broadcast.ui;

import android.view.MotionEvent;

/**
 * Receives a view's gestures: a tap, each drag move (new position and scroll distance) and the
 * release of the finger. Each returns whether it consumed the event.
 */
public interface TouchInterceptor {
	public boolean onTap();
	public boolean onDrag(int x, int y, int dx, int dy);
	public boolean onRelease(MotionEvent event);
}
