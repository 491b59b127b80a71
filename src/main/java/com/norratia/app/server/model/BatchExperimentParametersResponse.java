package com.norratia.app.server.model;

import java.util.List;

/**
 * The parameters of each experiment asked for.
 */
public class BatchExperimentParametersResponse {
    public List<ExperimentParametersResponse> experiments;
}
