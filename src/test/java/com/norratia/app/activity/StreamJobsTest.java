/*
 * Drives the stream player and its entry points against the replacement server on a phone-sized
 * screen: opening from the home feed, an id, a link or a notification; playback and retry; the
 * live socket; chat; hearts; following; donation and the game actions. One set of helpers acts as
 * another client over HTTP to change or read the server's state; the other opens the activity and
 * taps its views. Each server change is followed by settle so the socket push reaches the activity
 * before asserting. The @After idle clears ButterKnife's static click flag so a failed test cannot
 * block the next test's clicks.
 */
package com.norratia.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.model.NotificationDataModel;
import com.norratia.app.server.model.Account;
import com.norratia.app.utils.HeartPreferences;
import com.norratia.app.utils.SessionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch a live stream. A phone-sized screen, so that the chat has room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StreamJobsTest extends AppTest {

    /** A request of another client of the server, signed in as the user (or not): a form POST, or a GET without form. */
    static JsonObject call(String user, String path, String form) throws Exception {
        // The path goes on the app's own server_host string, so these calls reach the same server
        // the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL(string(R.string.server_host) + path).openConnection();
        // A null user sends no token header, acting as a logged-out client.
        if (user != null) c.setRequestProperty("X-Account-Token", account(user).token);
        if (form != null) {
            // doOutput makes HttpURLConnection send a POST with the form as body; an empty form
            // still posts, as the heart, start and stop calls do.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the reply sends the request; a status of 400 or more makes getInputStream throw,
        // so a refused call fails the test.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** The seed's users have the password name + "123". */
    static Account account(String user) throws Exception {
        // The login reply holds the account, with its token, under response; demo logs in with
        // demo123.
        return new Gson().fromJson(call(null, "/app/v3/account/login", "username=" + user + "&password=" + user + "123")
                .get("response"), Account.class);
    }

    static JsonObject stream(String id) throws Exception {
        // Read without a token, as any viewer; the tests take counts and the HLS URL from it.
        return call(null, "/app/v4/streams/" + id, null).getAsJsonObject("response");
    }

    static int viewers(String id) throws Exception {
        return stream(id).get("current_viewers_count").getAsInt();
    }

    static JsonArray history(String user, String id) throws Exception {
        // Read as the given user, because the chat user card test expects lines that user hid to
        // be missing here.
        return call(user, "/app/v4/streams/" + id + "/message", null).getAsJsonObject("response").getAsJsonArray("messages");
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static ActivityController<StreamPlayerActivity> open(Intent intent) throws Exception {
        ActivityController<StreamPlayerActivity> c = Robolectric.buildActivity(StreamPlayerActivity.class, intent).setup();
        settle();
        return c;
    }

    static Intent link(String id) {
        // Uses the norratia scheme; an https link of the same shape gets the fetch error instead,
        // as a test below shows.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("norratia://stream/" + id));
    }

    static StreamPlayerActivity watch(String id) throws Exception {
        return open(link(id)).get();
    }

    /** Clicks, then lets the main thread turn (ButterKnife's click debouncing waits for it). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The player stand-in has loaded the playlist and plays. */
    static boolean playing(StreamPlayerActivity a) {
        // A null player, as after an error, counts as not playing; otherwise the state must be 4
        // and the control must report playing.
        return a.player != null && a.player.getPlaybackState() == 4 && a.player.getPlayerControl().isPlaying();
    }

    static int chatLines(StreamPlayerActivity a, String text) {
        int n = 0;
        // Counts every visible chat row that contains the text, so a line shown twice counts 2 and
        // a removed one 0.
        for (String t : texts(a.streamEventRecyclerView)) if (t.contains(text)) n++;
        return n;
    }

    /** Taps the user's name on the chat line with the text. */
    static void clickUser(StreamPlayerActivity a, String line) {
        for (int i = 0; i < a.streamEventRecyclerView.getChildCount(); i++) {
            // Expects each chat row to be a TextView whose Spanned text has a ClickableSpan; the
            // first span is tapped as the user's name.
            TextView v = (TextView) a.streamEventRecyclerView.getChildAt(i);
            if (v.getText().toString().contains(line)) {
                Spanned text = (Spanned) v.getText();
                text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(v);
                // Runs what the tap posted to the main thread before the caller looks for the
                // dialog.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only rows currently laid out are searched, so a line scrolled out of the list is
        // reported missing.
        throw new AssertionError("No chat line " + line);
    }

    /** Ends ButterKnife's click debouncing (a static flag), even after a failed test. */
    @After
    public void turn() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card of the home feed opens the stream; it plays with its info and counts; the owner's profile; full screen and back. */
    @Test
    public void cardOpensAndPlaysTheStream() throws Exception {
        // The home feed loads from the server during settle, before its first card can be tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        settle();
        click(main.get().findViewById(R.id.mediaCardContentLayout));
        // Main is taken through destroy before the player opens; its shadow still holds the
        // started intent.
        main.pause().stop().destroy();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        StreamPlayerActivity a = open(intent).get();
        assertTrue(playing(a));
        assertTrue(texts(a.streamDetailContainer).containsAll(Arrays.asList("Sky Racers any% attempts", "pixelqueen")));
        // The count label must show the server's total viewers for s1, not the current viewers.
        assertEquals(String.valueOf(stream("s1").get("total_viewers_count").getAsInt()), a.viewCountTextView.getText().toString());
        click(a.ownerTextView);
        assertEquals(UserProfileActivity.class.getName(), started(a));
        // Full screen requests sensor landscape; back then only returns to portrait and leaves the
        // activity running.
        click(a.findViewById(R.id.fullscreen_imgview));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
    }

    /** By id (as the players list opens it), by link and from a notification, the stream is fetched and plays. */
    @Test
    public void idLinkAndNotificationOpenThePlayingStream() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent notification = new Intent(app, NotificationActivity.class).setData(Uri.parse("norratia://notif_stream/s2"))
                .putExtra("notification_type", NotificationDataModel.NotificationType.STREAM);
        Activity tapped = Robolectric.buildActivity(NotificationActivity.class, notification).setup().get();
        // Three routes: a stream_id extra, the link to s2, and the intent the notification
        // activity started; each must end in a playing stream owned by lunarfox.
        for (Intent intent : new Intent[]{new Intent(app, StreamPlayerActivity.class).putExtra("stream_id", "u4"), link("s2"),
                shadowOf(tapped).getNextStartedActivity()}) {
            StreamPlayerActivity a = open(intent).get();
            assertTrue(playing(a));
            assertEquals("lunarfox", a.ownerTextView.getText().toString());
        }
    }

    /** An unknown stream, or a link of another scheme, shows the fetch error. */
    @Test
    public void unknownStreamOrForeignLinkShowsTheFetchError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Intent intent : new Intent[]{new Intent(app, StreamPlayerActivity.class).putExtra("stream_id", "nobody"),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://stream/s1"))}) {
            StreamPlayerActivity a = open(intent).get();
            // The error dialog uses the platform's message view, whose text must equal
            // unableToFetchStream.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(string(R.string.unableToFetchStream), message.getText().toString());
            assertNull(a.player);
        }
    }

    /** Turning the device to landscape fills the screen with the video. */
    @Test
    public void rotationFillsTheScreen() throws Exception {
        ActivityController<StreamPlayerActivity> c = open(link("s1"));
        Configuration landscape = new Configuration(c.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands landscape to the running activity, which switches to full
        // screen with a MATCH_PARENT player container.
        c.configurationChange(landscape);
        settle();
        assertTrue(c.get().fullScreen);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, c.get().playerContainer.getLayoutParams().height);
    }

    /** The socket subscribes (one viewer more) and brings hearts, a new broadcast (a new URL) and its end. */
    @Test
    public void socketBringsLiveUpdates() throws Exception {
        int viewers = viewers("s3");
        StreamPlayerActivity a = watch("s3");
        // Opening the player subscribes over the socket, which the server counts as one more
        // current viewer.
        assertEquals(viewers + 1, viewers("s3"));
        // Another user hearts the stream; the count label updates through the socket without a tap
        // here.
        call("quickdraw", "/app/v4/streams/s3/heart", "");
        settle();
        assertEquals("96", a.heartCountTextView.getText().toString());
        call("nova_k", "/app/v4/account/stream/start", "");
        settle();
        // A new broadcast brings a new HLS URL; the activity must switch its media to it and keep
        // playing.
        assertEquals(stream("s3").getAsJsonObject("play").get("hls").getAsString(), a.getMediaUri().toString());
        assertTrue(playing(a));
        call("nova_k", "/app/v4/account/stream/stop", "");
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ended_container).getVisibility());
        assertFalse(playing(a));
    }

    /** The socket closes on pause and opens again on resume; after a drop, a network change reconnects it. */
    @Test
    public void socketFollowsPauseResumeAndNetworkChanges() throws Exception {
        ActivityController<StreamPlayerActivity> c = open(link("s2"));
        int viewers = viewers("s2");
        // Pause closes the socket, so the server count drops by one; resume subscribes again and
        // restores it.
        c.pause();
        settle();
        assertEquals(viewers - 1, viewers("s2"));
        c.resume();
        settle();
        assertEquals(viewers, viewers("s2"));
        assertTrue(playing(c.get()));
        // A drop without pause: only the connectivity broadcast below makes the activity subscribe
        // again.
        c.get().socketClient.disconnect();
        settle();
        assertEquals(viewers - 1, viewers("s2"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(viewers, viewers("s2"));
    }

    /** A player error is retried after five seconds. */
    @Test
    public void playerErrorIsRetried() throws Exception {
        StreamPlayerActivity a = watch("s2");
        // The player is released at once and a retry is posted on the main looper.
        a.onError(new Exception("decoder"));
        assertNull(a.player);
        // idleFor moves the looper's clock five seconds on so the delayed retry runs; settle then
        // lets the new player load.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        settle();
        assertTrue(playing(a));
    }

    /** The chat shows the history; a posted message comes back over the socket, trimmed. */
    @Test
    public void chatShowsHistoryAndPostsMessages() throws Exception {
        SessionUtils.setAccount(account("demo"));
        // The server's history size, fetched first, is the item count the adapter must show once
        // the stream opens.
        int history = history("demo", "s1").size();
        StreamPlayerActivity a = watch("s1");
        assertEquals(history, a.eventAdapter.getItemCount());
        // The spaces must be trimmed and the message must arrive once, as 'demo gg!', adding one
        // item and clearing the field.
        a.chatEditText.setText(" gg! ");
        click(a.postButton);
        settle();
        assertEquals(history + 1, a.eventAdapter.getItemCount());
        assertEquals(1, chatLines(a, "demo gg!"));
        assertEquals("", a.chatEditText.getText().toString());
    }

    /** A blank message is not sent; a vote shows the server's word; a banned user's lines go. */
    @Test
    public void chatRules() throws Exception {
        SessionUtils.setAccount(account("demo"));
        StreamPlayerActivity a = watch("s2");
        a.chatEditText.setText("  ");
        // Blank text disables the button, and the keyboard's post action with the same text sends
        // nothing and shows no error.
        assertFalse(a.postButton.isEnabled());
        a.chatEditText.onEditorAction(a.getResources().getInteger(R.integer.actionPost));
        settle();
        assertEquals(View.GONE, a.messageErrorContainer.getVisibility());
        // A !vote line gets the server's answer in the message error area instead of a chat line;
        // the field is cleared as for a message.
        a.chatEditText.setText("!vote 2");
        click(a.postButton);
        settle();
        assertEquals("Your vote was counted", a.messageErrorText.getText().toString());
        assertEquals("", a.chatEditText.getText().toString());
        assertEquals(1, chatLines(a, "hi from the puzzle crew"));
        // The streamer bans u8, the author of that line, and the socket push removes the user's
        // lines from the list.
        call("lunarfox", "/app/v4/streams/s2/ban", "userId=u8");
        settle();
        assertEquals(0, chatLines(a, "hi from the puzzle crew"));
    }

    /** Hearts reach the server and come back as the count; explosions on and vibrations off apply. */
    @Test
    public void heartsWithHeartSettings() throws Exception {
        SessionUtils.setAccount(account("demo"));
        HeartPreferences.setHeartExplosionsEnabled(true);
        HeartPreferences.setHeartVibrationsEnabled(false);
        int hearts = stream("s2").get("heart_count").getAsInt();
        StreamPlayerActivity a = watch("s2");
        // Rapid taps step the explosion up: the 51st always tosses a kemoji.
        for (int i = 0; i < 51; i++) click(a.heartButton);
        // Expected: the server's count before plus the 51 taps; the label can lag, so settle
        // repeats up to ten times until it matches.
        String count = String.valueOf(hearts + 51);
        for (int i = 0; i < 10 && !count.contentEquals(a.heartCountTextView.getText()); i++) settle();
        assertEquals(count, a.heartCountTextView.getText().toString());
        // The server holds the same total, so no tap was lost or sent twice.
        assertEquals(hearts + 51, stream("s2").get("heart_count").getAsInt());
        // Explosions on: tossed hearts are children of the tosser layout; vibrations off: the
        // vibrator must be idle.
        assertTrue(a.heartTosserLayout.getChildCount() > 0);
        assertFalse(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** Follow and unfollow the streamer. */
    @Test
    public void followAndUnfollowTheStreamer() throws Exception {
        SessionUtils.setAccount(account("demo"));
        StreamPlayerActivity a = watch("s3");
        // Taken before the taps, so follow then unfollow must leave the label as it was.
        String followers = a.followerCountTextView.getText().toString();
        click(a.followButton);
        settle();
        // Checked on the server as demo, through is_user_following on the streamer u9.
        assertTrue(call("demo", "/app/v3/users/u9", null).getAsJsonObject("response").get("is_user_following").getAsBoolean());
        click(a.followButton);
        settle();
        assertFalse(call("demo", "/app/v3/users/u9", null).getAsJsonObject("response").get("is_user_following").getAsBoolean());
        assertEquals(followers, a.followerCountTextView.getText().toString());
    }

    /** Donate opens the reply's donation page. */
    @Test
    public void donateOpensTheDonationPage() throws Exception {
        SessionUtils.setAccount(account("demo"));
        StreamPlayerActivity a = watch("s1");
        click(a.presentButton);
        // Donate sits in the dialog the present button opens; the reply's page is opened as a VIEW
        // intent under the server's /donate/ path.
        click(ShadowDialog.getLatestDialog(), R.id.donate_button);
        settle();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(string(R.string.server_host) + "/donate/"));
    }

    /** Logged out: posting, hearts, follow and donate open the login screen. */
    @Test
    public void loggedOutEngagementsOpenTheLogin() throws Exception {
        StreamPlayerActivity a = watch("s1");
        a.chatEditText.setText("hi");
        // Logged out, each tap must start LoginActivity; started pops that intent, so each check
        // sees the next tap's.
        for (View v : new View[]{a.postButton, a.heartButton, a.followButton}) {
            click(v);
            assertEquals(LoginActivity.class.getName(), started(a));
        }
        click(a.presentButton);
        click(ShadowDialog.getLatestDialog(), R.id.donate_button);
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    /** The game actions: more of this game, install, and launch once installed. */
    @Test
    public void gameActions() throws Exception {
        StreamPlayerActivity a = watch("s1");
        click(a.findViewById(R.id.toolbarGameButton));
        click(ShadowDialog.getLatestDialog(), R.id.watchMoreGameContainer);
        assertEquals(GameProfileActivity.class.getName(), started(a));
        click(a.findViewById(R.id.toolbarGameButton));
        // Before the game is installed the open action is hidden and install opens the store page.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.openGameContainer).getVisibility());
        click(ShadowDialog.getLatestDialog(), R.id.installGameContainer);
        assertEquals("market://details?id=com.example.skyracers", shadowOf(a).getNextStartedActivity().getDataString());
        ComponentName game = new ComponentName("com.example.skyracers", "com.example.skyracers.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(a.getPackageManager());
        // A MAIN/LAUNCHER activity for the game's package lets the package manager find a launch
        // intent, so open appears and starts that component.
        packages.addActivityIfNotPresent(game);
        packages.addIntentFilterForActivity(game, launcher);
        click(a.findViewById(R.id.toolbarGameButton));
        click(ShadowDialog.getLatestDialog(), R.id.openGameContainer);
        assertEquals(game, shadowOf(a).getNextStartedActivity().getComponent());
    }

    /** The chat user card opens the profile, and hides the user's lines, asking to confirm only the first time. */
    @Test
    public void chatUserCard() throws Exception {
        SessionUtils.setAccount(account("demo"));
        StreamPlayerActivity a = watch("s1");
        clickUser(a, "good luck on the run");
        click(ShadowDialog.getLatestDialog(), R.id.openProfileTextView);
        settle();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The started profile intent carries the tapped user as JSON in arg_user.
        assertTrue(profile.getStringExtra("arg_user").contains("tankmaster"));
        clickUser(a, "good luck on the run");
        click(ShadowDialog.getLatestDialog(), R.id.hideMessagesTextView);
        // The first hide asks for confirmation in an AlertDialog, accepted here.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, chatLines(a, "good luck on the run"));
        clickUser(a, "that jump tho");
        click(ShadowDialog.getLatestDialog(), R.id.hideMessagesTextView);
        // The second hide, for another line, asks nothing: the latest dialog is still the user
        // card, not an AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        settle();
        assertEquals(0, chatLines(a, "that jump tho"));
        // The hidden line is also left out of the history the server returns to demo, so the hide
        // is kept by the server.
        assertFalse(history("demo", "s1").toString().contains("that jump tho"));
    }
}
