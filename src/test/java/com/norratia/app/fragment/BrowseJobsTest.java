/*
 * Robolectric tests for the browse screens: the main screen's tabs and drawer, the home feed, the
 * games and players tabs, search, and pull-to-refresh. main() builds MainActivity into the
 * controller field, and close() takes that activity down after each test. The feed helpers measure
 * and lay out a RecyclerView by hand on a 480 x 800 area, so rows exist and can be found, clicked
 * or scrolled to by position. Clicks are made through the helper that finds a view by its text and
 * then climbs to the nearest clickable parent. next() checks the activity that was started, and
 * the tests then decode its extras, often Gson JSON, to check which stream, video, user or game it
 * carries.
 */
package com.norratia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.activity.LoginActivity;
import com.norratia.app.activity.MainActivity;
import com.norratia.app.activity.NavDrawerActivity;
import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.activity.VideoPlayerActivity;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.ExperimentParametersResponse;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.SessionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends AppTest {
    /**
     * Set by main(); it stays null in tests that never call main(), and close() checks for that.
     */
    ActivityController<MainActivity> controller;

    MainActivity main() throws Exception {
        // Settling before the build runs work queued by earlier steps, such as a login or an
        // experiment update; settling after it lets the first feed loads finish.
        settle();
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        settle();
        return controller.get();
    }

    /** The screen closes, so its feeds stop listening to the session (a static list). */
    @After
    public void close() {
        // Tests that never call main() leave controller null and skip this.
        if (controller != null) controller.pause().stop().destroy();
    }

    static void login(String name) throws Exception {
        // The password is the name plus "123", so login("demo") sends "demo123". On success the
        // account goes into SessionUtils, and on failure the RetrofitError is rethrown.
        AppServerClient.getAppServer().login(name, name + "123", new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> reply, Response response) {
                SessionUtils.setAccount(reply.response);
            }
            @Override public void failure(RetrofitError error) {
                throw error;
            }
        });
        settle();
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Looks only at the fragments this manager holds and returns the first one of the type, or
        // null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first text view under root showing the text. */
    static View withText(View root, String text) {
        // Searches depth first: a TextView whose whole text matches is returned before its
        // children are searched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest view handling clicks that holds the text. */
    static void click(View root, String text) throws Exception {
        // The text must be present and some parent must have a click listener, or this walk
        // throws.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Each call takes the next recorded intent, so consecutive calls check starts in order;
        // with no intent left this throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The feed's list, laid out on a 480 x 800 area. */
    static RecyclerView list(Fragment fragment) {
        // The fragment must be a PaginatedFeedFragment for this cast to work.
        RecyclerView list = ((PaginatedFeedFragment) fragment).dynamicRecyclerView;
        lay(list);
        return list;
    }

    /** The row at an adapter position, scrolled into view. */
    static View at(RecyclerView list, int position) {
        // After scrolling, the list is laid out again so the row at that position has a bound view
        // holder to return.
        list.scrollToPosition(position);
        lay(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of the first row showing the text. */
    static int find(RecyclerView list, String text) {
        // The loop has no bound: if no row shows the text it passes the last position, at() finds
        // no holder and throws.
        for (int i = 0; ; i++) {
            if (withText(at(list, i), text) != null) return i;
        }
    }

    static void lay(RecyclerView list) {
        // EXACTLY specs fix the list at 480 x 800 whatever its parent, and layout places it at the
        // origin.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Three tabs opening on the experiment's tab; drawer items and header. */
    @Test
    public void mainScreenTabsAndDrawer() throws Exception {
        settle();
        // The initial-tab experiment is set to GAMES before the screen is built, so the pager
        // opens on index 1, the Games tab.
        ExperimentParametersResponse tab = new ExperimentParametersResponse();
        tab.name = "INITIAL_TAB";
        tab.configuration = Collections.<String, Object>singletonMap("INITIAL_TAB", "GAMES");
        AnalyticsTracker.getInitialTabExperiment().updateExperiment(tab);
        MainActivity activity = main();
        TabFragment tabs = fragment(activity, TabFragment.class);
        assertEquals(1, tabs.mViewPager.getCurrentItem());
        assertEquals(Arrays.asList("Home", "Games", "Players"), texts(tabs.mTabs));

        List<String> items = Arrays.asList("My videos", "Search", "Settings");
        // Drawer items 0 to 2 must each start NavDrawerActivity with extra_view_type 0, 1 and 2.
        for (int type = 0; type < 3; type++) {
            click(tabs.drawerRecyclerView, items.get(type));
            assertEquals(type, next(activity, NavDrawerActivity.class).getIntExtra("extra_view_type", -1));
        }
        // Logged out, the drawer header shows the create-profile prompt, which opens the login
        // screen.
        click(tabs.drawerRecyclerView, activity.getString(R.string.CreateProfilePrompt));
        next(activity, LoginActivity.class);

        login("demo");
        // After the login, the drawer is refreshed and laid out again so the header shows "demo";
        // clicking it opens the user's own profile with no arg_user extra.
        tabs.drawerRecyclerView.getAdapter().notifyDataSetChanged();
        lay(tabs.drawerRecyclerView);
        click(tabs.drawerRecyclerView, "demo");
        assertFalse(next(activity, UserProfileActivity.class).hasExtra("arg_user"));
    }

    /** The hero banner scrolls by itself and its cards open stream, video, user and game; live streams and videos; paging; refresh. */
    @Test
    public void homeFeedHeroPagingAndRefresh() throws Exception {
        MainActivity activity = main();
        HomeFeedFragment home = fragment(activity, HomeFeedFragment.class);
        RecyclerView list = list(home);
        // The hero banner pager lives in the home list's first row.
        ViewPager hero = (ViewPager) at(list, 0).findViewById(R.id.heroBannerPager);
        click(hero, "pixelqueen");
        // The stream extra is JSON, which Gson decodes into a Stream so its user_id can be
        // checked.
        assertEquals("u2", new Gson().fromJson(next(activity, StreamPlayerActivity.class)
                .getStringExtra("arg_stream"), Stream.class).user_id);
        click(hero, "nova_k");
        assertEquals("v8", new Gson().fromJson(next(activity, VideoPlayerActivity.class)
                .getStringExtra("arg_video"), Video.class).video_id);
        click(hero, "Weekend tournament");
        assertTrue(next(activity, GameProfileActivity.class).getStringExtra("arg_game").contains("\"g1\""));
        // Ten seconds of looper time let the banner advance by itself to page 2. Another second
        // and two computeScroll calls then finish that scroll before the next card is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, hero.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hero.computeScroll();                                            // as drawing does: the scroll's last step, then its end
        hero.computeScroll();
        settle();
        // The video page shown now plays nothing, and the stream page before it stopped listening for audio outputs.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(AudioManager.ACTION_HDMI_AUDIO_PLUG)));
        click(hero, "lunarfox");
        assertTrue(next(activity, UserProfileActivity.class).getStringExtra("arg_user").contains("\"u4\""));

        // Row 1 is the "Live now" section header.
        assertEquals(Arrays.asList("Live now"), texts(at(list, 1)));
        // The first page gives 10 items. Bringing position 9 into view loads the next page, and
        // after settling there are 16.
        assertEquals(10, list.getAdapter().getItemCount());
        at(list, 9);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());

        // onRefresh turns the refresh indicator on at once; after settling it is off and the list
        // is back to its first page of 10.
        home.onRefresh();
        assertTrue(home.swipeRefreshLayout.isRefreshing());
        settle();
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Stream and video cards: watch, play, open and follow the author; the gate re-arms on return. */
    @Test
    public void feedCardsWatchPlayFollowAndOpenAuthor() throws Exception {
        // Logged in as bytebard, so the follow toggles act instead of asking the user to log in.
        login("bytebard");
        MainActivity activity = main();
        HomeFeedFragment home = fragment(activity, HomeFeedFragment.class);
        RecyclerView list = list(home);
        View stream = at(list, find(list, "Sky Racers any% attempts"));
        // Opening the stream closes a gate: the author click right after it starts nothing until
        // pause and resume open the gate again.
        stream.findViewById(R.id.mediaCardContentLayout).performClick();
        Intent player = next(activity, StreamPlayerActivity.class);
        stream.findViewById(R.id.mediaAuthorInfoContainer).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        stream.findViewById(R.id.mediaAuthorInfoContainer).performClick();
        assertTrue(next(activity, UserProfileActivity.class).getStringExtra("arg_user").contains("\"u2\""));
        controller.pause().resume();

        // Following the stream's author (u2) hides the follow toggle on that author's video card
        // too.
        stream.findViewById(R.id.mediaFollowAuthorToggleView).performClick();
        settle();
        View video = at(list, find(list, "New personal best!"));
        assertEquals(View.GONE, video.findViewById(R.id.mediaFollowAuthorToggleView).getVisibility());
        video.findViewById(R.id.mediaCardContentLayout).performClick();
        settle();
        assertEquals("v1", new Gson().fromJson(next(activity, VideoPlayerActivity.class)
                .getStringExtra("arg_video"), Video.class).video_id);
        controller.pause().resume();
        video.findViewById(R.id.mediaAuthorInfoContainer).performClick();
        assertTrue(next(activity, UserProfileActivity.class).getStringExtra("arg_user").contains("\"u2\""));

        // The stream player reports lunarfox followed there: her cards follow suit.
        Stream followed = new Gson().fromJson(player.getStringExtra("arg_stream"), Stream.class);
        // The decoded stream is edited to user u4 and marked as followed, then delivered back as
        // the player's result.
        followed.user.id = "u4";
        followed.user.is_user_following = true;
        shadowOf(activity).receiveResult(player, Activity.RESULT_OK,
                new Intent().putExtra("result_stream", new Gson().toJson(followed)));
        View other = at(list, find(list, "Combo of the year"));
        assertEquals(View.GONE, other.findViewById(R.id.mediaFollowAuthorToggleView).getVisibility());

        // After a refresh the video card shows a view count of 4,101 with a digit grouping comma,
        // and its follow toggle is still gone.
        home.onRefresh();
        settle();
        video = at(list, find(list, "New personal best!"));
        assertEquals("4,101", ((TextView) video.findViewById(R.id.mediaViewCountTextView)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.mediaFollowAuthorToggleView).getVisibility());
        // Unfollows u2 on the server, reverting the follow this test made.
        AppServerClient.getAppServer().unfollow("u2", new UnfollowUserCallback(null));
    }

    /** The games grid puts installed games first; a card opens the game page. */
    @Test
    public void gamesTabInstalledFirst() throws Exception {
        // A package named com.example.streetdrift is registered in the shadow package manager
        // before the screen is built, so the grid puts Street Drift ahead of Sky Racers.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.streetdrift";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity activity = main();
        RecyclerView list = list(fragment(activity, GamesTabFragment.class));
        assertEquals(Arrays.asList("Street Drift", "Sky Racers"), texts(list).subList(0, 2));
        click(list, "Street Drift");
        assertTrue(next(activity, GameProfileActivity.class).getStringExtra("arg_game").contains("\"g5\""));
    }

    /** Player rows open the live stream, or the profile when offline; follow asks to log in. */
    @Test
    public void playersTabRows() throws Exception {
        MainActivity activity = main();
        RecyclerView list = list(fragment(activity, PlayersTabFragment.class));
        click(list, "pixelqueen");
        // The live player's row opens the stream player with stream_id u2, while the offline row
        // for tankmaster opens profile u3.
        assertEquals("u2", next(activity, StreamPlayerActivity.class).getStringExtra("stream_id"));
        click(list, "tankmaster");
        assertTrue(next(activity, UserProfileActivity.class).getStringExtra("arg_user").contains("\"u3\""));
        // Logged out, the first row's follow button opens the login screen.
        at(list, 0).findViewById(R.id.playerItemFollowButton).performClick();
        next(activity, LoginActivity.class);
    }

    /** Search from the drawer: hints, a blank query sends nothing, results and "no results" rows. */
    @Test
    public void searchGamesPlayersAndVideos() throws Exception {
        settle();
        // extra_view_type 1 is the search view, the same value the drawer's "Search" item sends.
        NavDrawerActivity activity = Robolectric.buildActivity(NavDrawerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavDrawerActivity.class).putExtra("extra_view_type", 1)).setup().get();
        settle();
        SearchResultsFragment[] pages = new SearchResultsFragment[3];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Stores each results page at its arg_search_type_position, which the asserts read as
            // 0 for games, 1 for players and 2 for videos.
            if (f instanceof SearchResultsFragment) pages[f.getArguments().getInt("arg_search_type_position")] = (SearchResultsFragment) f;
        }
        EditText query = (EditText) activity.findViewById(R.id.action_bar_title);
        assertEquals(activity.getString(R.string.searchHintText), query.getHint().toString());
        // The blank query runs first and must leave the hint rows in place; "drift" then fills the
        // results checked below.
        for (String text : new String[]{"   ", "drift"}) {
            query.setText(text);
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
            if (text.trim().isEmpty()) {
                assertEquals(Arrays.asList(activity.getString(R.string.enterToFindGames)), texts(list(pages[0])));
                assertEquals(Arrays.asList(activity.getString(R.string.enterToFindVideos)), texts(list(pages[2])));
            }
        }
        // For "drift" the games page leads with Street Drift, the players page shows only its
        // no-results row, and the videos page includes Perfect drift line.
        assertEquals("Street Drift", texts(list(pages[0])).get(0));
        assertEquals(Arrays.asList(activity.getString(R.string.noPlayersSearchResult)), texts(list(pages[1])));
        assertTrue(texts(list(pages[2])).contains("Perfect drift line"));
    }

    /** A pull while the next page is on its way neither loses the first page nor repeats rows. */
    @Test
    public void playersPullWhilePaging() throws Exception {
        MainActivity activity = main();
        PlayersTabFragment players = fragment(activity, PlayersTabFragment.class);
        RecyclerView list = list(players);
        // Showing row 6 starts the next page load, and the pull comes before that load settles.
        // Afterwards pixelqueen is still at row 0 and there are exactly 7 rows.
        at(list, 6);
        players.onRefresh();
        settle();
        assertEquals(0, find(list, "pixelqueen"));
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /** With the server away the home tab shows the error row; a pull then loads the feed. */
    @Test
    public void homeFeedErrorThenPull() throws Exception {
        // With the server stopped before the build, the home list shows only the sync-error row
        // while pull-to-refresh stays enabled. Once the server is back, a pull loads the 10-item
        // first page.
        stopServer();
        MainActivity activity = main();
        HomeFeedFragment home = fragment(activity, HomeFeedFragment.class);
        RecyclerView list = list(home);
        assertEquals(Arrays.asList(activity.getString(R.string.feed_error_sync_problem)), texts(at(list, 0)));
        assertTrue(home.swipeRefreshLayout.isEnabled());
        startServer();
        home.onRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
