package com.norratia.app.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the parameters of several experiments at once.
 */
public class BatchExperimentParametersRequest {
    public List<ExperimentParametersRequest> experiments = new ArrayList<>();
}
