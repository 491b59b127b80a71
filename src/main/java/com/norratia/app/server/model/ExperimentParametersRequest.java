/*
 * Names one experiment whose parameters a batch request asks for.
 */
package com.norratia.app.server.model;

public class ExperimentParametersRequest {
    public String name;
}
