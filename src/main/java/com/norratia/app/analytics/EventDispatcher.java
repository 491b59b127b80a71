package com.norratia.app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.DeviceToken;
import com.norratia.app.utils.SessionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Builds events, times the ones started under a key (the callback, screen or object that ends
 * them), queues them and hands the queue in batches to an EventFlushTask. A batch goes out when it
 * is full, when the flush interval has passed, and when the app goes to the background.
 */
class EventDispatcher implements Application.ActivityLifecycleCallbacks {
	static final int BATCH_SIZE = 20;
	static final long FLUSH_INTERVAL_MS = 60 * 1000;

	/**
	 * Set while a batch is on its way; EventFlushTask clears it.
	 */
	boolean flushing = false;
	private final Set<Event> queuedEvents = new HashSet<>();
	/**
	 * Weak keys, so a timed event whose owner is gone before it ends is dropped with it.
	 */
	private final Map<Object, Event> timedEvents = new WeakHashMap<>();
	private Handler handler;
	private int startedActivities = 0;

	synchronized void startEvent(Object key, Event.Name name) {
		timedEvents.put(key, buildEvent(name, null));
	}

	/**
	 * Ends the event started under the key and queues it with its duration. Without a matching
	 * start the event is queued untimed.
	 */
	synchronized void endEvent(Object key, Event.Name name, Bundle extras) {
		Event event = timedEvents.remove(key);
		if (event == null || event.name != name) {
			event = buildEvent(name, extras);
		} else {
			event.duration = System.currentTimeMillis() - event.timestamp;
			event.properties = toProperties(extras);
		}
		dispatch(AppLifecycleEvent.FIRE_EVENT, Collections.singleton(event));
	}

	synchronized void logEvent(Event.Name name, Bundle extras) {
		dispatch(AppLifecycleEvent.FIRE_EVENT, Collections.singleton(buildEvent(name, extras)));
	}

	synchronized void dispatch(AppLifecycleEvent type, Set<Event> events) {
		switch (type) {
			case FIRE_EVENT:
				queuedEvents.addAll(events);
				long sinceLastFlush = System.currentTimeMillis() - AnalyticsTracker.getLastFlushTime();
				// After a failed send (status not 0) a full batch waits for the interval too, so
				// an unreachable tracker is not retried on every event.
				if (sinceLastFlush >= FLUSH_INTERVAL_MS
						|| (AnalyticsTracker.getStatus() == 0 && queuedEvents.size() >= BATCH_SIZE)) {
					flush();
				}
				break;
			case RESTORE_AFTER_FAILED_SEND:
				// Kept for the next batch.
				queuedEvents.addAll(events);
				break;
			case APP_BACKGROUND:
				flush();
				break;
			default:
				break;
		}
	}

	private void flush() {
		if (flushing || queuedEvents.isEmpty()) {
			return;
		}
		flushing = true;
		Set<Event> batch = new HashSet<>(queuedEvents);
		queuedEvents.clear();
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new EventFlushTask(this, batch));
	}

	private static Event buildEvent(Event.Name name, Bundle extras) {
		Event event = new Event();
		event.name = name;
		event.timestamp = System.currentTimeMillis();
		event.app_session_id = AnalyticsTracker.getSessionId();
		event.device_token = DeviceToken.getToken();
		event.user_id = SessionUtils.isLoggedIn() ? SessionUtils.getAccount().id : null;
		event.properties = toProperties(extras);
		return event;
	}

	/**
	 * Bundle values as they go out: enums by name, everything else as it is.
	 */
	private static Map<String, Object> toProperties(Bundle extras) {
		Map<String, Object> properties = new HashMap<>();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				properties.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value);
			}
		}
		return properties;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivities++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivities--;
		if (startedActivities == 0) {
			dispatch(AppLifecycleEvent.APP_BACKGROUND, Collections.<Event>emptySet());
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
