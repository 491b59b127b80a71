package com.norratia.app.server.model;

import java.util.Map;

/**
 * The parameters of one experiment for this device; values are strings or lists of strings.
 */
public class ExperimentParametersResponse {
    public String name;
    public Map<String, Object> configuration;
}
