package com.norratia.app.analytics;

import android.os.Bundle;

import com.norratia.app.server.model.analytics.Event;

/**
 * Tracker facade of the video player: the detail view and the request callbacks it times.
 */
public class EventTracker {

	public static void startEvent(Object key, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(key, name);
	}

	public static void endEvent(Object key, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(key, name, extras);
	}

	public static void trackCallback(Object callback, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(callback, name);
	}
}
