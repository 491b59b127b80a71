package com.norratia.app.utils;

import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.experiment.InitialTabExperiment;
import com.norratia.app.experiment.LoginModalExperiment;

/**
 * The experiment-driven start modes: the tab the main screen opens on and the login-modal mode.
 * Both come from the experiments AnalyticsTracker keeps and updates from the server.
 */
public class LastTabUtils {

    public static InitialTabExperiment.Tab getLastTab() {
        return AnalyticsTracker.getInitialTabExperiment().getInitialTab();
    }

    public static LoginModalExperiment.Mode getLoginModalMode() {
        return AnalyticsTracker.getLoginModalExperiment().getMode();
    }
}
