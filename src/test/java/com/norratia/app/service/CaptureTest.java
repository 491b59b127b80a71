/*
 * Sets up a simulated device and drives the app from its game feed into screen capture, for the
 * capture tests in this package. A test calls device first, which fills app and service and routes
 * bindService to that one service instance, then pickGame, which uses both. login, as and into
 * talk to the server through AppServerClient and SessionUtils. until and settle let asynchronous
 * work finish, and stopService destroys the service after each test.
 */
package com.norratia.app.service;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.NavDrawerActivity;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.utils.SessionUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

/** What the capture tests share: the device, the feed's game dialog, the capture service. */
abstract class CaptureTest extends AppTest {
    /**
     * device fills app and service, and pickGame fills activity and controller; a test that skips
     * those calls leaves them null.
     */
    Application app;
    CaptureService service;
    NavDrawerActivity activity;
    ActivityController<NavDrawerActivity> controller;

    /** Signs in as the login screen does, and waits for the answer (a busy machine takes its time). */
    static void login(String name, String password) throws Exception {
        // Each callback adds one entry, so a non-empty list means the server answered; on success
        // the session account is set before the entry is added. A failure is recorded, not thrown,
        // and if no answer comes within until's limit, login simply returns.
        final List<Object> out = new ArrayList<>();
        AppServerClient.getAppServer().login(name, password, new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> r, Response response) { SessionUtils.setAccount(r.response); out.add(r); }
            @Override public void failure(RetrofitError error) { out.add(error); }
        });
        until(() -> !out.isEmpty());
    }

    /** The device as the app expects it: usage access, Wi-Fi, an H.264 encoder. */
    void device(int network, boolean usageAccess) {
        app = RuntimeEnvironment.getApplication();
        if (usageAccess) {
            // Only with usageAccess true is one daily usage entry registered for the app's own
            // package; with false the usage stats stay empty.
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName()).build());
        }
        // network becomes the active network's type, for example ConnectivityManager.TYPE_WIFI,
        // and the network is always reported as connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("video/avc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
        // The app targets API 22, where a projection needs no callback before its virtual display.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(), Collections.singleton(269849258L)));
        // The service is built here rather than by the app, and its onBind binder is registered
        // for its component, so any bindService from the app reaches this same instance the tests
        // inspect.
        service = Robolectric.buildService(CaptureService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class), service.onBind(null));
    }

    /** The feed of games, a game's Record or Broadcast button (dialog button), the capture permission granted. */
    void pickGame(int button) throws Exception {
        controller = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(app, NavDrawerActivity.class).putExtra("extra_view_type", 0)).setup();
        activity = controller.get();
        settle();
        activity.findViewById(R.id.gameActionImageButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
        // If the button led elsewhere, such as to the usage-access dialog, no permission was
        // requested and there is nothing to grant.
        if (shadowOf(activity).peekNextStartedActivityForResult() == null) {
            return;
        }
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The system grants the capture: its result carries the projection's token.
        controller.pause();
        Binder token = new Binder();
        // attachInterface makes the binder's queryLocalInterface return the mock for this
        // descriptor, so turning the token back into an IMediaProjection yields the mock.
        token.attachInterface(mock(IMediaProjection.class), IMediaProjection.class.getName());
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token));
        controller.resume();
        settle();
        Intent start;
        // Drains every queued service start. Only starts carrying MediaProjectionCode reach the
        // shared service and the rest are dropped, so later reads of the queue see only newer
        // starts.
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (start.hasExtra("MediaProjectionCode")) {
                service.onStartCommand(start, 0, 1);
            }
        }
        settle();
    }

    /** The service ends, so its socket doesn't hear the next test's stream. */
    @After
    public void stopService() throws Exception {
        // Settling on both sides of onDestroy lets queued work run before the shutdown and after
        // it.
        if (service != null) {
            settle();
            service.onDestroy();
            settle();
        }
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    View find(int id) {
        // Returns the first match in window order, or null when no window holds the id.
        for (View window : windows()) {
            if (window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (the capture threads take their time), at most 15 s. */
    static void until(BooleanSupplier condition) throws Exception {
        // The condition is checked before each settle, so one that is already true costs nothing.
        // One that never holds returns after 60 passes without failing, and the caller's
        // assertions report it.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Calls the server as another user; the app's own account stays signed in. */
    static void as(String name, Runnable call) throws Exception {
        // login replaces the session account, so it is saved first. as("demo", call) signs in with
        // demo123, and settle lets the call's answer arrive before the account is put back.
        Account me = SessionUtils.getAccount();
        login(name, name + "123");
        call.run();
        settle();
        SessionUtils.setAccount(me);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Callback into(final List<Object> out) {
        // Raw so it fits any endpoint's typed callback. Success adds the payload and failure adds
        // the HTTP status as an Integer, so a test tells the two apart by type.
        return new Callback<GenericResponse<?>>() {
            @Override public void success(GenericResponse<?> r, Response response) { out.add(r.response); }
            @Override public void failure(RetrofitError error) { out.add(error.getResponse().getStatus()); }
        };
    }
}
