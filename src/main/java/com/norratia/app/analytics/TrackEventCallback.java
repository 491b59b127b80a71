package com.norratia.app.analytics;

import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.WrappedResponse;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Puts an event that could not be sent back in the queue and marks the send as failed.
 */
class TrackEventCallback implements Callback<WrappedResponse<?>> {
	private final Event event;

	TrackEventCallback(Event event) {
		this.event = event;
	}

	@Override
	public void success(WrappedResponse<?> response, Response retrofitResponse) {
	}

	@Override
	public void failure(RetrofitError error) {
		AnalyticsTracker.setStatus(1);
		AnalyticsTracker.dispatcher.dispatch(AppLifecycleEvent.RESTORE_AFTER_FAILED_SEND, Collections.singleton(event));
	}
}
