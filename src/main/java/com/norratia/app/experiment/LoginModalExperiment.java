/*
 * Experiment that chooses how the login modal behaves for a device. The device token's hash
 * indexes into a list of allowed modes, so for the same token and list the device always gets the
 * same mode. The list starts as all three modes, and a server response can replace it with the
 * names under OPTIONS. Any bad entry makes the response be ignored.
 */
package com.norratia.app.experiment;

import com.norratia.app.server.model.ExperimentParametersRequest;
import com.norratia.app.server.model.ExperimentParametersResponse;
import com.norratia.app.utils.DeviceToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginModalExperiment implements Experiment {

    private static final String NAME = "LOGIN_MODAL";
    private static final String OPTIONS = "OPTIONS";

    public enum Mode {
        NO_MODAL,
        NO_SKIP,
        MODAL
    }

    private Mode mMode;
    private List<Mode> mActiveModes;

    public LoginModalExperiment() {
        // The initial choice is among NO_MODAL, NO_SKIP and MODAL, in declaration order.
        updateMode(Arrays.asList(Mode.values()));
    }

    // Picks a mode from the options based on the device token's hash.
    private void updateMode(List<Mode> options) {
        mActiveModes = options;
        // Example: if the hash's absolute value is 7, three modes give 7 % 3 = 1, which is
        // NO_SKIP. The options [MODAL, NO_MODAL] give 7 % 2 = 1, which is NO_MODAL.
        mMode = (Mode) mActiveModes.toArray()[
                Math.abs(DeviceToken.getToken().hashCode()) % mActiveModes.size()];
    }

    public Mode getMode() {
        return mMode;
    }

    @Override
    public ExperimentParametersRequest createRequest() {
        ExperimentParametersRequest params = new ExperimentParametersRequest();
        params.name = NAME;

        return params;
    }

    @Override
    public boolean matchesResponse(ExperimentParametersResponse response) {
        return response.name != null && response.name.equals(NAME);
    }

    @Override
    public Experiment newInstance() {
        // A new instance picks its mode from all three modes again, whatever options this instance
        // has received.
        return new LoginModalExperiment();
    }

    @Override
    public void updateExperiment(ExperimentParametersResponse response) {
        if (response.configuration != null) {
            try {
                // Update modes
                @SuppressWarnings("unchecked")
                List<String> options = (List<String>) response.configuration.get(OPTIONS);
                // A missing or empty OPTIONS list keeps the previous modes and mode.
                if (options != null && !options.isEmpty()) {
                    List<Mode> modes = new ArrayList<Mode>();
                    // One unknown name, or a non-string element from the unchecked cast, throws
                    // before updateMode, so none of the list is applied. Duplicates count twice:
                    // [MODAL, MODAL, NO_SKIP] gives MODAL two of the three slots.
                    for (String m : options)
                        modes.add(Mode.valueOf(m));
                    updateMode(modes);
                }
            } catch (ClassCastException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
