/*
 * Drives the settings screens of NavDrawerActivity under Robolectric: the list, notifications,
 * email and password, heart controls and About. Each test logs in through the app's server client,
 * opens settings in a fresh activity, taps a row by its label and acts on the fragment view that
 * comes to the top. openSettings replaces the activity field on each call, and open, top and save
 * all act on it, so openSettings must run before them. The dialog helpers read the latest shown
 * dialog and press its buttons with settle() before and after.
 */
package com.norratia.app.fragment;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.NavDrawerActivity;
import com.norratia.app.fragment.dialog.DiscardChangesDialogFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.utils.HeartPreferences;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.view.HeartButton;
import com.norratia.app.view.SaveButtonLayout;
import com.norratia.app.view.ViewTosserLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each openSettings call; every later helper acts on the activity stored here.
     */
    private NavDrawerActivity activity;

    /** Logs in through the app's server client and keeps the account as the login screen does. */
    private GenericResponse<Account> login(String name, String password) throws Exception {
        // A one-element array holds the reply because the anonymous callback can only write
        // through an effectively final local; it stays null when the failure branch runs.
        final GenericResponse<Account>[] reply = new GenericResponse[1];
        AppServerClient.getAppServer().login(name, password, new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> r, Response response) {
                reply[0] = r;
                // Only an OK reply replaces the session account, so a refused login leaves the
                // earlier account in place.
                if (r.status.equals(StatusCode.OK)) SessionUtils.setAccount(r.response);
            }

            @Override public void failure(RetrofitError error) {
            }
        });
        settle();
        return reply[0];
    }

    /** Opens settings as the drawer's settings item does; returns the texts of its rows. */
    private List<String> openSettings() throws Exception {
        // Each call builds a new activity and replaces the field, so views taken from an earlier
        // one no longer belong to it.
        activity = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("extra_view_type", 2)).setup().get();
        settle();
        return texts(activity.findViewById(R.id.settings_recycler_view));
    }

    /** Taps the settings row with the given text; returns the view of the screen it opens. */
    private View open(int textId) throws Exception {
        ViewGroup list = activity.findViewById(R.id.settings_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose texts contain the label is clicked, not just the first; with no
            // match nothing is clicked and the screen already on top is returned.
            if (texts(list.getChildAt(i)).contains(app.getString(textId))) list.getChildAt(i).performClick();
        }
        return top();
    }

    /** The view of the screen shown last. */
    private View top() throws Exception {
        // settle() runs first so a fragment added by the preceding click is already in the
        // manager's list.
        settle();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    private static String dialogText() {
        // All texts of the latest dialog's decor view are joined into one string, so callers check
        // it with contains.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static void press(int button) throws Exception {
        // settle() before lets a pending dialog show; settle() after lets the button's action
        // finish.
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** Replaces a field's text as typing does (through the input connection, which hides a shown error). */
    private static void type(EditText field, String text) {
        // The whole text is selected and replaced in one batch edit through the input connection,
        // as a keyboard would, leaving the cursor after the new text.
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.beginBatchEdit();
        input.setSelection(0, field.length());
        input.commitText(text, 1);
        input.endBatchEdit();
    }

    private void save() throws Exception {
        // The action bar's custom view is the save button layout, as the bad-email test also casts
        // it.
        activity.getSupportActionBar().getCustomView().performClick();
        settle();
    }

    /** Logged out only About shows; logged in all four rows. */
    @Test
    public void settingsListHidesAccountRowsWhenLoggedOut() throws Exception {
        // The first check runs before any login; the second opens a new activity after logging in.
        assertEquals(Arrays.asList("About"), openSettings());
        login("nova_k", "nova_k123");
        assertEquals(Arrays.asList("Notifications", "Email and password", "Heart controls", "About"), openSettings());
    }

    /** The toggles show the server's settings; a change is saved on leaving the screen. */
    @Test
    public void notificationSettingsLoadAndSaveOnLeave() throws Exception {
        login("retroraf", "retroraf123");
        openSettings();
        View screen = open(R.string.settingsItemNotifications);
        // A visible list container shows the server's settings arrived; the followers toggle
        // starts checked and is then flipped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_container).getVisibility());
        CompoundButton followers = screen.findViewById(R.id.notification_followers_toggle);
        assertTrue(followers.isChecked());
        followers.performClick();
        // Leaving the screen saves; reopening loads the toggles again, so only the flipped one may
        // change.
        activity.onBackPressed();
        settle();
        screen = open(R.string.settingsItemNotifications);
        assertFalse(((CompoundButton) screen.findViewById(R.id.notification_followers_toggle)).isChecked());
        assertTrue(((CompoundButton) screen.findViewById(R.id.notification_comments_toggle)).isChecked());
    }

    /** The email and then the password are changed; the server takes the new ones. */
    @Test
    public void emailAndPasswordChange() throws Exception {
        login("bytebard", "bytebard123");
        openSettings();
        View screen = open(R.string.settingsItemEmailPassword);
        EditText email = screen.findViewById(R.id.emailEditText);
        assertEquals("bytebard@example.com", email.getText().toString());
        // The field is focused before its text changes, as a user would tap it first.
        email.requestFocus();
        email.setText("bard@example.com");
        save();
        assertTrue(dialogText().contains(app.getString(R.string.successfullyChangedEmail)));
        // The success dialog is closed before the password part of the screen is used.
        press(DialogInterface.BUTTON_POSITIVE);

        // Only the new password and its confirmation are filled in; the final login with the new
        // email and password shows the server took both.
        screen.findViewById(R.id.passwordEditText).requestFocus();
        ((EditText) screen.findViewById(R.id.newPasswordEditText)).setText("bard-secret");
        ((EditText) screen.findViewById(R.id.confirmNewPasswordEditText)).setText("bard-secret");
        save();
        assertTrue(dialogText().contains(app.getString(R.string.successfullyChangedPassword)));
        assertEquals(StatusCode.OK, login("bard@example.com", "bard-secret").status);
    }

    /** Checks: a taken or malformed email and unequal passwords are refused before any change. */
    @Test
    public void badEmailOrPasswordIsRefused() throws Exception {
        login("quickdraw", "quickdraw123");
        openSettings();
        View screen = open(R.string.settingsItemEmailPassword);
        EditText email = screen.findViewById(R.id.emailEditText);
        email.requestFocus();
        email.setText("demo@example.com");
        save();
        // A taken address is refused with emailUnavailable on the field itself.
        assertEquals(app.getString(R.string.emailUnavailable), String.valueOf(email.getError()));
        // type() goes through the input connection so the earlier error is hidden before the
        // malformed address, with nothing after the at sign, gets invalidEmail.
        type(email, "quickdraw@");
        save();
        assertEquals(app.getString(R.string.invalidEmail), String.valueOf(email.getError()));
        // Save stays in its SAVE state since neither email was accepted.
        assertEquals(SaveButtonLayout.State.SAVE, ((SaveButtonLayout) activity.getSupportActionBar().getCustomView()).getState());
        activity.onBackPressed();
        // Back with the refused email asks to discard; the positive button discards it so the
        // password fields can be tried.
        press(DialogInterface.BUTTON_POSITIVE);

        screen.findViewById(R.id.passwordEditText).requestFocus();
        ((EditText) screen.findViewById(R.id.newPasswordEditText)).setText("one-secret");
        EditText confirm = screen.findViewById(R.id.confirmNewPasswordEditText);
        confirm.setText("other-secret");
        save();
        // The mismatch error sits on the confirmation field, and the account's email and old
        // password must be unchanged.
        assertEquals(app.getString(R.string.passwordMismatch), String.valueOf(confirm.getError()));
        assertEquals("quickdraw@example.com", SessionUtils.getAccount().email);
        assertEquals(StatusCode.OK, login("quickdraw", "quickdraw123").status);
    }

    /** Dialogs: an edited email asks before it is discarded; discarding restores it and leaves edit mode. */
    @Test
    public void discardDialogRestoresEmail() throws Exception {
        login("tankmaster", "tankmaster123");
        openSettings();
        View screen = open(R.string.settingsItemEmailPassword);
        EditText email = screen.findViewById(R.id.emailEditText);
        email.requestFocus();
        email.setText("tank@example.com");
        activity.onBackPressed();
        settle();
        // The discard dialog is found by tag and its message checked before it is confirmed.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DiscardChangesDialogFragment.TAG));
        assertTrue(dialogText().contains(app.getString(R.string.discardChangesMessage)));
        press(DialogInterface.BUTTON_POSITIVE);
        // Discarding restores the original email, and the visible password container shows edit
        // mode has ended.
        assertEquals("tankmaster@example.com", email.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordContainer).getVisibility());
    }

    /** Verification: an unverified email can be sent again; once verified the reply says so. */
    @Test
    public void resendVerificationEmail() throws Exception {
        login("demo", "demo123");
        openSettings();
        View screen = open(R.string.settingsItemEmailPassword);
        // The verify alert shows because this account's email starts unverified.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.verifyEmailAlert).getVisibility());
        screen.findViewById(R.id.resendEmailLink).performClick();
        assertTrue(dialogText().contains("Send a new verification link to demo@example.com?"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("We sent a verification link to demo@example.com."));
        press(DialogInterface.BUTTON_POSITIVE);

        // The server marks account u1 verified directly, so the next resend gets the
        // already-verified reply with its own title.
        server.verifyEmail("u1");
        screen.findViewById(R.id.resendEmailLink).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains(app.getString(R.string.alreadyVerified)));
        assertTrue(dialogText().contains(app.getString(R.string.alreadyVerifiedTitle)));
    }

    /** The heart toggles are kept, and a heart tap then does not vibrate. */
    @Test
    public void heartControlsAreKeptAndApplied() throws Exception {
        login("mods_mia", "mods_mia123");
        openSettings();
        View screen = open(R.string.settingsItemHeartControls);
        CompoundButton vibrations = screen.findViewById(R.id.vibrating_hearts_toggle);
        CompoundButton explosions = screen.findViewById(R.id.exploding_hearts_toggle);
        // Vibrations start on and explosions off; both are flipped.
        assertTrue(vibrations.isChecked());
        assertFalse(explosions.isChecked());
        vibrations.performClick();
        explosions.performClick();
        // The explosions preference is written as soon as the toggle changes, with no save step.
        assertTrue(HeartPreferences.isHeartExplosionsEnabled());

        // A HeartButton in hearting mode is clicked on this activity; the shadow vibrator must
        // stay still, since vibrations were turned off.
        HeartButton heart = new HeartButton(activity);
        heart.setMode(HeartButton.Mode.HEARTING);
        heart.performClick();
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A new settings activity must show vibrations still off, so the setting outlives the
        // activity.
        openSettings();
        assertFalse(((CompoundButton) open(R.string.settingsItemHeartControls).findViewById(R.id.vibrating_hearts_toggle)).isChecked());
    }

    /** About shows the version, and past the cap of kemojis tossed over it the oldest goes, not the page; its buttons open the Terms of Service and Privacy pages. */
    @Test
    public void aboutOpensTermsAndPrivacy() throws Exception {
        openSettings();
        View about = open(R.string.settingsItemAbout);
        assertTrue(texts(about).contains("Norratia 1.7"));
        // Three hundred tosses push past the tosser's cap; the version text must remain, so the
        // oldest tossed view is removed, not the page content.
        for (int i = 0; i < 300; i++) ((ViewTosserLayout) about.findViewById(R.id.heartTosserLayout)).tossFrom(new Rect(10, 10, 10, 10));
        assertTrue(texts(about).contains("Norratia 1.7"));
        about.findViewById(R.id.termsOfServiceButton).performClick();
        // top() returns the top fragment's view, which is cast straight to the WebView showing the
        // page.
        WebView page = (WebView) top();
        assertEquals("https://www.videoapp.example/tos/", shadowOf(page).getLastLoadedUrl());
        // Back returns to About, whose earlier view reference is used again for the privacy
        // button.
        activity.onBackPressed();
        about.findViewById(R.id.privacyPolicyButton).performClick();
        page = (WebView) top();
        assertEquals("https://www.videoapp.example/privacy/", shadowOf(page).getLastLoadedUrl());
    }
}
