package com.norratia.app.experiment;

import com.norratia.app.server.model.ExperimentParametersRequest;
import com.norratia.app.server.model.ExperimentParametersResponse;

/**
 * Each experiment names itself in a request and applies only responses whose name matches.
 * newInstance gives a fresh copy with default state.
 */
public interface Experiment {

    // Returns an ExperimentParametersRequest naming this experiment
    ExperimentParametersRequest createRequest();

    // Returns true if the experiment matches the given response
    boolean matchesResponse(ExperimentParametersResponse response);

    // Returns a new instance of the experiment
    Experiment newInstance();

    // Update experiment instructions with the given response
    void updateExperiment(ExperimentParametersResponse response);
}
