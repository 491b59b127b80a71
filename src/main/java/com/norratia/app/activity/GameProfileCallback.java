/*
 * Routes the Retrofit result of a game lookup to the owning GameProfileActivity. A response with
 * status OK and a non-null game goes to showGameProfile, and every other outcome, network failures
 * included, goes to handleUnknownLink.
 */
package com.norratia.app.activity;

import android.os.Bundle;

import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GameProfileCallback implements Callback<GenericResponse<Game>> {

	final GameProfileActivity activity;

	GameProfileCallback(GameProfileActivity activity) {
		this.activity = activity;
	}

	public void handleGameResponse(GenericResponse<Game> wrapper,
			Response response) {
		if (wrapper != null && wrapper.status != null
				&& wrapper.status.equals(StatusCode.OK)
				&& wrapper.response != null) {
			Bundle analyticsExtras = null;
			if (activity.getIntent() != null){
				// The extra may be absent, so showGameProfile can receive a null bundle here as
				// well as when the activity has no intent.
				analyticsExtras = activity.getIntent().getBundleExtra("arg_analytics_extras");
			}
			activity.showGameProfile(wrapper.response, analyticsExtras);
		} else {
			activity.handleUnknownLink();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		activity.handleUnknownLink();
	}

	@Override
	public void success(GenericResponse<Game> wrapper, Response response) {
		handleGameResponse(wrapper, response);
	}

}
