/*
 * Experiment that decides which tab the app opens on. The tab is HOME until a server response
 * supplies a configuration entry under the key INITIAL_TAB. Its request carries only that same
 * name.
 */
package com.norratia.app.experiment;

import com.norratia.app.server.model.ExperimentParametersRequest;
import com.norratia.app.server.model.ExperimentParametersResponse;
import com.norratia.app.utils.TextFormatter;

public class InitialTabExperiment implements Experiment {

    private static final String NAME = "INITIAL_TAB";

    public enum Tab {
        HOME,
        GAMES,
        PLAYERS
    }

    /**
     * Stays HOME if no response is applied, or if a response has no usable value.
     */
    private Tab mInitialTab = Tab.HOME;

    public Tab getInitialTab() {
        return mInitialTab;
    }

    @Override
    public ExperimentParametersRequest createRequest() {
        ExperimentParametersRequest params = new ExperimentParametersRequest();
        params.name = NAME;

        return params;
    }

    @Override
    public boolean matchesResponse(ExperimentParametersResponse response) {
        // Exact, case-sensitive comparison; a null name never matches.
        return response.name != null && response.name.equals(NAME);
    }

    @Override
    public Experiment newInstance() {
        // The new instance starts over at HOME and ignores any response applied to this one.
        return new InitialTabExperiment();
    }

    @Override
    public void updateExperiment(ExperimentParametersResponse response) {
        if (response.configuration != null) {
            try {
                // Update tab
                String initialTab = (String) response.configuration.get(NAME);
                // A missing or empty value keeps the current tab.
                if (!TextFormatter.isNullOrEmpty(initialTab)) {
                    // valueOf is case-sensitive: "GAMES" selects GAMES, but "games" throws
                    // IllegalArgumentException, which is caught below and leaves the tab as it
                    // was. A non-string value fails the cast with ClassCastException and is
                    // handled the same way.
                    mInitialTab = Tab.valueOf(initialTab);
                }
            } catch (ClassCastException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
