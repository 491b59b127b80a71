package com.norratia.app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.norratia.app.experiment.Experiment;
import com.norratia.app.experiment.InitialTabExperiment;
import com.norratia.app.experiment.LoginModalExperiment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.client.EventTrackerClient;
import com.norratia.app.server.model.BatchExperimentParametersRequest;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.TrackEventEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The app's analytics session: its id, the event dispatcher every tracker facade feeds, the send
 * state, and the experiments whose parameters the server sets for this device.
 */
public class AnalyticsTracker {
	/**
	 * Made anew for each application start, with an empty queue.
	 */
	static EventDispatcher dispatcher;

	private static String sessionId;
	/**
	 * 0 while sends go through; 1 after a send failed, until the next flush starts.
	 */
	private static int status = 0;
	private static long lastFlushTime = 0;

	private static LoginModalExperiment loginModalExperiment;
	private static InitialTabExperiment initialTabExperiment;

	/**
	 * Starts the session. Must run after DeviceToken.loadOrCreateToken, which the login-modal
	 * experiment reads.
	 */
	public static void init(Application application) {
		sessionId = UUID.randomUUID().toString();
		dispatcher = new EventDispatcher();
		status = 0;
		lastFlushTime = System.currentTimeMillis();
		application.registerActivityLifecycleCallbacks(dispatcher);

		loginModalExperiment = new LoginModalExperiment();
		initialTabExperiment = new InitialTabExperiment();
		fetchExperiments();
	}

	/**
	 * Asks for the parameters of every experiment at once; the answer updates them in place.
	 */
	private static void fetchExperiments() {
		List<Experiment> experiments = new ArrayList<Experiment>(Arrays.asList(loginModalExperiment, initialTabExperiment));
		BatchExperimentParametersRequest request = new BatchExperimentParametersRequest();
		for (Experiment experiment : experiments) {
			request.experiments.add(experiment.createRequest());
		}
		AppServerClient.getAppServer().getExperimentParams(request, new ExperimentParamsCallback(experiments));
	}

	public static LoginModalExperiment getLoginModalExperiment() {
		return loginModalExperiment;
	}

	public static InitialTabExperiment getInitialTabExperiment() {
		return initialTabExperiment;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void trackEvent(Event.Name name, Bundle extras) {
		dispatcher.logEvent(name, extras);
	}

	public static void logEvent(Event.Name name, Bundle extras) {
		dispatcher.logEvent(name, extras);
	}

	/**
	 * Starts a timed event kept under the key until a logEvent or queueEvent with the same key.
	 */
	public static void logEvent(Object key, Event.Name name) {
		dispatcher.startEvent(key, name);
	}

	public static void logEvent(Object key, Event.Name name, Bundle extras) {
		dispatcher.endEvent(key, name, extras);
	}

	public static void queueEvent(Object key, Event.Name name) {
		dispatcher.endEvent(key, name, null);
	}

	public static void trackCallback(Object callback, Event.Name name) {
		dispatcher.startEvent(callback, name);
	}

	public static void startViewEvent(Object view, Event.Name name) {
		dispatcher.startEvent(view, name);
	}

	public static void endViewEvent(Object view, Event.Name name, Bundle extras) {
		dispatcher.endEvent(view, name, extras);
	}

	/**
	 * Sends each event of a batch on its own trackevent call; failed ones go back to the queue.
	 */
	static void sendEvents(Set<Event> events) {
		for (Event event : events) {
			EventTrackerClient.getEventTracker().trackEvent(new TrackEventEntity(event), new TrackEventCallback(event));
		}
	}

	static synchronized void setStatus(int newStatus) {
		status = newStatus;
	}

	static synchronized int getStatus() {
		return status;
	}

	static synchronized void setLastFlushTime(long time) {
		lastFlushTime = time;
	}

	static synchronized long getLastFlushTime() {
		return lastFlushTime;
	}
}
