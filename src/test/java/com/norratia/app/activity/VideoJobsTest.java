/*
 * Robolectric tests that drive the video player screen against the app's server client. They cover
 * opening a video from a home card or a link, playback controls, the load error, comments, likes,
 * follows and the share-screen replay. The helpers login, fetch and open each start a server call
 * or an activity and then call settle() before anything reads the result. The tests mix UI clicks
 * with fetch() so that each change is checked both on screen and on the server. The account that
 * login stores in SessionUtils is shared state, and the screens opened afterwards act on it.
 */
package com.norratia.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.fragment.ShareFragment;
import com.norratia.app.fragment.dialog.UserDialogFragment;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.SessionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch a recorded video. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends AppTest {

    /** The server's reply to a call, once settled. */
    static class Reply<T> implements Callback<GenericResponse<T>> {
        /**
         * Stays null until success runs, so a failed or unanswered call hands the caller null.
         */
        T value;

        @Override public void success(GenericResponse<T> r, Response response) {
            // Keeps only the payload inside the response envelope and ignores the HTTP response.
            value = r.response;
        }

        /**
         * A failure leaves value null, and the caller's later assertions then see null.
         */
        @Override public void failure(RetrofitError error) {
        }
    }

    /** Lets what the test left running (animations, debounced clicks) end within it. */
    @After
    public void drain() {
        // Advances the main looper's clock by five seconds and runs every task due in that window,
        // so delayed work a test posted runs before the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static void login() throws Exception {
        // Logs in as the demo account and stores the returned account in SessionUtils, which the
        // screens opened afterwards read to decide whether the user is logged in.
        Reply<Account> reply = new Reply<>();
        AppServerClient.getAppServer().login("demo", "demo123", reply);
        settle();
        SessionUtils.setAccount(reply.value);
    }

    /** The video as the server now has it for the caller. */
    static Video fetch(String id) throws Exception {
        Reply<Video> reply = new Reply<>();
        AppServerClient.getAppServer().getVideoInfo(id, reply);
        settle();
        return reply.value;
    }

    /** Opens the player as a norratia://video/{id} link does. */
    static VideoPlayerActivity open(String id) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("norratia://video/" + id));
        // setup() takes the activity through create, start and resume until it is visible, and
        // settle() then lets the video load it started finish.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, link).setup().get();
        settle();
        return activity;
    }

    static String text(FragmentActivity activity, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home screen's video card opens the player with that video, and it plays. */
    @Test
    public void videoCardOpensPlayer() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Settling first lets the home feed fill the hero banner before the test searches it.
        settle();
        ViewGroup banner = main.findViewById(R.id.heroBannerPager);
        // Clicks every banner page whose texts include "nova_k"; getNextStartedActivity then
        // returns the first intent recorded.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (texts(banner.getChildAt(i)).contains("nova_k")) banner.getChildAt(i).performClick();
        }
        // Robolectric records started intents instead of launching them, so the test builds the
        // player from this intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The home screen is taken down before the player is built, so only one activity is
        // running.
        home.pause().stop().destroy();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        settle();
        assertEquals("Perfect drift line", text(activity, R.id.titleTextView));
        assertEquals("nova_k", text(activity, R.id.ownerTextView));
        // 1:15 is 75 seconds, written as minutes and seconds.
        assertEquals("1:15", text(activity, R.id.total_time_textview));
        assertEquals(ExoPlayer.STATE_READY, activity.player.getPlaybackState());
    }

    /** A link loads the video by its id; the play button pauses and the scrubber seeks. */
    @Test
    public void videoLinkPlaysWithControlsAndScrubber() throws Exception {
        VideoPlayerActivity activity = open("v2");
        assertEquals("Boss without a scratch", text(activity, R.id.titleTextView));
        // 10:55 is 655 seconds, or 655000 ms, the duration the scrubber check below halves.
        assertEquals("10:55", text(activity, R.id.total_time_textview));
        assertTrue(activity.player.getPlayerControl().isPlaying());
        // The video starts out playing, so a single press of the play button pauses it.
        activity.findViewById(R.id.play_button).performClick();
        assertFalse(activity.player.getPlayerControl().isPlaying());

        SeekBar scrubber = activity.findViewById(R.id.scrubber_seekbar);
        long now = SystemClock.uptimeMillis();
        // The touch falls at the scrubber's centre; down and then up 50 ms later at the same point
        // make a tap, not a drag.
        float x = scrubber.getWidth() / 2f, y = scrubber.getHeight() / 2f;
        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Half of 655000 is 327500 ms, and the 15000 ms tolerance accepts any position from 312500
        // to 342500.
        assertEquals(655000 / 2, activity.player.getCurrentPosition(), 15000);
        // Seeking leaves the player paused as it was before.
        assertFalse(activity.player.getPlayerControl().isPlaying());
    }

    /** A link to an unknown video shows the load error; closing it leaves the player. */
    @Test
    public void unknownVideoShowsErrorAndCloses() throws Exception {
        VideoPlayerActivity activity = open("nope");
        // The latest dialog Robolectric has seen in this test should hold the load error text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.unableToFetchVideo)));
        dialog.dismiss();
        // Idling runs the work the dismissal posted, after which the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Comments come a page at a time; a posted one goes on top; an empty one is not sent. */
    @Test
    public void commentsPageAndPost() throws Exception {
        login();
        // Seven comments are posted as demo before the player opens; each call gets its own Reply,
        // and none is read.
        for (int i = 1; i <= 7; i++) AppServerClient.getAppServer().addComment("v4", "note " + i, new Reply<>());
        settle();
        VideoPlayerActivity activity = open("v4");
        // The first page shows six comments plus a loading row, seven items in all.
        assertEquals(7, activity.commentAdapter.getItemCount());        // 6 and the spinner
        // Scrolling to the last row asks for the next page; once it arrives there are seven
        // distinct comment texts and no loading row.
        activity.commentRecyclerView.scrollToPosition(6);
        settle();
        Set<String> notes = new HashSet<>();
        for (int i = 0; i < activity.commentAdapter.getItemCount(); i++) notes.add(activity.commentAdapter.getComment(i).text);
        assertEquals(7, notes.size());                                   // all 7, no spinner

        // The surrounding spaces are trimmed before sending, so the new comment reads "Nice
        // armour", sits at position 0 and lifts the count from 7 to 8.
        activity.commentEditText.setText("  Nice armour  ");
        activity.sendCommentButton.performClick();
        settle();
        assertEquals("Nice armour", activity.commentAdapter.getComment(0).text);
        assertEquals("8", text(activity, R.id.commentCountTextView));
        assertEquals("", activity.commentEditText.getText().toString());

        // Whitespace only disables the button, and a forced click still sends nothing: the
        // server's count stays 8.
        activity.commentEditText.setText("   ");
        assertFalse(activity.sendCommentButton.isEnabled());
        activity.sendCommentButton.performClick();
        settle();
        assertEquals(8, fetch("v4").comments);

        // The author name in the newest comment's row, which is position 0.
        View author = activity.commentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.usernameTextView);
        author.performClick();
        author.performClick();                                           // a quick second tap opens no second dialog
        settle();
        // Counts UserDialogFragment instances among the activity's fragments, expecting exactly
        // one after two taps.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserDialogFragment).count());
    }

    /** A comment the server refuses (its session ended there) shows the error and keeps Post on. */
    @Test
    @SuppressWarnings("unchecked")
    public void refusedCommentShowsError() throws Exception {
        login();
        VideoPlayerActivity activity = open("v8");
        // Logging out on the server leaves SessionUtils still holding the account, so the app
        // posts as if logged in and the server refuses. The raw Reply is why the unchecked warning
        // is suppressed.
        AppServerClient.getAppServer().logout(new Reply());
        settle();
        activity.commentEditText.setText("Lost words");
        activity.sendCommentButton.performClick();
        settle();
        // After the refusal the error shows first in its container, Post is enabled again and the
        // typed text is kept, while the server still counts 0 comments.
        assertEquals(activity.getString(R.string.errorPostingMessage), texts(activity.messageErrorContainer).get(0));
        assertTrue(activity.sendCommentButton.isEnabled());
        assertEquals("Lost words", activity.commentEditText.getText().toString());
        assertEquals(0, fetch("v8").comments);
    }

    /** The heart likes the video and unlikes it again, on screen and on the server. */
    @Test
    public void heartLikesAndUnlikes() throws Exception {
        login();
        VideoPlayerActivity activity = open("v5");
        // The like count goes from 0 to 1 and back to 0, and fetch confirms the server's
        // is_user_liking flag at each step.
        activity.heartButton.performClick();
        settle();
        assertEquals("1", text(activity, R.id.likeCountTextView));
        assertTrue(fetch("v5").is_user_liking);
        activity.heartButton.performClick();
        settle();
        assertEquals("0", text(activity, R.id.likeCountTextView));
        assertFalse(fetch("v5").is_user_liking);
    }

    /** Logged out: the heart, the follow button and post open the login screen instead. */
    @Test
    public void loggedOutActionsOpenLogin() throws Exception {
        VideoPlayerActivity activity = open("v7");
        // The two arrays pair up by index, so each button must start LoginActivity carrying its
        // own engagement type under arg_login_action.
        int[] buttons = {R.id.heartButton, R.id.followButton, R.id.postButton};
        EngagementType[] types = {EngagementType.HEART, EngagementType.FOLLOW_USER, EngagementType.COMMENT};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling lets posted click work run before the test reads the started intent.
            shadowOf(Looper.getMainLooper()).idle();
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(types[i], login.getSerializableExtra("arg_login_action"));
        }
        // The logged-out heart sent no like to the server.
        assertFalse(fetch("v7").is_user_liking);
    }

    /** Follow and unfollow the uploader; the uploader's name opens the profile. */
    @Test
    public void followUploaderAndOpenProfile() throws Exception {
        login();
        VideoPlayerActivity activity = open("v6");
        // One follower is written in the singular and zero in the plural.
        assertEquals("0 followers", text(activity, R.id.followerCountTextView));
        activity.followButton.performClick();
        settle();
        assertEquals("1 follower", text(activity, R.id.followerCountTextView));
        assertTrue(fetch("v6").user.is_user_following);
        activity.followButton.performClick();
        settle();
        assertEquals("0 followers", text(activity, R.id.followerCountTextView));
        assertFalse(fetch("v6").user.is_user_following);

        // The uploader's name opens that user's profile, whose screen shows "quickdraw".
        activity.ownerTextView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        settle();
        assertTrue(texts(profile.getWindow().getDecorView()).contains("quickdraw"));
    }

    /** The share screen's preview replays the saved recording. */
    @Test
    public void sharePreviewReplaysRecording() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // A new RECORD session with an empty Game, shown through a ShareFragment added directly to
        // the content view.
        CaptureSession session = new CaptureSession(new Game(), CaptureSession.SessionType.RECORD);
        main.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, ShareFragment.newInstance(session), ShareFragment.TAG).commitNow();
        settle();
        // Downloads v3.mp4 from the server host into the session's file, replacing any file there,
        // so the preview has a recording to play.
        try (InputStream in = new URL(main.getString(R.string.server_host) + "/media/v3.mp4").openStream()) {
            Files.copy(in, CaptureManager.getSessionFile(session).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Tapping the thumbnail starts ReplayPlayerActivity, which the test builds from the
        // recorded intent.
        main.findViewById(R.id.share_video_thumbnail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        home.pause().stop().destroy();
        ReplayPlayerActivity replay = Robolectric.buildActivity(ReplayPlayerActivity.class, intent).setup().get();
        settle();
        // No dialog means no load error. The player must be ready with a duration of 95000 ms,
        // which is 1:35, and landscape orientation by sensor.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ExoPlayer.STATE_READY, replay.player.getPlaybackState());
        assertEquals(95000, replay.player.getDuration());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, replay.getRequestedOrientation());
    }
}
