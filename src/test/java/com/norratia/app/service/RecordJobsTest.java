package com.norratia.app.service;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.PopupMenu;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.norratia.app.R;
import com.norratia.app.activity.ReplayPlayerActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.fragment.ShareFragment;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.ActiveSessions;
import com.norratia.app.utils.DebugUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.util.DataSource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record, share and upload. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends CaptureTest {

    /** Without usage access, Record asks for it and opens its settings screen. */
    @Test
    public void recordAsksForUsageAccess() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, false);
        pickGame(AlertDialog.BUTTON_POSITIVE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.needUsagePermissions)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(service.isCapturing());
    }

    /** Record starts the recording threads; back in the app, stopping with nothing recorded asks first. */
    @Test
    public void recordThenNothingRecordedDialog() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        pickGame(AlertDialog.BUTTON_POSITIVE);
        assertTrue(service.isCapturing());
        controller.pause();
        controller.resume();
        settle();
        activity.findViewById(R.id.takeover_stop_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Norratia hasn't recorded anything yet"));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        until(() -> !service.isCapturing());
        assertFalse(service.isCapturing());
    }

    /** Records with the game in front (its clips are written), then stops from the app's paused-recording panel. */
    void recordAndStop() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        pickGame(AlertDialog.BUTTON_POSITIVE);
        // The game comes to the front once recording has started (a slow start would leave an earlier event out of the window).
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.example.skyracers").setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        CaptureSession session = service.getCaptureSession();
        File dir = DebugUtils.getSessionDirectory(session);
        // Both clips are written before stopping; on a busy machine the screen's comes later.
        for (int i = 0; i < 80 && !(new File(dir, "audio000.mp4").exists() && new File(dir, "video000.mp4").exists()); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the foreground polls run on the clock
        }
        // The screen surface gives the shadow encoders no frames: the samples the encoders and the
        // clips would hold are given here.
        session.setRecordedFrames(true);
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 360);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(dir, "video000.mp4").getAbsolutePath()), video, new byte[4096]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(dir, "audio000.mp4").getAbsolutePath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[1024]);
        controller.pause();
        controller.resume();
        settle();
        activity.findViewById(R.id.takeover_stop_button).performClick();
        until(() -> !service.isCapturing() && share() != null && share().getView().findViewById(R.id.share_button).isEnabled());
    }

    /** Runs the upload the app asked for, as the system starts UploadService; true if it uploaded. */
    boolean upload() throws Exception {
        Intent start, upload = null;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            upload = start.hasExtra("session_to_share") ? start : upload;
        }
        final List<Boolean> done = new ArrayList<>();
        CaptureManager.addListener(new com.norratia.app.camera.CaptureListener() {
            @Override public void onUploadStarted(CaptureSession s) { }
            @Override public void onUploadProgress(CaptureSession s, float p) { }
            @Override public void onUploadFinished(CaptureSession s, boolean uploaded) {
                if (s.equals(service.getCaptureSession())) done.add(uploaded); // not a late answer of an earlier test's
            }
        });
        Robolectric.buildService(UploadService.class, upload).create().get().onStartCommand(upload, 0, 1);
        until(() -> !done.isEmpty());
        return done.get(0);
    }

    ShareFragment share() {
        return (ShareFragment) activity.getSupportFragmentManager().findFragmentByTag(ShareFragment.TAG);
    }

    /** The share screen: the default title as hint, preview, the Twitter toggle, delete after confirming drops the session and its files. */
    @Test
    public void shareScreen() throws Exception {
        recordAndStop();
        View view = share().getView();
        assertEquals("My latest Sky Racers video", ((EditText) view.findViewById(R.id.share_title_edit_text)).getHint().toString());
        view.findViewById(R.id.share_video_thumbnail).performClick();
        settle();
        assertEquals(ReplayPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.share_twitter_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(view.findViewById(R.id.share_twitter_button).isSelected());
        CaptureSession session = service.getCaptureSession();
        File dir = DebugUtils.getSessionDirectory(session);
        view.findViewById(R.id.share_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(share());
        assertFalse(dir.exists());
        assertFalse(ActiveSessions.containsSession(session));
    }

    /** Share uploads the session file (reserveVideo, the upload, videoUploaded); the own profile's row shows its progress. */
    @Test
    public void shareUploadsWithProgressOnOwnProfile() throws Exception {
        login("demo", "demo123");
        recordAndStop();
        ((EditText) share().getView().findViewById(R.id.share_title_edit_text)).setText("Best lap");
        share().getView().findViewById(R.id.share_button).performClick();
        settle();
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)).setup().get();
        settle();
        assertTrue(upload());
        settle();
        ProgressBar bar = (ProgressBar) profile.findViewById(R.id.uploadProgressBar);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(View.GONE, profile.findViewById(R.id.uploadRetryButton).getVisibility());
        final List<Object> out = new ArrayList<>();
        AppServerClient.getAppServer().getVideoInfo(service.getCaptureSession().getGlobalId(), into(out));
        until(() -> !out.isEmpty());
        assertEquals("Best lap", ((Video) out.get(0)).title);
    }

    /** An upload that fails (signed out), then the own profile once signed in. */
    Activity failedUploadOnOwnProfile() throws Exception {
        recordAndStop();
        share().getView().findViewById(R.id.share_button).performClick();
        settle();
        assertFalse(upload());
        login("demo", "demo123");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)).setup().get();
        settle();
        return profile;
    }

    /** A failed upload shows on the own profile with retry; retry uploads it. */
    @Test
    public void failedUploadRetriedFromOwnProfile() throws Exception {
        View retry = failedUploadOnOwnProfile().findViewById(R.id.uploadRetryButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertTrue(upload());
        final List<Object> out = new ArrayList<>();
        AppServerClient.getAppServer().getVideoInfo(service.getCaptureSession().getGlobalId(), into(out));
        until(() -> !out.isEmpty());
        assertTrue(out.get(0) instanceof Video);
    }

    /** A failed upload's menu deletes the recording and its row, for good. */
    @Test
    public void failedUploadDeletedFromOwnProfile() throws Exception {
        Activity profile = failedUploadOnOwnProfile();
        profile.findViewById(R.id.uploadMenuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        settle();
        assertNull(profile.findViewById(R.id.uploadMenuButton));
        assertFalse(CaptureManager.getSessionFile(service.getCaptureSession()).exists());
        profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)).setup().get();
        settle();
        assertNull(profile.findViewById(R.id.uploadMenuButton)); // and it stays gone
    }
}
