package com.norratia.app.service;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.norratia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G: record, share and upload. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends CaptureTest {

    /** G1: without usage access, Record asks for it and opens its settings screen. */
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

    /** G1: Record starts the recording threads; back in the app, stopping with nothing recorded asks first. */
    @Test
    public void recordThenNothingRecordedDialog() throws Exception {
        device(ConnectivityManager.TYPE_WIFI, true);
        pickGame(AlertDialog.BUTTON_POSITIVE);
        assertTrue(service.isCapturing());
        System.out.println("NOTIF " + notificationText());
        controller.pause();
        controller.resume();
        settle();
        System.out.println("TEXTS " + texts(activity.getWindow().getDecorView()));
        activity.findViewById(R.id.takeover_stop_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + texts(dialog.getWindow().getDecorView()));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        until(() -> !service.isCapturing());
        assertFalse(service.isCapturing());
    }
}
