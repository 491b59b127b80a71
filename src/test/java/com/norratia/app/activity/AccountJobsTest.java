/*
 * Drives the start-up and account screens end to end against the replacement server: launch, the
 * login-modal experiment's modes, log-in, profile creation, password reset, sign-out, follow while
 * logged out, and the session kept over a restart. Static helpers launch the launcher activity,
 * click views by id, type into fields and pop the next started activity. Each launch and click is
 * followed by settle, so server replies are handled before anything is asserted. Each test calls
 * loginModalMode first, because the launch flow branches on that mode.
 */
package com.norratia.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.server.model.ExperimentParametersResponse;
import com.norratia.app.service.RegistrationIntentService;
import com.norratia.app.utils.DeviceToken;
import com.norratia.app.utils.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /** Sets the login-modal mode as the server's experiment reply would, after the app's own request. */
    static void loginModalMode(String mode) throws InterruptedException {
        // Settling first lets the reply to the app's own experiment request arrive before the mode
        // is set below, so that reply cannot land later and replace it.
        settle();
        ExperimentParametersResponse response = new ExperimentParametersResponse();
        response.name = "LOGIN_MODAL";
        // The mode travels as a one-element list under OPTIONS, e.g. MODAL, NO_MODAL or NO_SKIP as
        // the tests below use.
        response.configuration = Collections.<String, Object>singletonMap("OPTIONS", Collections.singletonList(mode));
        AnalyticsTracker.getLoginModalExperiment().updateExperiment(response);
    }

    /**
     * Passes the real launch intent to whatever activity the manifest names, so the activity sees
     * the same intent as on a device.
     */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the same activity so steps chain, as in click(launch(), id).
     */
    static Activity click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
        return activity;
    }

    static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    /**
     * Each call pops one started intent; null means nothing was started, as when back leaves the
     * app.
     */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Logs in through the welcome and log-in screens of the given login activity. */
    static Activity logIn(Activity activity, String username, String password) throws InterruptedException {
        // Expects the welcome page; its login button swaps in the log-in page whose fields are
        // then filled.
        click(activity, R.id.welcome_login_button);
        type(activity, R.id.login_username_edit_text, username);
        type(activity, R.id.login_password_edit_text, password);
        return click(activity, R.id.login_button);
    }

    /**
     * Only the most recently shown dialog; the cast fails if it is not the support AlertDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The launcher opens the welcome screen; skip opens the main screen. */
    @Test
    public void startShowsWelcomeAndSkipOpensMain() throws Exception {
        loginModalMode("MODAL");
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        click(activity, R.id.welcome_skip_button);
        // Finishing means the welcome screen does not stay beneath the main screen.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    /** A login screen rebuilt, as on turning the device, keeps the log-in page once. */
    @Test
    public void rebuiltLoginScreenKeepsItsPage() throws Exception {
        loginModalMode("MODAL");
        Application app = RuntimeEnvironment.getApplication();
        // A controller is kept, unlike in launch, because recreate needs it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        settle();
        click(controller.get(), R.id.welcome_login_button);
        // recreate destroys and rebuilds the activity from its saved state; the returned instance
        // is the new one.
        LoginActivity activity = controller.recreate().get();
        settle();
        // Exactly one fragment: the restored log-in page must not be stacked with a second page
        // after the rebuild.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.findViewById(R.id.login_button).isShown());
    }

    /** Without the modal a launch goes straight on; without skip, back leaves the app. */
    @Test
    public void noModalGoesOnAndNoSkipHasNoWayAround() throws Exception {
        // NO_MODAL: the launcher activity hands over to MainActivity at once, without waiting for
        // input.
        loginModalMode("NO_MODAL");
        Activity activity = launch();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity));

        // The mode changes within the test; the next launch builds a fresh activity that reads it.
        loginModalMode("NO_SKIP");
        activity = launch();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_skip_button).getVisibility());
        // With skip hidden, back finishes the activity and starts nothing, so the app is left.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(next(activity));
    }

    /** A log-in keeps the account, registers for push and goes on to the main screen. */
    @Test
    public void logInKeepsAccountAndOpensMain() throws Exception {
        loginModalMode("MODAL");
        Activity activity = logIn(launch(), "demo", "demo123");
        assertEquals("demo", SessionUtils.getAccount().username);
        // Push registration is started from the application, so the application's shadow, not the
        // activity's, holds the service intent.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    /** The button looks active only with both fields; a wrong password offers the reset. */
    @Test
    public void wrongPasswordOffersReset() throws Exception {
        loginModalMode("MODAL");
        Activity activity = click(launch(), R.id.welcome_login_button);
        View button = activity.findViewById(R.id.login_button);
        type(activity, R.id.login_username_edit_text, "demo");
        // isActivated is the state checked; it turns on only when both username and password have
        // text.
        assertFalse(button.isActivated());
        type(activity, R.id.login_password_edit_text, "wrong");
        assertTrue(button.isActivated());
        click(activity, R.id.login_button);
        assertFalse(SessionUtils.isLoggedIn());
        // The neutral button of the failed log-in dialog is the reset offer; after it the reset
        // email field exists.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertNotNull(activity.findViewById(R.id.reset_email_edit_text));
    }

    /** The fields are checked here and by the server; a valid profile is created and kept. */
    @Test
    public void createProfileChecksFields() throws Exception {
        loginModalMode("MODAL");
        Activity activity = click(launch(), R.id.welcome_create_profile_button);
        // An empty username and a malformed email are flagged together, while the valid password
        // gets no error.
        EditText username = type(activity, R.id.create_profile_username_edit_text, "");
        EditText email = type(activity, R.id.create_profile_email_edit_text, "not-an-email");
        EditText password = type(activity, R.id.create_profile_password_edit_text, "secret1");
        click(activity, R.id.create_profile_button);
        assertEquals(activity.getString(R.string.youMustEnterUsername), String.valueOf(username.getError()));
        assertEquals(activity.getString(R.string.invalidEmail), String.valueOf(email.getError()));
        assertNull(password.getError());

        type(activity, R.id.create_profile_username_edit_text, "demo");
        type(activity, R.id.create_profile_email_edit_text, "newplayer@example.com");
        click(activity, R.id.create_profile_button);
        // demo already exists on the server, so this attempt passes the local checks but the
        // server's answer sets the taken error and stores no session.
        assertEquals(activity.getString(R.string.usernameTaken), String.valueOf(username.getError()));
        assertFalse(SessionUtils.isLoggedIn());

        // Only the username changes; the email and password from before stay in their fields.
        type(activity, R.id.create_profile_username_edit_text, "newplayer");
        click(activity, R.id.create_profile_button);
        assertEquals("newplayer", SessionUtils.getAccount().username);
        assertTrue(activity.isFinishing());
    }

    /** The reset button looks active only with an email; the success dialog returns to log-in. */
    @Test
    public void resetPasswordReturnsToLogIn() throws Exception {
        loginModalMode("MODAL");
        // Three steps chained: launch, open the log-in page, follow its reset link.
        Activity activity = click(click(launch(), R.id.welcome_login_button), R.id.login_reset_password_link);
        View button = activity.findViewById(R.id.reset_password_button);
        // demo is not an email address, so the button stays inactive until a full address is
        // typed.
        type(activity, R.id.reset_email_edit_text, "demo");
        assertFalse(button.isActivated());
        type(activity, R.id.reset_email_edit_text, "demo@example.com");
        assertTrue(button.isActivated());
        click(activity, R.id.reset_password_button);
        // The dialog has its own window, so its texts are read from its decor view, not the
        // activity's.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(activity.getString(R.string.checkYourEmail)));
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        // After the dialog's button the reset page is gone and the log-in page is back.
        assertNull(activity.findViewById(R.id.reset_email_edit_text));
        assertNotNull(activity.findViewById(R.id.login_button));
    }

    /** Sign-out from the own profile's menu clears the session and opens the login screen. */
    @Test
    public void logOutFromOwnProfile() throws Exception {
        loginModalMode("MODAL");
        logIn(launch(), "demo", "demo123");
        // open_from_drawer with no arg_user opens the signed-in user's own profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("open_from_drawer", true);
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        Activity profile = click(controller.get(), R.id.action_bar_action_menu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly with the sign-out item, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_signout));
        settle();
        assertFalse(SessionUtils.isLoggedIn());
        assertTrue(profile.isFinishing());
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen opened after sign-out is asked, through arg_has_back, to show a back
        // button.
        assertTrue(login.getBooleanExtra("arg_has_back", false));
        // Runs the profile activity's remaining lifecycle through to destroy.
        controller.pause().stop().destroy();
    }

    /** Logged out, a follow opens the login screen, still green after the profile, with a back button, which returns there. */
    @Test
    public void followLoggedOutAsksLogInAndReturns() throws Exception {
        loginModalMode("MODAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("arg_user", "{\"id\":\"u2\",\"username\":\"pixelqueen\"}");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        settle();
        click(profile, R.id.user_profile_follow_button);
        Intent login = shadowOf(profile).getNextStartedActivity();
        Activity welcome = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Alpha 255 is fully opaque: the welcome page's background has not been faded out.
        assertEquals(255, ((View) welcome.findViewById(R.id.welcome_login_button).getParent()).getBackground().getAlpha());
        Activity activity = logIn(welcome, "demo", "demo123");
        assertTrue(SessionUtils.isLoggedIn());
        assertTrue(activity.isFinishing());
        // Finishing with nothing started means the login screen returns to the profile beneath
        // instead of opening the main screen.
        assertNull(next(activity));
    }

    /** The account and the device token outlive a restart of the app. */
    @Test
    public void accountAndDeviceTokenOutliveRestart() throws Exception {
        loginModalMode("MODAL");
        logIn(launch(), "demo", "demo123");
        String token = DeviceToken.getToken();
        // Calling onCreate again re-runs the application's start-up as a restart would; account
        // and token must read the same afterwards.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("demo", SessionUtils.getAccount().username);
        assertEquals(token, DeviceToken.getToken());
    }
}
