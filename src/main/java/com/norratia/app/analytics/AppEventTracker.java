package com.norratia.app.analytics;

import android.os.Bundle;

import com.norratia.app.server.model.analytics.Event;

/**
 * Tracker facade of the lists, profiles, callbacks and capture service. A key (the callback,
 * screen or service) starts a timed event; the same key with extras ends it.
 */
public class AppEventTracker {

	public static void trackEvent(Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.logEvent(name, extras);
	}

	public static void track(Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.logEvent(name, extras);
	}

	public static void startEvent(Object key, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(key, name);
	}

	public static void trackEvent(Object key, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(key, name);
	}

	public static void track(Object callback, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(callback, name);
	}

	public static void trackCallback(Object callback, Event.Name name) {
		AnalyticsTracker.dispatcher.startEvent(callback, name);
	}

	public static void endEvent(Object key, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(key, name, extras);
	}

	public static void trackEvent(Object key, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(key, name, extras);
	}

	public static void trackEventWithExtras(Object key, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(key, name, extras);
	}

	public static void track(Object callback, Event.Name name, Bundle extras) {
		AnalyticsTracker.dispatcher.endEvent(callback, name, extras);
	}

	/**
	 * The analytics session a shared recording belongs to.
	 */
	public static String getShareAppSessionId() {
		return AnalyticsTracker.getSessionId();
	}
}
