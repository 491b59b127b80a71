/*
 * Robolectric tests that drive the app from outside its own screens: a home-screen widget,
 * deep-link intents, and the experiment and event calls made to the replacement server. The
 * HomeScreen shadow replaces AppWidgetManager. It applies partial widget updates to the view the
 * test holds and records, in a static list, every widget id whose data changed. placeWidget builds
 * a widget from its provider and its RemoteViewsService factory. click, tap and open then move
 * through it the way a user and the launcher would. The experiments helper must run before the app
 * is launched, because it puts the parameters on the server and then re-runs the Application's
 * onCreate so the app fetches them.
 */
package com.norratia.app.widget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.activity.MainActivity;
import com.norratia.app.activity.VideoPlayerActivity;
import com.norratia.app.server.replacement.ReplacementServer;
import com.norratia.app.utils.DeepLinkHelper;
import com.norratia.app.utils.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget, deep links and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OutsideJobsTest.HomeScreen.class)
public class OutsideJobsTest extends AppTest {

    /** The home screen's side of the widget calls: partial updates land on the widget's view, data changes are noted. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * This list is only appended to and is never cleared here, so readers take its tail
         * through changed(count) instead of its whole contents.
         */
        static final List<Integer> changed = new ArrayList<>();

        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // Reapplying onto the view the shadow inflated for this id puts the provider's later
            // changes on the same View object that placeWidget returned.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
            // Only the widget id is kept and viewId is dropped, so a test can tell which widget
            // asked to reload but not which view.
            changed.add(appWidgetId);
        }
    }

    /** Places a widget as the home screen does: its provider's onUpdate, then the items of its service in the flipper. */
    static View placeWidget() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        int id = home.createWidget(FlipperWidgetProvider.class, R.layout.widget_flipper_layout);
        // The widget id travels as an extra so the factory knows which widget it serves, as the
        // intent binding a real collection would carry it.
        Intent bind = new Intent(app, FlipperWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        final RemoteViewsService.RemoteViewsFactory items =
                Robolectric.buildService(FlipperWidgetService.class, bind).create().get().onGetViewFactory(bind);
        items.onDataSetChanged();
        settle();
        // Exactly the last recorded notice must belong to this widget, which shows that loading
        // the data refreshed only its own widget.
        assertEquals(asList(id), changed(1));
        items.onDataSetChanged();
        View widget = home.getViewFor(id);
        ((AdapterViewFlipper) widget.findViewById(R.id.widgetFlipperView)).setAdapter(new BaseAdapter() {
            public int getCount() {
                return items.getCount();
            }

            public Object getItem(int position) {
                // Nothing here reads item objects; the flipper needs only ids and views.
                return null;
            }

            public long getItemId(int position) {
                return items.getItemId(position);
            }

            public View getView(int position, View old, ViewGroup parent) {
                RemoteViews item = items.getViewAt(position);
                // Without this flag the item's fill-in intents are not attached when it is
                // applied, and a tap would send the template intent with no item data.
                item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return item.apply(parent.getContext(), parent);
            }
        });
        return widget;
    }

    /** The widgets whose data changed last, oldest first. */
    static List<Integer> changed(int count) {
        // This returns a view of the live list, not a copy, so a later add invalidates it. A count
        // larger than the list size throws IndexOutOfBoundsException.
        return HomeScreen.changed.subList(HomeScreen.changed.size() - count, HomeScreen.changed.size());
    }

    static void click(View widget, int id) throws InterruptedException {
        widget.findViewById(id).performClick();
        settle();
    }

    /** Taps the flipper's shown item and opens the activity its broadcast starts. */
    static Activity tap(View widget) throws Exception {
        AdapterViewFlipper flipper = widget.findViewById(R.id.widgetFlipperView);
        // The item click fires the item's fill-in intent; the activity that its broadcast starts
        // is then taken from the application's started-activity queue.
        flipper.performItemClick(flipper.getCurrentView(), flipper.getDisplayedChild(), 0);
        settle();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the activity the intent names or, without a name, the one the manifest resolves it to. */
    static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Deep links arrive as implicit ACTION_VIEW intents and are matched against the manifest's
        // filters. If no activity takes the intent, resolveActivity gives null and this line
        // throws NullPointerException.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start, resume and visible before the test
        // reads it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    static List<String> shown(Activity activity) {
        // Only the activity's own window is read; a dialog has a window of its own (see
        // badProfileLinkShowsError).
        return texts(activity.getWindow().getDecorView());
    }

    static Intent launcher(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The link is set on the launcher's own MAIN intent, so the start screen receives it as it
        // would when a partner link opens the app; with null the plain launch intent is returned.
        return link == null ? intent : intent.setData(Uri.parse(link));
    }

    /** Gives the server's experiment parameters and restarts the app, which asks for them. */
    static void experiments(String loginModal, String initialTab) throws InterruptedException {
        server.experiment("LOGIN_MODAL", Collections.<String, Object>singletonMap("OPTIONS", asList(loginModal)));
        server.experiment("INITIAL_TAB", Collections.<String, Object>singletonMap("INITIAL_TAB", initialTab));
        // Running onCreate again on the live Application makes the app ask for its parameters
        // anew, so the two values above must already be on the server.
        RuntimeEnvironment.getApplication().onCreate();
        settle();
    }

    /** The events trackevent has received since the given count: name, login-modal mode and tab. */
    static List<String> sent(int from) {
        List<String> sent = new ArrayList<>();
        for (Object event : server.trackedEvents().subList(from, server.trackedEvents().size())) {
            // Each event is a parsed JSON tree, so an event with no "properties" object would
            // throw NullPointerException here. Absent keys print as "null", giving lines like
            // "AB_EXPOSURE NO_MODAL null".
            Map<?, ?> body = (Map<?, ?>) ((Map<?, ?>) event).get("event");
            Map<?, ?> properties = (Map<?, ?>) body.get("properties");
            sent.add(body.get("name") + " " + properties.get("login_modal_experiment") + " " + properties.get("tab_type"));
        }
        return sent;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The widget shows the featured items; next and previous flip them; a tap opens the shown item. */
    @Test
    public void widgetFlipsFeaturedItemsAndOpensTapped() throws Exception {
        View widget = placeWidget();
        AdapterViewFlipper flipper = widget.findViewById(R.id.widgetFlipperView);
        assertEquals(4, flipper.getCount());
        assertEquals(asList("Sky Racers any% attempts"), texts(flipper.getCurrentView()));
        // The flipper starts at item 0; right, right, left goes 0 → 1 → 2 → 1, so item 1 is
        // expected.
        click(widget, R.id.rightArrow);
        click(widget, R.id.rightArrow);
        click(widget, R.id.leftArrow);
        assertEquals(asList("Perfect drift line"), texts(flipper.getCurrentView()));
        Activity video = tap(widget);
        assertTrue(video instanceof VideoPlayerActivity);
        assertTrue(shown(video).contains("Perfect drift line"));
    }

    /** Each of two widgets refreshes itself; a game opens its profile (previous wraps to the last item). */
    @Test
    public void widgetRefreshesItselfAndOpensGame() throws Exception {
        View first = placeWidget();
        View second = placeWidget();
        // The tail is copied because the two refreshes below append to the list and would
        // invalidate a subList view.
        List<Integer> ids = new ArrayList<>(changed(2));
        click(first, R.id.refreshButton);
        click(second, R.id.refreshButton);
        // If a refresh notified both widgets, or the wrong one, the last two ids would differ from
        // the order recorded at placement.
        assertEquals(ids, changed(2));
        // Going left from item 0 wraps to the last of the four items, which is a game.
        click(first, R.id.leftArrow);
        Activity game = tap(first);
        assertTrue(game instanceof GameProfileActivity);
        assertTrue(shown(game).contains("Sky Racers"));
    }

    /** A link opens the screen that takes it, which loads the stream, video, profile or game it names. */
    @Test
    public void linksOpenStreamVideoProfileAndGame() throws Exception {
        String[][] links = {{"norratia://stream/u2", "StreamPlayerActivity", "Sky Racers any% attempts"},
                {"norratia://video/v8", "VideoPlayerActivity", "Perfect drift line"},
                {"norratia://profile/u4", "UserProfileActivity", "lunarfox"},
                {"norratia://game/g1", "GameProfileActivity", "Sky Racers"}};
        for (String[] link : links) {
            // No class is named, so open() resolves each link through the manifest, and the
            // asserted class name checks that resolution.
            Activity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])));
            assertEquals(link[1], activity.getClass().getSimpleName());
            assertTrue(link[0], shown(activity).contains(link[2]));
        }
    }

    /** A link to a profile that is not there, or of another scheme, tells the user. */
    @Test
    public void badProfileLinkShowsError() throws Exception {
        for (String link : asList("norratia://profile/nobody", "https://profile/u4")) {
            // Naming the class skips resolution, so the profile screen receives even the https
            // link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(),
                    "com.norratia.app.activity.UserProfileActivity");
            Activity activity = open(intent);
            // The error shows in a dialog, whose window is separate from the activity's, so it is
            // read through the latest dialog.
            assertTrue(link, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(activity.getString(R.string.unableToFetchProfile)));
        }
    }

    /** A partner link opens the app; logging in, and later creating a profile, follows the partner. */
    @Test
    public void partnerLinkAutoFollowsOnLogInAndProfileCreation() throws Exception {
        experiments("MODAL", "HOME");
        // The flag is cleared first so that the assertion below shows this login set it.
        DeepLinkHelper.setAutoFollowed(false);
        Activity activity = open(launcher("norratia://open?followUserId=u6&followUsername=mods_mia"));
        click(activity.getWindow().getDecorView(), R.id.welcome_login_button);
        type(activity, R.id.login_username_edit_text, "demo");
        type(activity, R.id.login_password_edit_text, "demo123");
        click(activity.getWindow().getDecorView(), R.id.login_button);
        assertTrue(SessionUtils.isLoggedIn());
        assertTrue(DeepLinkHelper.isAutoFollowed());

        SessionUtils.clearSession();
        DeepLinkHelper.setAutoFollowed(false);
        // This launch carries no link, so following the partner after profile creation relies on
        // the link given at the first launch.
        activity = open(launcher(null));
        click(activity.getWindow().getDecorView(), R.id.welcome_create_profile_button);
        type(activity, R.id.create_profile_username_edit_text, "partnerfan");
        type(activity, R.id.create_profile_email_edit_text, "partnerfan@example.com");
        type(activity, R.id.create_profile_password_edit_text, "secret1");
        click(activity.getWindow().getDecorView(), R.id.create_profile_button);
        assertEquals("partnerfan", SessionUtils.getAccount().username);
        assertTrue(DeepLinkHelper.isAutoFollowed());
    }

    /** The server's experiments set the start modes; the screens' events go to trackevent together in the background. */
    @Test
    public void experimentsSetModesAndEventsGoOutInBatches() throws Exception {
        experiments("NO_MODAL", "GAMES");
        int before = server.trackedEvents().size();
        ActivityController<? extends Activity> login = Robolectric.buildActivity(
                Class.forName(launcher(null).getComponent().getClassName()).asSubclass(Activity.class), launcher(null)).setup();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        // With the NO_MODAL option the start screen moves straight on to MainActivity instead of
        // showing a login modal.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        // Index 1 is the tab that the GAMES setting selects.
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.main_pager)).getCurrentItem());
        // No event may have reached trackevent yet; events are held while the screens are in the
        // foreground.
        assertEquals(before, server.trackedEvents().size());

        login.pause().stop();
        main.pause().stop();
        settle();
        // The check uses containsAll, so the batch may also carry other events.
        assertTrue(sent(before).containsAll(asList("AB_EXPOSURE NO_MODAL null", "TAB_OPEN null GAMES")));
    }

    /** Events whose send fails wait for the next batch. */
    @Test
    public void failedSendKeepsEventsForNextBatch() throws Exception {
        experiments("MODAL", "HOME");
        // With the server stopped, the send triggered by the stop below fails.
        server.stop();
        ActivityController<? extends Activity> login = Robolectric.buildActivity(
                Class.forName(launcher(null).getComponent().getClassName()).asSubclass(Activity.class), launcher(null)).setup();
        login.pause().stop();
        settle();
        // The new server uses the port from the app's own server_host setting, so the app reaches
        // it without any change.
        server = ReplacementServer.start(Uri.parse(login.get().getString(R.string.server_host)).getPort());
        // The new server starts empty, which shows that the failed batch arrived nowhere.
        assertEquals(Collections.emptyList(), sent(0));
        login.restart().stop();
        settle();
        // A second stop sends the kept event exactly once: it was neither lost when the send
        // failed nor duplicated.
        assertEquals(asList("AB_EXPOSURE MODAL null"), sent(0));
    }
}
