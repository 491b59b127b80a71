/*
 * Reports buffering to AnalyticsTracker as BUFFERING events: start logs one, and end logs with
 * extras when a subclass has set them, otherwise it queues one. Until extras is non-null,
 * setBufferingType does nothing.
 */
package com.norratia.app.analytics;

import android.os.Bundle;

import com.norratia.app.server.model.analytics.Event;

public abstract class BufferingTracker {
	protected Bundle extras = null;

	public void startBuffering() {
		AnalyticsTracker.logEvent(this, Event.Name.BUFFERING);
	}

	public void setBufferingType(Event.BufferingType type) {
		if (extras != null) {
			extras.putSerializable("buffering_type", type);
		}
	}

	public void endBuffering() {
		if (extras != null) {
			AnalyticsTracker.logEvent(this, Event.Name.BUFFERING, extras);
		} else {
			AnalyticsTracker.queueEvent(this, Event.Name.BUFFERING);
		}
	}
}
