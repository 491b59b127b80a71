package com.norratia.app.service;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.NavDrawerActivity;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.utils.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F: broadcast the game screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends AppTest {

    static void login(String name, String password) throws Exception {
        AppServerClient.getAppServer().login(name, password, new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> r, Response response) { SessionUtils.setAccount(r.response); }
            @Override public void failure(RetrofitError error) { }
        });
        settle();
    }

    @Test
    public void pickGameThenBroadcastOpensOverlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("demo", "demo123");
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName()).setFirstTimeStamp(1).setLastTimeStamp(2).build());
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class), service.onBind(null));

        ActivityController<NavDrawerActivity> controller = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("extra_view_type", 0)).setup();
        NavDrawerActivity activity = controller.get();
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("TEXTS " + texts(root));
        root.findViewById(R.id.gameActionImageButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + texts(dialog.getWindow().getDecorView()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("PERM " + permission);
        controller.pause();
        Binder token = new Binder();
        token.attachInterface(mock(IMediaProjection.class), IMediaProjection.class.getName());
        Intent data = new Intent();
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, data);
        controller.resume();
        settle();
        for (Intent i : shadowOf(app).getAllStartedServices()) System.out.println("START " + i + " " + i.getExtras());
        Intent start = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) if (i.hasExtra("ShowOverlay")) start = i;
        service.onStartCommand(start, 0, 1); System.out.println("OVERLAY0 " + service.isOverlayShowing());
        settle();
        System.out.println("OVERLAY " + service.isOverlayShowing());
        android.view.WindowManager wm = (android.view.WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) System.out.println("WIN " + v + " " + texts(v));
        View go = null;
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) if (v.findViewById(R.id.broadcast_settings_action_button) != null) go = v.findViewById(R.id.broadcast_settings_action_button);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        for (String type : new String[] {"video/avc"}) {
            android.media.MediaFormat f = new android.media.MediaFormat();
            f.setString(android.media.MediaFormat.KEY_MIME, type);
            org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName(type).setIsEncoder(true)
                    .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f).setIsEncoder(true).setColorFormats(new int[] {0x7F000789}).setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[0]).build()).build());
        }
        android.compat.Compatibility.setOverrides(new android.compat.Compatibility.ChangeConfig(java.util.Collections.<Long>emptySet(), java.util.Collections.singleton(269849258L)));
        go.performClick();
        settle();
        Thread.sleep(4000);
        settle();
        System.out.println("CAPT " + service.isCapturing());
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) System.out.println("WIN " + v + " " + texts(v));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("NOTIF " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
