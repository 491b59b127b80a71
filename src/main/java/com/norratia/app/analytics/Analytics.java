/*
 * Forwards events to the dispatcher that AnalyticsTracker.init creates, so init must run first.
 */
package com.norratia.app.analytics;

import android.os.Bundle;

import com.norratia.app.server.model.analytics.Event;

/**
 * Tracker facade of the dialogs and the profile creation.
 */
public class Analytics {

	public static void logEvent(Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.logEvent(name, extras);
	}

	public static void startTimedEvent(Object key, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(key, name);
	}

	/**
	 * Timed only if the key was started with the same name; otherwise queued untimed.
	 */
	public static void endTimedEvent(Object key, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(key, name, extras);
	}
}
