/*
 * Runnable that resets AnalyticsTracker's status to 0, sends the event set it was given, records
 * the flush time, then clears the dispatcher's flushing flag.
 */
package com.norratia.app.analytics;

import com.norratia.app.server.model.analytics.Event;

import java.util.Set;

class EventFlushTask implements Runnable {
	private Set<Event> events;
	final EventDispatcher tracker;

	EventFlushTask(EventDispatcher tracker, Set<Event> events) {
		this.tracker = tracker;
		this.events = events;
	}

	@Override
	public void run() {
		AnalyticsTracker.setStatus(0);
		AnalyticsTracker.sendEvents(events);
		AnalyticsTracker.setLastFlushTime(System.currentTimeMillis());
		tracker.flushing = false;
	}

}
