/*
 * Drives the broadcast overlay service end to end under Robolectric: picking a game, the floating
 * bubble and its panel, going live, chat and moderation, and stops from the network, the panel,
 * the notification and the trash. The inherited helpers device, login, pickGame, find, until, as
 * and into, and the app, activity and service fields, are used throughout; the helpers here add
 * taps on the bubble's root view, the latest notification's text and the chatter dialog reached
 * through a clickable span. Most tests run in one order: set the network, log in, pick a game with
 * the dialog's negative button, then go live and poll with until for asynchronous results.
 */
package com.norratia.app.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.activity.TwitterLoginActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.client.SocketClient;
import com.norratia.app.server.client.StreamListenerAdapter;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.StreamMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broadcast the game screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends CaptureTest {
    void goLive() throws Exception {
        // The action button's label turning to Update is the only sign awaited that the stream is
        // live.
        find(R.id.broadcast_settings_action_button).performClick();
        until(() -> "Update".equals(((TextView) find(R.id.broadcast_settings_action_button)).getText().toString()));
    }

    /** A tap on the bubble, as its gesture detector confirms it. */
    void tapBubble() {
        // Events go to the root view of the window holding the texture view; DOWN and UP 50 ms
        // apart at one point form a tap.
        View bubble = find(R.id.facekam_textureview).getRootView();
        long t = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Two seconds of idle let the gesture detector confirm the tap and any panel animation
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The content text of the last posted notification is read; null means none was posted, so
        // asserts can tell that apart from an empty text.
        return all.isEmpty() ? null : String.valueOf(shadowOf(all.get(all.size() - 1)).getContentText());
    }

    /** A tap on the chatter's name in the panel's chat. */
    AlertDialog chatterDialog() {
        TextView line = (TextView) find(R.id.chatMessageTextView);
        Spanned text = (Spanned) line.getText();
        // The first clickable span in the first chat line found is clicked, so a chat message must
        // already show; the dialog it opens is returned.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A game of the feed, then Broadcast: the bubble, the panel on its settings and the trash. */
    @Test
    public void pickGameThenBroadcastOpensOverlay() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        // After picking a game the overlay shows, with the panel on its settings page.
        assertTrue(service.isOverlayShowing());
        List<String> panel = texts(find(R.id.broadcast_panel_viewpager));
        assertTrue(panel.toString(), panel.contains("Playing Sky Racers") && panel.contains("Go live"));
        assertTrue(find(R.id.facekam_textureview) != null);
        // Stopped from the notification while the reopening panel reveals its mode tabs.
        tapBubble();                                                      // chat
        tapBubble();                                                      // the panel closes
        // The stop broadcast is posted 850 ms ahead; with 465 ms to start and 250 ms to grow, the
        // tabs appear at about 715 ms, so the stop lands while they are revealing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> app.sendBroadcast(new Intent("com.norratia.app.service.removeOverlayAndStopCapturing")), 850);
        tapBubble();                                                      // 465 ms to start, 250 ms to grow, then the tabs
        // The stop must remove the overlay even though it came mid-animation.
        assertFalse(service.isOverlayShowing());
    }

    /** Logged out, Broadcast opens the login screen instead. */
    @Test
    public void broadcastLoggedOutOpensLogin() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        // With no login, the started activity must be the login screen and no overlay may show.
        assertEquals("com.norratia.app.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(service.isOverlayShowing());
    }

    /** Go live: the stream key, the capture threads, the socket's reply, startStream; the panel and notification show live. */
    @Test
    public void goLiveStartsStream() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        goLive();
        // Capturing, a streaming notification with the game title and a panel offering Stop
        // broadcasting together show the stream is live.
        assertTrue(service.isCapturing());
        assertEquals("Streaming: Playing Sky Racers", notificationText());
        tapBubble();
        assertTrue(texts(find(R.id.broadcast_panel_viewpager)).contains("Stop broadcasting"));
    }

    /** While live the title updates, chat and hearts reach the panel, a chatter is timed out. */
    @Test
    public void whileLiveTitleChatAndModeration() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        goLive();
        tapBubble();
        // into appends each reply to this list, so its size tells how many replies have arrived.
        final List<Object> out = new ArrayList<>();
        // as runs the block as another account, so the chat line and the heart come from a viewer.
        as("pixelqueen", () -> {
            AppServerClient.getAppServer().postStreamMessage("u1", "gl hf", into(out));
            AppServerClient.getAppServer().heartStream("u1", into(out));
        });
        assertTrue(texts(find(R.id.broadcast_panel_viewpager)).toString().contains("pixelqueen gl hf"));
        // One heart from the viewer must show as a count of 1.
        assertEquals("1", ((TextView) find(R.id.heartCountTextView)).getText().toString());
        final SocketClient[] viewer = new SocketClient[1];
        as("pixelqueen", () -> { // a viewer opens the stream
            viewer[0] = new SocketClient(new StreamListenerAdapter() {
                @Override public void onReconnect() {
                    // On each reconnect the viewer subscribes to u1's stream with an empty events
                    // list.
                    viewer[0].send("{\"action\":\"SUBSCRIBE\",\"resource\":{\"id\":\"u1\",\"events\":[]}}");
                }
            });
            viewer[0].connect();
        });
        // One subscribed socket must count as one viewer; it is disconnected before the next
        // checks.
        assertEquals("1", ((TextView) find(R.id.viewCountTextView)).getText().toString());
        viewer[0].disconnect();

        ((android.widget.EditText) find(R.id.broadcast_title_edittext)).setText("Night run");
        // The action button, now labelled Update, sends the new title.
        find(R.id.broadcast_settings_action_button).performClick();
        settle();
        AppServerClient.getAppServer().getStream("u1", into(out));
        // The list size before the request is kept so until waits for this reply, not an earlier
        // one; the last entry then holds the stream's new name.
        int asked = out.size();
        until(() -> out.size() > asked);
        assertEquals("Night run", ((Stream) out.get(out.size() - 1)).name);

        // The first item of the chatter dialog opens that chatter's profile, passed as JSON under
        // arg_user.
        shadowOf(chatterDialog().getListView()).performItemClick(0); // the chatter's profile
        settle();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("arg_user").contains("\"pixelqueen\""));
        // The second item times the chatter out, which also removes that chatter's line from the
        // panel.
        shadowOf(chatterDialog().getListView()).performItemClick(1); // time out
        settle();
        assertFalse(texts(find(R.id.broadcast_panel_viewpager)).toString().contains("gl hf"));
        out.clear();
        as("pixelqueen", () -> AppServerClient.getAppServer().postStreamMessage("u1", "hello?", into(out)));
        // A later message from the timed-out chatter is refused with an error message instead of
        // posting.
        assertEquals("You are timed out", ((StreamMessage) out.get(0)).error_message);
    }

    /** Wi-Fi only off Wi-Fi keeps the broadcast off; on Wi-Fi, losing it stops the capture. */
    @Test
    public void wifiOnlySetting() throws Exception {
        // On a mobile network with the Wi-Fi-only switch on, going live must show the No Wi-Fi
        // dialog and start no capture.
        device(ConnectivityManager.TYPE_MOBILE, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        ((android.widget.CompoundButton) find(R.id.broadcast_settings_wifi_switch)).setChecked(true);
        find(R.id.broadcast_settings_action_button).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No Wi-Fi"));
        assertFalse(service.isCapturing());

        // The active network becomes connected Wi-Fi, after which going live must succeed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        goLive();
        assertTrue(service.isCapturing());
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // A Wi-Fi state broadcast carrying a disconnected NetworkInfo stands for losing Wi-Fi
        // while live.
        app.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, lost));
        settle();
        // The toast explains the stop, and until waits for the capture to actually end.
        assertEquals("The broadcast stopped because Wi-Fi was lost.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        until(() -> !service.isCapturing());
        assertFalse(service.isCapturing());
    }

    /** Twitter auto-share asks for a Twitter login first, whose screen closes once signed in; face cam off shows the generic face. */
    @Test
    public void twitterAndFaceCamSettings() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        android.widget.CompoundButton twitter = (android.widget.CompoundButton) find(R.id.broadcast_settings_twitter_switch);
        twitter.setChecked(true);
        // Turning Twitter sharing on must first start the Twitter login screen and leave the
        // switch off.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(TwitterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(twitter.isChecked());
        Activity signIn = Robolectric.buildActivity(TwitterLoginActivity.class, login).setup().get();
        // The login screen's own started-for-result intent is answered with RESULT_OK, after which
        // the screen must be finishing.
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
        // Once signed in, the switch stays on when turned on again.
        twitter.setChecked(true);
        assertTrue(twitter.isChecked());
        ((android.widget.CompoundButton) find(R.id.facekam_switch)).setChecked(false);
        // With face cam off the generic face must be visible.
        assertEquals(View.VISIBLE, find(R.id.broadcast_generic_face).getVisibility());
    }

    /** Stop on the panel ends the stream and keeps the overlay; the notification's Stop ends the service. */
    @Test
    public void stopFromPanelThenNotification() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        goLive();
        tapBubble();
        find(R.id.broadcast_stop_button).performClick();
        // Stop from the panel ends capture while the overlay stays and the action button returns
        // to Go live.
        until(() -> !service.isCapturing() && "Go live".equals(((TextView) find(R.id.broadcast_settings_action_button)).getText().toString()));
        assertFalse(service.isCapturing());
        assertTrue(service.isOverlayShowing());
        assertEquals("Go live", ((TextView) find(R.id.broadcast_settings_action_button)).getText().toString());
        final List<Object> out = new ArrayList<>();
        AppServerClient.getAppServer().getStream("u1", into(out));
        until(() -> !out.isEmpty());
        // The server's stream record must no longer be live after the panel's stop.
        assertFalse(((Stream) out.get(0)).live);

        goLive();
        // The notification's stop broadcast, sent while live again, must make the service stop
        // itself and hide the overlay.
        app.sendBroadcast(new Intent("com.norratia.app.service.removeOverlayAndStopCapturing"));
        until(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(service.isOverlayShowing());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Dropping the bubble on the trash while live asks first; confirmed, the broadcast and the service end. */
    @Test
    public void dropBubbleOnTrashWhileLive() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        login("demo", "demo123");
        pickGame(AlertDialog.BUTTON_NEGATIVE);
        goLive();
        View bubble = find(R.id.facekam_textureview).getRootView();
        long t = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Each move is followed by 250 ms of real time, so at least 750 ms pass, beyond the 450 ms
        // the trash needs to show.
        for (int i = 1; i <= 3; i++) { // the trash shows after 450 ms of dragging
            bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 40 * i, 10 + 40 * i, 0));
            Thread.sleep(250);
        }
        settle();
        int[] trash = new int[2];
        // The trash's screen position is read, and the bubble is dragged 10 px inside it and
        // released there.
        find(R.id.intersectArea).getLocationOnScreen(trash);
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, trash[0] + 10, trash[1] + 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, trash[0] + 10, trash[1] + 10, 0));
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dropping on the trash while live asks first; the positive button confirms.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Stop broadcasting"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // After the service stops itself the texture view can no longer be found, and the server's
        // stream must not be live.
        assertNull(find(R.id.facekam_textureview));
        final List<Object> out = new ArrayList<>();
        AppServerClient.getAppServer().getStream("u1", into(out));
        until(() -> !out.isEmpty());
        assertFalse(((Stream) out.get(0)).live);
    }
}
