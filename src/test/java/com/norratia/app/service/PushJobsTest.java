/*
 * Checks push registration and push notifications by starting the app's services directly with
 * Robolectric and reading the results from shadows. runStartedService runs a queued registration
 * start and waits for the server to hold a new token. push builds a push intent and returns the
 * posted notifications, and tap follows a notification through NotificationActivity to the screen
 * it opens. The tests chain these helpers: log in and then register, or push and then tap.
 */
package com.norratia.app.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.MainActivity;
import com.norratia.app.activity.NotificationActivity;
import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.utils.DeviceToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the registration service the app started, as Android would; returns the token the server then has. */
    private String runStartedService(String before) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        // Settles up to 10 times while the server's token for this device still equals before;
        // with before null, any registered token ends the wait. The token is returned whether or
        // not it changed, and the caller's assertion decides.
        for (int i = 0; i < 10 && java.util.Objects.equals(before, server.pushToken(DeviceToken.getToken())); i++) {
            settle();
        }
        return server.pushToken(DeviceToken.getToken());
    }

    /** Delivers a push as the push stand-in does and returns the notifications shown. */
    private java.util.List<Notification> push(String... keyValues) {
        Intent intent = new Intent(app, NotifGcmListenerService.class).putExtra("from", "sender");
        // keyValues is read in pairs, key then value, so ("text", "Hello") adds one extra. An odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(NotifGcmListenerService.class, intent).create().startCommand(0, 1);
        // Returns every notification posted so far in the test, not only this push's, so callers
        // count against what earlier pushes left.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen a tap on the notification leads to, through NotificationActivity. */
    private Intent tap(Notification notification) {
        // The intent saved in the notification's content PendingIntent stands for the tap, and it
        // must target NotificationActivity.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        Activity trampoline = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // NotificationActivity must already be finishing after setup, having started the target
        // screen that is read next.
        assertTrue(trampoline.isFinishing());
        return shadowOf(trampoline).getNextStartedActivity();
    }

    /** A log-in registers the push token with the server; a token refresh registers a new one. */
    @Test
    public void loginAndTokenRefreshRegisterPushToken() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is found from the package's launch intent and loaded by class
        // name, so the test starts wherever the manifest points.
        Activity login = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        login.findViewById(R.id.welcome_login_button).performClick();
        settle();
        ((EditText) login.findViewById(R.id.login_username_edit_text)).setText("lunarfox");
        ((EditText) login.findViewById(R.id.login_password_edit_text)).setText("lunarfox123");
        login.findViewById(R.id.login_button).performClick();
        settle();
        // Logging in queued a registration start, and the first token is the one that run
        // registers.
        String first = runStartedService(null);
        assertNotNull(first);

        // The refresh service is expected to queue another registration start; the wait ends once
        // the server's token differs from first.
        Robolectric.buildService(NotifInstanceIDListenerService.class).create().startCommand(0, 1);
        assertNotEquals(first, runStartedService(first));
    }

    /** A stream push shows a notification whose tap opens that stream. */
    @Test
    public void pushShowsNotificationAndTapOpensStream() throws Exception {
        // The text arrives form-encoded, with + becoming a space and %21 becoming !, so
        // pixelqueen+is+live%21 must show as pixelqueen is live!.
        java.util.List<Notification> shown = push("internalCategory", "STREAM_STARTED", "actionType", "STREAM",
                "streamId", "s1", "text", "pixelqueen+is+live%21", "apnsSendId", "n1");
        assertEquals(1, shown.size());
        assertEquals("pixelqueen is live!", shadowOf(shown.get(0)).getContentText().toString());
        Intent next = tap(shown.get(0));
        assertEquals(StreamPlayerActivity.class.getName(), next.getComponent().getClassName());
        StreamPlayerActivity player = Robolectric.buildActivity(StreamPlayerActivity.class, next).setup().get();
        settle();
        assertTrue(texts(player.getWindow().getDecorView()).contains("pixelqueen"));
    }

    /** A push of an unknown category shows nothing; one without an action type opens the main screen. */
    @Test
    public void unknownCategoryIsDroppedAndUntypedPushOpensMain() throws Exception {
        // Nothing was posted for the unknown category, so the single notification counted next
        // belongs to the CUSTOM_NOTIFICATION push.
        assertTrue(push("internalCategory", "NEWSLETTER", "actionType", "STREAM", "streamId", "s1", "text", "x").isEmpty());
        java.util.List<Notification> shown = push("internalCategory", "CUSTOM_NOTIFICATION", "text", "Hello");
        assertEquals(1, shown.size());
        assertEquals(MainActivity.class.getName(), tap(shown.get(0)).getComponent().getClassName());
    }
}
