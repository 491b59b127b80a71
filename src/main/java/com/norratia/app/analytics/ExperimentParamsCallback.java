/*
 * Handles the reply to a batched request for experiment parameters. success checks that the
 * wrapped reply is OK and complete, then offers every returned parameter set to every experiment
 * in the list given at construction; failure changes nothing.
 */
package com.norratia.app.analytics;

import com.norratia.app.experiment.Experiment;
import com.norratia.app.server.model.BatchExperimentParametersResponse;
import com.norratia.app.server.model.ExperimentParametersResponse;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Applies each returned parameter set to the experiment it names. On failure the experiments keep
 * their defaults.
 */
class ExperimentParamsCallback implements Callback<GenericResponse<BatchExperimentParametersResponse>> {
	private final List<Experiment> experiments;

	ExperimentParamsCallback(List<Experiment> experiments) {
		this.experiments = experiments;
	}

	@Override
	public void success(GenericResponse<BatchExperimentParametersResponse> result, Response response) {
		// Any null link, or a status other than OK, leaves every experiment untouched.
		if (result != null && result.status != null && result.status.equals(StatusCode.OK)
				&& result.response != null && result.response.experiments != null) {
			for (ExperimentParametersResponse parameters : result.response.experiments) {
				// One parameter set may update several experiments, and if two sets match one
				// experiment, the later set is applied last.
				for (Experiment experiment : experiments) {
					if (experiment.matchesResponse(parameters)) {
						experiment.updateExperiment(parameters);
					}
				}
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
