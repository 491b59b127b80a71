package com.norratia.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.server.model.ExperimentParametersResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A: the start and the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /** Sets the login-modal mode as the server's experiment reply would. */
    static void loginModalMode(String mode) {
        ExperimentParametersResponse response = new ExperimentParametersResponse();
        response.name = "LOGIN_MODAL";
        response.configuration = Collections.<String, Object>singletonMap("OPTIONS", Collections.singletonList(mode));
        AnalyticsTracker.getLoginModalExperiment().updateExperiment(response);
    }

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** A1: the launcher opens the welcome screen; skip opens the main screen. */
    @Test
    public void startShowsWelcomeAndSkipOpensMain() throws Exception {
        loginModalMode("MODAL");
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        activity.findViewById(R.id.welcome_skip_button).performClick();
        settle();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
